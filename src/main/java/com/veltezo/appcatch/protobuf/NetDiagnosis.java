/*
 * Collects the results of a network diagnosis in an immutable Wire protobuf message: a nested
 * CurlNetworkInfo message, six string fields and an integer type, plus any unrecognised fields
 * kept as raw bytes. ADAPTER encodes and decodes it field by field, delegating the nested message
 * to CurlNetworkInfo's own adapter. Instances come from the constructors or from Builder.build(),
 * and newBuilder() copies all eight fields and the unknown fields back into a mutable Builder so
 * that a changed copy can be built. newBuilder, build, equals and hashCode each first ask the
 * Robust PatchProxy whether a patch replaces them. hashCode() caches its result in the hashCode
 * field inherited from Message.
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

public final class NetDiagnosis extends Message<NetDiagnosis, NetDiagnosis.Builder> {
    public static final ProtoAdapter<NetDiagnosis> ADAPTER = ProtoAdapter.newMessageAdapter(NetDiagnosis.class);

    private static final long serialVersionUID = 0L;

    /**
     * The string defaults are all empty, but build() leaves unset fields null rather than applying
     * them.
     */
    public static final String DEFAULT_MRESPONSEHEADER = "";

    public static final String DEFAULT_MSIGNALSTRENGTH = "";

    public static final String DEFAULT_MLOCALDNS = "";

    public static final String DEFAULT_MLOCALDNSOUTIP = "";

    public static final String DEFAULT_MNETSPEED = "";

    public static final String DEFAULT_MTRACEROUTE = "";

    public static final Integer DEFAULT_MDIAGNOSISTYPE = Integer.valueOf(0);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Encoding and decoding this field go through CurlNetworkInfo.ADAPTER, so a change to that
     * message changes how this field is written and read.
     */
    @WireField(adapter = "com.veltezo.appcatch.protobuf.CurlNetworkInfo#ADAPTER", tag = 1)
    public final CurlNetworkInfo mCurlNetworkInfo;

    /**
     * Tags must stay unique within the message; renumbering one stops data written earlier from
     * being read back into the same field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String mResponseHeader;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String mSignalStrength;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String mLocalDNS;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String mLocalDNSOutIP;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String mNetSpeed;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String mTraceroute;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer mDiagnosisType;

    public NetDiagnosis(CurlNetworkInfo mCurlNetworkInfo, String mResponseHeader, String mSignalStrength, String mLocalDNS, String mLocalDNSOutIP, String mNetSpeed, String mTraceroute, Integer mDiagnosisType) {
        // Messages built this way carry no unknown fields.
        this(mCurlNetworkInfo, mResponseHeader, mSignalStrength, mLocalDNS, mLocalDNSOutIP, mNetSpeed, mTraceroute, mDiagnosisType, ByteString.EMPTY);
    }

    /**
     * Values are stored as given with no null checks, so any field may be null after construction.
     */
    public NetDiagnosis(CurlNetworkInfo mCurlNetworkInfo, String mResponseHeader, String mSignalStrength, String mLocalDNS, String mLocalDNSOutIP, String mNetSpeed, String mTraceroute, Integer mDiagnosisType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mCurlNetworkInfo = mCurlNetworkInfo;
        this.mResponseHeader = mResponseHeader;
        this.mSignalStrength = mSignalStrength;
        this.mLocalDNS = mLocalDNS;
        this.mLocalDNSOutIP = mLocalDNSOutIP;
        this.mNetSpeed = mNetSpeed;
        this.mTraceroute = mTraceroute;
        this.mDiagnosisType = mDiagnosisType;
    }

    public Builder newBuilder() {
        // When a Robust patch is active for this method, its result is returned instead of running
        // the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1349,new Class[0],Builder.class);
        if (proxy.isSupported){
            return (Builder)proxy.result;
        }
        Builder builder = new Builder();
        // Copies the reference, so the builder and this message share the same nested
        // CurlNetworkInfo.
        builder.mCurlNetworkInfo = mCurlNetworkInfo;
        builder.mResponseHeader = mResponseHeader;
        builder.mSignalStrength = mSignalStrength;
        builder.mLocalDNS = mLocalDNS;
        builder.mLocalDNSOutIP = mLocalDNSOutIP;
        builder.mNetSpeed = mNetSpeed;
        builder.mTraceroute = mTraceroute;
        builder.mDiagnosisType = mDiagnosisType;
        // Keeps unrecognised fields so a rebuilt message still writes them out when it is encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Setters store the value, null included, and return this so calls can be chained before
     * build().
     */
    public static final class Builder extends Message.Builder<NetDiagnosis, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CurlNetworkInfo mCurlNetworkInfo;

        public String mResponseHeader;

        public String mSignalStrength;

        public String mLocalDNS;

        public String mLocalDNSOutIP;

        public String mNetSpeed;

        public String mTraceroute;

        public Integer mDiagnosisType;

        public Builder mCurlNetworkInfo(CurlNetworkInfo mCurlNetworkInfo) {
            this.mCurlNetworkInfo = mCurlNetworkInfo;
            return this;
        }

        public Builder mResponseHeader(String mResponseHeader) {
            this.mResponseHeader = mResponseHeader;
            return this;
        }

        public Builder mSignalStrength(String mSignalStrength) {
            this.mSignalStrength = mSignalStrength;
            return this;
        }

        public Builder mLocalDNS(String mLocalDNS) {
            this.mLocalDNS = mLocalDNS;
            return this;
        }

        public Builder mLocalDNSOutIP(String mLocalDNSOutIP) {
            this.mLocalDNSOutIP = mLocalDNSOutIP;
            return this;
        }

        public Builder mNetSpeed(String mNetSpeed) {
            this.mNetSpeed = mNetSpeed;
            return this;
        }

        public Builder mTraceroute(String mTraceroute) {
            this.mTraceroute = mTraceroute;
            return this;
        }

        public Builder mDiagnosisType(Integer mDiagnosisType) {
            this.mDiagnosisType = mDiagnosisType;
            return this;
        }

        public NetDiagnosis build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1352,new Class[0],NetDiagnosis.class);
            if (proxy.isSupported){
                return (NetDiagnosis)proxy.result;
            }
            // Unknown fields added to the builder are taken from super.buildUnknownFields() so
            // they reach the new message.
            return new NetDiagnosis(mCurlNetworkInfo, mResponseHeader, mSignalStrength, mLocalDNS, mLocalDNSOutIP, mNetSpeed, mTraceroute, mDiagnosisType, super.buildUnknownFields());
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this,changeQuickRedirect,false,1350,new Class[]{Object.class},boolean.class);
        if (proxy.isSupported){
            return (boolean)proxy.result;
        }
        if (o == this){
            return true;
        }else if (o instanceof NetDiagnosis){
            NetDiagnosis other = (NetDiagnosis) o;
            // Comparing unknown fields first means two messages with the same known fields but
            // different unrecognised bytes are not equal.
            return unknownFields().equals(other.unknownFields())
                    && Internal.equals(mCurlNetworkInfo, other.mCurlNetworkInfo)
                    && Internal.equals(mResponseHeader, other.mResponseHeader)
                    && Internal.equals(mSignalStrength, other.mSignalStrength)
                    && Internal.equals(mLocalDNS, other.mLocalDNS)
                    && Internal.equals(mLocalDNSOutIP, other.mLocalDNSOutIP)
                    && Internal.equals(mNetSpeed, other.mNetSpeed)
                    && Internal.equals(mTraceroute, other.mTraceroute)
                    && Internal.equals(mDiagnosisType, other.mDiagnosisType);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,changeQuickRedirect,false,1351,new Class[0],int.class);
        if (proxy.isSupported){
            return (int)proxy.result;
        }
        // A cached value of 0 counts as not yet computed, so a hash that truly works out to 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result != 0) return result;
        result = unknownFields().hashCode();
        // Each step multiplies by 37 and adds the next field's hash, with null adding 0, so field
        // order matters; int overflow simply wraps.
        result = result * 37 + (mCurlNetworkInfo != null ? mCurlNetworkInfo.hashCode() : 0);
        result = result * 37 + (mResponseHeader != null ? mResponseHeader.hashCode() : 0);
        result = result * 37 + (mSignalStrength != null ? mSignalStrength.hashCode() : 0);
        result = result * 37 + (mLocalDNS != null ? mLocalDNS.hashCode() : 0);
        result = result * 37 + (mLocalDNSOutIP != null ? mLocalDNSOutIP.hashCode() : 0);
        result = result * 37 + (mNetSpeed != null ? mNetSpeed.hashCode() : 0);
        result = result * 37 + (mTraceroute != null ? mTraceroute.hashCode() : 0);
        result = result * 37 + (mDiagnosisType != null ? mDiagnosisType.hashCode() : 0);
        hashCode = result;
        return result;
    }
}
