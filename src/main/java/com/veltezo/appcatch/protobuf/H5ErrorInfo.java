/*
 * Defines the immutable message that describes one page load error: status, error code,
 * description, URL, network type, carrier, an int64 timestamp and a server address at tags 1 to 8.
 * The Wire adapter, derived from the @WireField annotations, encodes and decodes it. Values are
 * gathered in the Builder and turned into a message by build(); newBuilder() copies them back,
 * unknown-field bytes included. equals and hashCode cover the same eight fields plus those bytes.
 * newBuilder, equals, hashCode and build first ask the Robust PatchProxy for a patched result.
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
 * H5页面错误信息
 */
public final class H5ErrorInfo extends Message<H5ErrorInfo, H5ErrorInfo.Builder> {
    /**
     * Hook passed to PatchProxy.proxy; while no patch is installed, isSupported is false and the
     * normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<H5ErrorInfo> ADAPTER = ProtoAdapter.newMessageAdapter(H5ErrorInfo.class);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are not applied by the constructors or build(), so an unset field
     * stays null.
     */
    public static final Integer DEFAULT_MSTATUS = 0;

    /**
     * 状态
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer mStatus;

    /**
     * Status and error code are both int32 fields, each nullable, so "not reported" stays distinct
     * from 0.
     */
    public static final Integer DEFAULT_MERRORCODE = 0;

    /**
     * 错误码
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer mErrorCode;

    /**
     * Neither the description nor the URL is checked or trimmed by the shown code.
     */
    public static final String DEFAULT_MERRORDESC = "";

    /**
     * 错误描述
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String mErrorDesc;

    public static final String DEFAULT_MERRORURL = "";

    /**
     * 错误链接
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String mErrorUrl;

    /**
     * A plain int32 value; no shown code restricts its range.
     */
    public static final Integer DEFAULT_MNETTYPE = 0;

    /**
     * 网络类型
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer mNetType;

    public static final String DEFAULT_MCARRIER = "";

    /**
     * 运营商
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String mCarrier;

    /**
     * A time of 0 and an unset time (null) compare unequal in equals.
     */
    public static final Long DEFAULT_MTIME = 0L;

    /**
     * 时间戳
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public final Long mTime;

    /**
     * Stored as a free string; the shown code does not parse or check it as an address.
     */
    public static final String DEFAULT_MSERVERIP = "";

    /**
     * 服务端地址
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String mServerIp;

    public H5ErrorInfo(Integer mStatus, Integer mErrorCode, String mErrorDesc, String mErrorUrl, Integer mNetType, String mCarrier, Long mTime, String mServerIp) {
        // Passes ByteString.EMPTY, so a newly made error record carries no unknown fields.
        this(mStatus, mErrorCode, mErrorDesc, mErrorUrl, mNetType, mCarrier, mTime, mServerIp, ByteString.EMPTY);
    }

    /**
     * Called by build(). The unknown bytes keep tags this class does not declare across a
     * decode-then-encode round trip.
     */
    public H5ErrorInfo(Integer mStatus, Integer mErrorCode, String mErrorDesc, String mErrorUrl, Integer mNetType, String mCarrier, Long mTime, String mServerIp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mStatus = mStatus;
        this.mErrorCode = mErrorCode;
        this.mErrorDesc = mErrorDesc;
        this.mErrorUrl = mErrorUrl;
        this.mNetType = mNetType;
        this.mCarrier = mCarrier;
        this.mTime = mTime;
        this.mServerIp = mServerIp;
    }

