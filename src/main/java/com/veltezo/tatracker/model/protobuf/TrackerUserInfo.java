/*
 * Immutable protocol-buffer message that carries a user id, two city codes, a session id and
 * latitude/longitude strings, encoded and decoded through Wire's ADAPTER. Instances come from the
 * constructors or from Builder.build. newBuilder copies every field and the unknown fields back
 * into a Builder, so a decoded message can be edited and rebuilt without losing data. equals and
 * hashCode include the unknown fields, so two messages with the same six fields but different
 * unrecognised tags are not equal. Each overridden method first asks PatchProxy whether a patch
 * replaces it, and returns the patched result when one is supported.
 */
package com.veltezo.tatracker.model.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class TrackerUserInfo extends Message<TrackerUserInfo, TrackerUserInfo.Builder> {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when no patch applies, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<TrackerUserInfo> ADAPTER = ProtoAdapter
            .newMessageAdapter(TrackerUserInfo.class);

    /**
     * 用户id
     */
    public static final Integer DEFAULT_USERID = 0;

    /**
     * 预定城市
     */
    public static final Integer DEFAULT_BOOKCITY = 0;

    /**
     * 定位城市
     */
    public static final Integer DEFAULT_LOCATIONCITY = 0;

    /**
     * 会话ID
     */
    public static final String DEFAULT_SESSIONID = "";

    /**
     * 纬度
     */
    public static final String DEFAULT_LAT = "";

    /**
     * 经度
     */
    public static final String DEFAULT_LNG = "";

    /**
     * 用户id
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer userId;

    /**
     * 预定城市
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer bookCity;

    /**
     * 定位城市
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer locationCity;

    /**
     * 会话ID
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String sessionId;

    /**
     * 纬度
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String lat;

    /**
     * 经度
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String lng;

    /**
     * For messages built in code there are no unknown fields, so ByteString.EMPTY is passed;
     * arguments are stored as given, so a null stays null and the DEFAULT_ constants are not
     * substituted.
     */
    public TrackerUserInfo(Integer userId, Integer bookCity,
                           Integer locationCity, String sessionId, String lat, String lng) {
        this(userId, bookCity, locationCity, sessionId, lat, lng,
                ByteString.EMPTY);
    }

    /**
     * Builder.build routes here with the raw bytes of any tags this class does not declare, so
     * those bytes survive re-encoding.
     */
    public TrackerUserInfo(Integer userId, Integer bookCity,
                           Integer locationCity, String sessionId, String lat, String lng,
                           ByteString unknownFields) {
        super(ADAPTER, unknownFields);

        this.userId = userId;
        this.bookCity = bookCity;
        this.locationCity = locationCity;
        this.sessionId = sessionId;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public Builder newBuilder() {
        // When an installed patch supports this method, its result is returned instead of the copy
        // below; the same guard opens equals, hashCode and Builder.build.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            Builder builder = new Builder();
            builder.userId = userId;
            builder.bookCity = bookCity;
            builder.locationCity = locationCity;
            builder.sessionId = sessionId;
            builder.lat = lat;
            builder.lng = lng;
            // Carrying unknownFields over means build() on this builder reproduces an equal
            // message, including tags this class does not know.
            builder.addUnknownFields(unknownFields());
            return builder;
        }

    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1791, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this)
            return true;
        if (!(other instanceof TrackerUserInfo))
            return false;
        TrackerUserInfo o = (TrackerUserInfo) other;
        // Internal.equals counts two nulls as equal, so an unset field only matches another unset
        // field; the unknown-field bytes must match as well.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userId, o.userId)
                && Internal.equals(bookCity, o.bookCity)
                && Internal.equals(locationCity, o.locationCity)
                && Internal.equals(sessionId, o.sessionId)
                && Internal.equals(lat, o.lat)
                && Internal.equals(lng, o.lng);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // hashCode here is the cached field inherited from Message, where 0 means not yet
            // computed, so a message whose real hash is 0 recomputes on every call; caching holds
            // because every field is final.
            int result = this.hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                // Each step multiplies by 37 and adds the field hash, with null counting as 0;
                // with h the unknown-fields hash and userId 5, this line gives h*37+5, and each
                // later null field only multiplies by 37, in int arithmetic that wraps on
                // overflow.
                result = result * 37 + (userId != null ? userId.hashCode() : 0);
                result = result * 37 + (bookCity != null ? bookCity.hashCode() : 0);
                result = result * 37 + (locationCity != null ? locationCity.hashCode() : 0);
                result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
                result = result * 37 + (lat != null ? lat.hashCode() : 0);
                result = result * 37 + (lng != null ? lng.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

    }

    /**
     * Mutable builder whose setters return this for chaining; nothing is validated, and any field
     * left untouched reaches the message as null.
     */
    public static final class Builder extends
            Message.Builder<TrackerUserInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 用户id
         */
        public Integer userId;

        /**
         * 预定城市
         */
        public Integer bookCity;

        /**
         * 定位城市
         */
        public Integer locationCity;

        /**
         * 会话ID
         */
        public String sessionId;

        /**
         * 纬度
         */
        public String lat;

        /**
         * 经度
         */
        public String lng;

        /**
         * 用户id
         */
        public Builder userId(Integer userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 预定城市
         */
        public Builder bookCity(Integer bookCity) {
            this.bookCity = bookCity;
            return this;
        }

        /**
         * 定位城市
         */
        public Builder locationCity(Integer locationCity) {
            this.locationCity = locationCity;
            return this;
        }

        /**
         * 会话ID
         */
        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * 纬度
         */
        public Builder lat(String lat) {
            this.lat = lat;
            return this;
        }

        /**
         * 经度
         */
        public Builder lng(String lng) {
            this.lng = lng;
            return this;
        }

        @Override
        public TrackerUserInfo build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], TrackerUserInfo.class);
            if (proxyResult.isSupported) {
                return (TrackerUserInfo) proxyResult.result;
            } else {
                // buildUnknownFields returns the bytes gathered through addUnknownFields, which
                // lets newBuilder followed by build round-trip them.
                return new TrackerUserInfo(userId, bookCity, locationCity,
                        sessionId, lat, lng, super.buildUnknownFields());

            }

        }
    }

}
