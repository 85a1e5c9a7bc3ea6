/*
 * Holds one immutable Wire protocol-buffer message of seventeen optional fields: timings as
 * doubles, counts and codes as integers or longs, and several strings. Callers fill a Builder
 * through its chained setters and call build(), which passes the values to the full constructor;
 * newBuilder() goes the other way and copies an existing message into a fresh Builder so that an
 * altered copy can be built. ADAPTER encodes and decodes the message from the @WireField tags.
 * equals and hashCode compare by value. newBuilder, equals, hashCode and build each first ask
 * PatchProxy whether to return a replacement result instead of running their own body.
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

/**
 * Every field is final and set once in the constructor, so an instance never changes after it is
 * built; changes go through newBuilder() and build().
 */
public final class CurlNetworkInfo extends Message<CurlNetworkInfo, CurlNetworkInfo.Builder> {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class. It is never assigned here,
     * so it stays null unless other code sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<CurlNetworkInfo> ADAPTER = ProtoAdapter.newMessageAdapter(CurlNetworkInfo.class);
    /**
     * Tags 1 to 16 run in declaration order, and the wire type of each comes from the named
     * ProtoAdapter constant, here a signed 64-bit integer.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long mTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String mPath;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer mNetType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 4)
    public final Double mNameLookUpTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double mConnectTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 6)
    public final Double mSslHandshakeTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 7)
    public final Double mPreTransferTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 8)
    public final Double mStartTransferTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 9)
    public final Double mRedirectTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long mRedirectCount;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public final Double mTotalTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String mServerIp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer mDataSize;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer mCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String mCarrier;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 16)
    public final Integer mHttpCode;
    /**
     * Uses tag 31 rather than 17. The tag number alone identifies the field in encoded bytes, so
     * changing it would break reading of data written with the old number.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 31)
    public final String mClientIp;
    private static final long serialVersionUID = 0;
    /**
     * None of these defaults is applied by the constructor or the Builder in this class; a field
     * that was never set stays null rather than taking the value listed here.
     */
    public static final Long DEFAULT_MTIME = 0L;
    public static final String DEFAULT_MPATH = "";
    public static final Integer DEFAULT_MNETTYPE = 0;
    public static final Double DEFAULT_MNAMELOOKUPTIME = 0.0D;
    public static final Double DEFAULT_MCONNECTTIME = 0.0D;
    public static final Double DEFAULT_MSSLHANDSHAKETIME = 0.0D;
    public static final Double DEFAULT_MPRETRANSFERTIME = 0.0D;
    public static final Double DEFAULT_MSTARTTRANSFERTIME = 0.0D;
    public static final Double DEFAULT_MREDIRECTTIME = 0.0D;
    public static final Long DEFAULT_MREDIRECTCOUNT = 0L;
    public static final Double DEFAULT_MTOTALTIME = 0.0D;
    public static final String DEFAULT_MSERVERIP = "";
    public static final Integer DEFAULT_MDATASIZE = 0;
    public static final Integer DEFAULT_MCODE = 0;
    public static final String DEFAULT_MCARRIER = "";
    public static final Integer DEFAULT_MHTTPCODE = 0;
    public static final String DEFAULT_MCLIENTIP = "";

    /**
     * Convenience constructor for messages with no unknown fields: it passes ByteString.EMPTY as
     * the unknown-field bytes.
     */
    public CurlNetworkInfo(Long mTime, String mPath, Integer mNetType, Double mNameLookUpTime, Double mConnectTime, Double mSslHandshakeTime, Double mPreTransferTime, Double mStartTransferTime, Double mRedirectTime, Long mRedirectCount, Double mTotalTime, String mServerIp, Integer mDataSize, Integer mCode, String mCarrier, Integer mHttpCode, String mClientIp) {
        this(mTime, mPath, mNetType, mNameLookUpTime, mConnectTime, mSslHandshakeTime, mPreTransferTime, mStartTransferTime, mRedirectTime, mRedirectCount, mTotalTime, mServerIp, mDataSize, mCode, mCarrier, mHttpCode, mClientIp, ByteString.EMPTY);
    }

