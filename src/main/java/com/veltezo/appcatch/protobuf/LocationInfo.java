/*
 * Holds a location as two doubles and an integer city value in an immutable Wire protobuf message,
 * with ADAPTER encoding and decoding the three tagged fields plus any unrecognised fields kept as
 * raw bytes. Instances come from the constructors or from Builder.build(), and newBuilder() copies
 * an instance back into a mutable Builder so that a changed copy can be built. newBuilder, build,
 * equals and hashCode each first ask the Robust PatchProxy whether a patch replaces them, and run
 * their own body only when it does not. hashCode() caches its result in the hashCode field
 * inherited from Message.
 */
package com.veltezo.appcatch.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LocationInfo extends Message<LocationInfo, LocationInfo.Builder> {
    public static final ProtoAdapter<LocationInfo> ADAPTER = ProtoAdapter.newMessageAdapter(LocationInfo.class);

    private static final long serialVersionUID = 0L;

    public static final Double DEFAULT_MLAT = Double.valueOf(0.0);

    public static final Double DEFAULT_MLON = Double.valueOf(0.0);

    public static final Integer DEFAULT_MCITY = Integer.valueOf(0);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tags are the protobuf field numbers on the wire; renumbering one stops data written with the
     * old number from being read back into this field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 1)
    public final Double mLat;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2)
    public final Double mLon;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer mCity;

    public LocationInfo(Double mLat, Double mLon, Integer mCity) {
        // Messages built this way carry no unknown fields.
        this(mLat, mLon, mCity, ByteString.EMPTY);
    }

    public LocationInfo(Double mLat, Double mLon, Integer mCity, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mLat = mLat;
        this.mLon = mLon;
        this.mCity = mCity;
    }

    public Builder newBuilder() {
        // When a Robust patch is active for this method, its result is returned instead of running
        // the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1345,new Class[0],Builder.class);
        if (proxy.isSupported){
            return (Builder)proxy.result;
        }
        Builder builder = new Builder();
        builder.mLat = mLat;
        builder.mLon = mLon;
        builder.mCity = mCity;
        // Copies the preserved unknown fields so they survive a rebuild and are written out again
        // on encode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<LocationInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Double mLat;

        public Double mLon;

        public Integer mCity;

        public Builder mLat(Double mLat) {
            this.mLat = mLat;
            return this;
        }

        public Builder mLon(Double mLon) {
            this.mLon = mLon;
            return this;
        }

        public Builder mCity(Integer mCity) {
            this.mCity = mCity;
            return this;
        }

        public LocationInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1348,new Class[0],LocationInfo.class);
            if (proxy.isSupported){
                return (LocationInfo)proxy.result;
            }
            // Unset fields stay null here; the DEFAULT_ constants are not filled in by build().
            return new LocationInfo(mLat, mLon, mCity, super.buildUnknownFields());
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this,changeQuickRedirect,false,1346,new Class[]{Object.class},boolean.class);
        if (proxy.isSupported){
            return (boolean)proxy.result;
        }
        if (o == this){
            return true;
        }else if (o instanceof LocationInfo){
            LocationInfo other = (LocationInfo) o;
            // Internal.equals is null-safe, and Double.equals treats NaN as equal to NaN but 0.0
            // as unequal to -0.0, so those values compare differently than with ==.
            return unknownFields().equals(other.unknownFields())
                    && Internal.equals(mLat, other.mLat)
                    && Internal.equals(mLon, other.mLon)
                    && Internal.equals(mCity, other.mCity);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1347,new Class[0],int.class);
        if (proxy.isSupported){
            return (int)proxy.result;
        }
        // A cached value of 0 counts as not yet computed, so a hash that truly works out to 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result != 0) return result;
        result = unknownFields().hashCode();
        // Null fields add 0; for example, if the unknown-fields hash were 1 and all three fields
        // null, the result would go 37, 1369, 50653.
        result = result * 37 + (mLat != null ? mLat.hashCode() : 0);
        result = result * 37 + (mLon != null ? mLon.hashCode() : 0);
        result = result * 37 + (mCity != null ? mCity.hashCode() : 0);
        hashCode = result;
        return result;
    }
}