    public H5ErrorInfo.Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1341, new Class[0], H5ErrorInfo.Builder.class);
        if (proxy.isSupported) {
            return (H5ErrorInfo.Builder) proxy.result;
        } else {
            H5ErrorInfo.Builder builder = new H5ErrorInfo.Builder();
            builder.mStatus = this.mStatus;
            builder.mErrorCode = this.mErrorCode;
            builder.mErrorDesc = this.mErrorDesc;
            builder.mErrorUrl = this.mErrorUrl;
            builder.mNetType = this.mNetType;
            builder.mCarrier = this.mCarrier;
            builder.mTime = this.mTime;
            builder.mServerIp = this.mServerIp;
            // Without this, editing a decoded message and rebuilding it would drop unknown tags.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1342, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            // Returns false for null or any non-H5ErrorInfo. Otherwise it checks unknownFields,
            // then the eight fields in declaration order with Internal.equals, which treats two
            // nulls as equal.
            return !(other instanceof H5ErrorInfo) ? false : (this.unknownFields().equals(((H5ErrorInfo) other).unknownFields())) && (Internal.equals(this.mStatus, ((H5ErrorInfo) other).mStatus)) && (Internal.equals(this.mErrorCode, ((H5ErrorInfo) other).mErrorCode)) && (Internal.equals(this.mErrorDesc, ((H5ErrorInfo) other).mErrorDesc)) && (Internal.equals(this.mErrorUrl, ((H5ErrorInfo) other).mErrorUrl)) && (Internal.equals(this.mNetType, ((H5ErrorInfo) other).mNetType)) && (Internal.equals(this.mCarrier, ((H5ErrorInfo) other).mCarrier)) && (Internal.equals(this.mTime, ((H5ErrorInfo) other).mTime)) && Internal.equals(this.mServerIp, ((H5ErrorInfo) other).mServerIp);
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            // The cached value 0 means not computed yet, so a hash that really is 0 is recomputed
            // on each call.
            int result = this.hashCode;
            if (result == 0) {
                int hash = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash (0 for null), wrapping
                // on overflow. Example: unknown hash 1 and mStatus 200 give 37+200=237, then
                // 237*37=8769 before mErrorCode's hash is added.
                byte multiplier = 37;
                int sum = hash * multiplier;
                Integer number = this.mStatus;
                int statusSum = sum + (number != null ? number.hashCode() : 0);
                hash = statusSum * multiplier;
                number = this.mErrorCode;
                sum = hash + (number != null ? number.hashCode() : 0);
                hash = sum * multiplier;
                String text = this.mErrorDesc;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mErrorUrl;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                number = this.mNetType;
                sum = hash + (number != null ? number.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mCarrier;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                Long time = this.mTime;
                sum = hash + (time != null ? time.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mServerIp;
                result = hash + (text != null ? text.hashCode() : 0);
                // Cached in the inherited field; valid because every field is final.
                this.hashCode = result;
            }
            return result;
        }
    }

    /**
     * Public fields and assigning setters, with no validation. Each build() call creates a new
     * H5ErrorInfo from the current values.
     */
    public static final class Builder extends Message.Builder<H5ErrorInfo, H5ErrorInfo.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer mStatus;

        public Integer mErrorCode;

        public String mErrorDesc;

        public String mErrorUrl;

        public Integer mNetType;

        public String mCarrier;

        public Long mTime;

        public String mServerIp;

        public Builder() {
        }

        /**
         * Setters return this for chaining; passing null clears the field.
         */
        public H5ErrorInfo.Builder mStatus(Integer mStatus) {
            this.mStatus = mStatus;
            return this;
        }

        public H5ErrorInfo.Builder mErrorCode(Integer mErrorCode) {
            this.mErrorCode = mErrorCode;
            return this;
        }

        public H5ErrorInfo.Builder mErrorDesc(String mErrorDesc) {
            this.mErrorDesc = mErrorDesc;
            return this;
        }

        public H5ErrorInfo.Builder mErrorUrl(String mErrorUrl) {
            this.mErrorUrl = mErrorUrl;
            return this;
        }

        public H5ErrorInfo.Builder mNetType(Integer mNetType) {
            this.mNetType = mNetType;
            return this;
        }

        public H5ErrorInfo.Builder mCarrier(String mCarrier) {
            this.mCarrier = mCarrier;
            return this;
        }

        public H5ErrorInfo.Builder mTime(Long mTime) {
            this.mTime = mTime;
            return this;
        }

        public H5ErrorInfo.Builder mServerIp(String mServerIp) {
            this.mServerIp = mServerIp;
            return this;
        }

        public H5ErrorInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1344, new Class[0], H5ErrorInfo.class);
            // Adds the bytes gathered through addUnknownFields, so a Builder from newBuilder keeps
            // the original's unknown tags.
            return proxy.isSupported ? (H5ErrorInfo) proxy.result : new H5ErrorInfo(this.mStatus, this.mErrorCode, this.mErrorDesc, this.mErrorUrl, this.mNetType, this.mCarrier, this.mTime, this.mServerIp, super.buildUnknownFields());
        }
    }
}