    /**
     * Stores each argument unchanged, null included, with no checks. unknownFields carries bytes
     * for tags this class does not declare, so that re-encoding keeps them.
     */
    public CurlNetworkInfo(Long mTime, String mPath, Integer mNetType, Double mNameLookUpTime, Double mConnectTime, Double mSslHandshakeTime, Double mPreTransferTime, Double mStartTransferTime, Double mRedirectTime, Long mRedirectCount, Double mTotalTime, String mServerIp, Integer mDataSize, Integer mCode, String mCarrier, Integer mHttpCode, String mClientIp, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown-field bytes; unknownFields() reads them
        // back in newBuilder, equals and hashCode.
        super(ADAPTER, unknownFields);
        this.mTime = mTime;
        this.mPath = mPath;
        this.mNetType = mNetType;
        this.mNameLookUpTime = mNameLookUpTime;
        this.mConnectTime = mConnectTime;
        this.mSslHandshakeTime = mSslHandshakeTime;
        this.mPreTransferTime = mPreTransferTime;
        this.mStartTransferTime = mStartTransferTime;
        this.mRedirectTime = mRedirectTime;
        this.mRedirectCount = mRedirectCount;
        this.mTotalTime = mTotalTime;
        this.mServerIp = mServerIp;
        this.mDataSize = mDataSize;
        this.mCode = mCode;
        this.mCarrier = mCarrier;
        this.mHttpCode = mHttpCode;
        this.mClientIp = mClientIp;
    }

    public Builder newBuilder() {
        // Asks the patch layer first, passing no arguments and the expected return type. When the
        // returned result reports isSupported, its value is returned and the copy below is
        // skipped.
        Object result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], Builder.class);
        if (((PatchProxyResult) result).isSupported) {
            return (Builder) ((PatchProxyResult) result).result;
        }
        // Copies every declared field by reference into a new Builder. The fields are immutable
        // boxed values or strings, so the copy and the original cannot affect each other.
        Builder builder = new Builder();
        builder.mTime = this.mTime;
        builder.mPath = this.mPath;
        builder.mNetType = this.mNetType;
        builder.mNameLookUpTime = this.mNameLookUpTime;
        builder.mConnectTime = this.mConnectTime;
        builder.mSslHandshakeTime = this.mSslHandshakeTime;
        builder.mPreTransferTime = this.mPreTransferTime;
        builder.mStartTransferTime = this.mStartTransferTime;
        builder.mRedirectTime = this.mRedirectTime;
        builder.mRedirectCount = this.mRedirectCount;
        builder.mTotalTime = this.mTotalTime;
        builder.mServerIp = this.mServerIp;
        builder.mDataSize = this.mDataSize;
        builder.mCode = this.mCode;
        builder.mCarrier = this.mCarrier;
        builder.mHttpCode = this.mHttpCode;
        builder.mClientIp = this.mClientIp;
        // Carries over the unknown-field bytes too. Without this step, a message rebuilt from the
        // copy would lose data for tags this class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        // The patch layer can answer in place of the comparison below; its result is unboxed from
        // Boolean.
        Object result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1330, new Class[]{Object.class}, Boolean.TYPE);
        if (((PatchProxyResult) result).isSupported) {
            return ((Boolean) ((PatchProxyResult) result).result).booleanValue();
        }
        // A quick exit on identity, before any field is compared.
        if (other == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof CurlNetworkInfo)) {
            return false;
        }
        CurlNetworkInfo curlnetworkinfo = (CurlNetworkInfo) other;
        // Unknown-field bytes are compared first. Two messages with identical declared fields but
        // different extra tags are therefore not equal.
        if (!unknownFields().equals(curlnetworkinfo.unknownFields())) {
            return false;
        }
        // Internal.equals is a null-safe comparison, so two null fields match and a null never
        // equals a set value. The checks stop at the first field that differs.
        if (!Internal.equals(this.mTime, curlnetworkinfo.mTime)) {
            return false;
        }
        if (!Internal.equals(this.mPath, curlnetworkinfo.mPath)) {
            return false;
        }
        if (!Internal.equals(this.mNetType, curlnetworkinfo.mNetType)) {
            return false;
        }
        // Doubles are compared with Double.equals, so NaN equals NaN, while 0.0 and -0.0 count as
        // different values.
        if (!Internal.equals(this.mNameLookUpTime, curlnetworkinfo.mNameLookUpTime)) {
            return false;
        }
        if (!Internal.equals(this.mConnectTime, curlnetworkinfo.mConnectTime)) {
            return false;
        }
        if (!Internal.equals(this.mSslHandshakeTime, curlnetworkinfo.mSslHandshakeTime)) {
            return false;
        }
        if (!Internal.equals(this.mPreTransferTime, curlnetworkinfo.mPreTransferTime)) {
            return false;
        }
        if (!Internal.equals(this.mStartTransferTime, curlnetworkinfo.mStartTransferTime)) {
            return false;
        }
        if (!Internal.equals(this.mRedirectTime, curlnetworkinfo.mRedirectTime)) {
            return false;
        }
        if (!Internal.equals(this.mRedirectCount, curlnetworkinfo.mRedirectCount)) {
            return false;
        }
        if (!Internal.equals(this.mTotalTime, curlnetworkinfo.mTotalTime)) {
            return false;
        }
        if (!Internal.equals(this.mServerIp, curlnetworkinfo.mServerIp)) {
            return false;
        }
        if (!Internal.equals(this.mDataSize, curlnetworkinfo.mDataSize)) {
            return false;
        }
        if (!Internal.equals(this.mCode, curlnetworkinfo.mCode)) {
            return false;
        }
        if (!Internal.equals(this.mCarrier, curlnetworkinfo.mCarrier)) {
            return false;
        }
        if (!Internal.equals(this.mHttpCode, curlnetworkinfo.mHttpCode)) {
            return false;
        }
        if (!Internal.equals(this.mClientIp, curlnetworkinfo.mClientIp)) {
            return false;
        }
        // Reached only when the unknown fields and all seventeen declared fields match.
        return true;
    }

    public int hashCode() {
        // The patch layer can supply the hash in place of the computation below.
        Object value = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], Integer.TYPE);
        if (((PatchProxyResult) value).isSupported) {
            return ((Integer) ((PatchProxyResult) value).result).intValue();
        }
        // this.hashCode is the cache field from the Message superclass. A value of 0 means not yet
        // computed, so a message whose hash really is 0 gets recomputed on each call.
        int j = this.hashCode;
        int i = j;
        if (j == 0) {
            // The hash starts from the unknown-field bytes, then folds in each field in
            // declaration order as new = fieldHash + old * 37. A null field adds 0. For example,
            // with unknown-field hash h and mTime = 5L, whose Long hash is 5, the running value
            // after mTime is 5 + 37 * h.
            i = unknownFields().hashCode();
            if (this.mTime != null) {
                value = this.mTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            // The int arithmetic wraps silently on overflow, which is harmless for a hash.
            i = ((Integer) value).intValue() + i * 37;
            if (this.mPath != null) {
                value = this.mPath.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + i * 37;
            if (this.mNetType != null) {
                value = this.mNetType.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + i * 37;
            if (this.mNameLookUpTime != null) {
                value = this.mNameLookUpTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + i * 37;
            if (this.mConnectTime != null) {
                value = this.mConnectTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + i * 37;
            if (this.mSslHandshakeTime != null) {
                value = this.mSslHandshakeTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + i * 37;
            if (this.mPreTransferTime != null) {
                value = this.mPreTransferTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            // From here on the running value alternates between i and k. They hold the same
            // chained result; only the variable name changes.
            int k = ((Integer) value).intValue() + i * 37;
            if (this.mStartTransferTime != null) {
                value = this.mStartTransferTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + k * 37;
            if (this.mRedirectTime != null) {
                value = this.mRedirectTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            k = ((Integer) value).intValue() + i * 37;
            if (this.mRedirectCount != null) {
                value = this.mRedirectCount.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + k * 37;
            if (this.mTotalTime != null) {
                value = this.mTotalTime.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            k = ((Integer) value).intValue() + i * 37;
            if (this.mServerIp != null) {
                value = this.mServerIp.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + k * 37;
            if (this.mDataSize != null) {
                value = this.mDataSize.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            k = ((Integer) value).intValue() + i * 37;
            if (this.mCode != null) {
                value = this.mCode.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            i = ((Integer) value).intValue() + k * 37;
            if (this.mCarrier != null) {
                value = this.mCarrier.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            k = ((Integer) value).intValue() + i * 37;
            if (this.mHttpCode != null) {
                value = this.mHttpCode.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            // mHttpCode's hash is held in m, and the fold for mHttpCode and mClientIp is done in
            // the next single expression.
            int m = ((Integer) value).intValue();
            if (this.mClientIp != null) {
                value = this.mClientIp.hashCode();
            } else {
                value = Integer.valueOf(0);
            }
            // Expands to k * 37 * 37 + m * 37 + clientIpHash, which equals two ordinary fold
            // steps, so mClientIp is mixed in like every other field.
            i = ((Integer) value).intValue() + (m + k * 37) * 37;
            // Caches the result. Because the fields are final, the cached value stays valid for
            // the message's whole life.
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable counterpart of the message: every field starts null and is set through the chained
     * methods below, which are not routed through the patch layer. A Builder is not synchronized,
     * so one instance should not be shared across threads while it is being filled.
     */
    public static final class Builder extends Message.Builder<CurlNetworkInfo, Builder> {
        /**
         * The Builder's own patch hook, separate from the outer class's field and read only by
         * build().
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fields here are public and are listed alphabetically rather than in tag order. They can
         * be set directly as well as through the chained setters.
         */
        public String mCarrier;
        public String mClientIp;
        public Integer mCode;
        public Double mConnectTime;
        public Integer mDataSize;
        public Integer mHttpCode;
        public Double mNameLookUpTime;
        public Integer mNetType;
        public String mPath;
        public Double mPreTransferTime;
        public Long mRedirectCount;
        public Double mRedirectTime;
        public String mServerIp;
        public Double mSslHandshakeTime;
        public Double mStartTransferTime;
        public Long mTime;
        public Double mTotalTime;

        /**
         * Each setter stores its argument as given, null included, and returns this so calls can
         * be chained; later calls overwrite earlier ones.
         */
        public Builder mTime(Long mTime) {
            this.mTime = mTime;
            return this;
        }

        public Builder mPath(String mPath) {
            this.mPath = mPath;
            return this;
        }

        public Builder mNetType(Integer mNetType) {
            this.mNetType = mNetType;
            return this;
        }

        public Builder mNameLookUpTime(Double mNameLookUpTime) {
            this.mNameLookUpTime = mNameLookUpTime;
            return this;
        }

        public Builder mConnectTime(Double mConnectTime) {
            this.mConnectTime = mConnectTime;
            return this;
        }

        public Builder mSslHandshakeTime(Double mSslHandshakeTime) {
            this.mSslHandshakeTime = mSslHandshakeTime;
            return this;
        }

        public Builder mPreTransferTime(Double mPreTransferTime) {
            this.mPreTransferTime = mPreTransferTime;
            return this;
        }

        public Builder mStartTransferTime(Double mStartTransferTime) {
            this.mStartTransferTime = mStartTransferTime;
            return this;
        }

        public Builder mRedirectTime(Double mRedirectTime) {
            this.mRedirectTime = mRedirectTime;
            return this;
        }

        public Builder mRedirectCount(Long mRedirectCount) {
            this.mRedirectCount = mRedirectCount;
            return this;
        }

        public Builder mTotalTime(Double mTotalTime) {
            this.mTotalTime = mTotalTime;
            return this;
        }

        public Builder mServerIp(String mServerIp) {
            this.mServerIp = mServerIp;
            return this;
        }

        public Builder mDataSize(Integer mDataSize) {
            this.mDataSize = mDataSize;
            return this;
        }

        public Builder mCode(Integer mCode) {
            this.mCode = mCode;
            return this;
        }

        public Builder mCarrier(String mCarrier) {
            this.mCarrier = mCarrier;
            return this;
        }

        public Builder mHttpCode(Integer mHttpCode) {
            this.mHttpCode = mHttpCode;
            return this;
        }

        public Builder mClientIp(String mClientIp) {
            this.mClientIp = mClientIp;
            return this;
        }

        public CurlNetworkInfo build() {
            // The patch layer can return a ready message instead of building a new one.
            Object result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1332, new Class[0], CurlNetworkInfo.class);
            if (((PatchProxyResult) result).isSupported) {
                return (CurlNetworkInfo) ((PatchProxyResult) result).result;
            }
            // Passes the fields in the constructor's tag order, not the Builder's alphabetical
            // order. Several neighbours share a type, so reordering these arguments would silently
            // swap values. buildUnknownFields() supplies the extra tag bytes collected by the
            // Builder, including those copied in by newBuilder().
            return new CurlNetworkInfo(this.mTime, this.mPath, this.mNetType, this.mNameLookUpTime, this.mConnectTime, this.mSslHandshakeTime, this.mPreTransferTime, this.mStartTransferTime, this.mRedirectTime, this.mRedirectCount, this.mTotalTime, this.mServerIp, this.mDataSize, this.mCode, this.mCarrier, this.mHttpCode, this.mClientIp, super.buildUnknownFields());
        }
    }
}
