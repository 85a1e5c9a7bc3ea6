/*
 * Defines an immutable protocol-buffer message with 28 nullable fields, which the Wire library
 * encodes and decodes through ADAPTER by reading the WireField annotation on each field. Callers
 * fill a mutable Builder through chained setters and call build, which passes every value plus any
 * collected unknown fields to the full constructor. newBuilder goes the other way, copying a
 * message back into a fresh Builder. equals and hashCode cover the same field set plus unknown
 * fields, and hashCode caches its result. newBuilder, equals, hashCode and build each ask the
 * Robust patch proxy first and return the patch's result when one is supported.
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

public final class NetInterfaceInfo extends Message<NetInterfaceInfo, NetInterfaceInfo.Builder> {
    /**
     * Every PatchProxy.proxy call in this outer class reads this one hook, and each call also
     * passes its own distinct number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0;

    /**
     * Wire builds this adapter by reflection from the class: it takes each field's tag and wire
     * type from WireField, and it creates and fills a Builder by matching field names. A new field
     * therefore needs a same-named public Builder field and a constructor parameter. Encoding
     * skips null fields, and decoding leaves absent fields null.
     */
    public static final ProtoAdapter<NetInterfaceInfo> ADAPTER = ProtoAdapter.newMessageAdapter(NetInterfaceInfo.class);

    /**
     * Each DEFAULT_ constant holds the zero value of its field's type. Neither the constructor nor
     * build substitutes these, so an unset field reads as null, not as its default.
     */
    public static final Long DEFAULT_MTIME = 0L;

    public static final Integer DEFAULT_MPROTYPE = 0;

    public static final String DEFAULT_MHOSTNAME = "";

    public static final String DEFAULT_MPATH = "";

    public static final Integer DEFAULT_MREQUESTTYPE = 0;

    public static final Integer DEFAULT_MNETTYPE = 0;

    public static final Long DEFAULT_MTIMECONSUM = 0L;

    public static final Integer DEFAULT_MSTATUSCODE = 0;

    public static final String DEFAULT_MPROPATH = "";

    public static final Long DEFAULT_MREQDATASIZE = 0L;

    public static final Long DEFAULT_MRESDATASIZE = 0L;

    public static final String DEFAULT_MERRORREQUEST = "";

    public static final String DEFAULT_MERRORRESPONSE = "";

    public static final Integer DEFAULT_MDNSUSE = 0;

    public static final Integer DEFAULT_MINTERFACEDNSUSE = 0;

    public static final Integer DEFAULT_MDNSSUCCESS = 0;

    public static final String DEFAULT_MSERVERIP = "";

    public static final String DEFAULT_MCARRIER = "";

    public static final String DEFAULT_MSID = "";

    public static final String DEFAULT_MHEADERINFO = "";

    public static final Integer DEFAULT_MNETCHANGE = 0;

    public static final Integer DEFAULT_MRECONNECTION = 0;

    public static final String DEFAULT_MCLIENTIP = "";

    public static final Double DEFAULT_MNAMELOOKUPTIME = 0.0;

    public static final Double DEFAULT_MCONNECTTIME = 0.0;

    public static final Double DEFAULT_MSSLHANDSHAKETIME = 0.0;

    public static final Double DEFAULT_MPRETRANSFERTIME = 0.0;

    public static final Double DEFAULT_MSTARTTRANSFERTIME = 0.0;

    /**
     * INT64 is written as a varint: small non-negative values take few bytes, but any negative
     * value takes ten.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mTime;

    /**
     * INT32 is also a varint; a negative Integer is sign-extended to 64 bits on the wire, so it
     * costs ten bytes, and decoding truncates it back to the same int.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mProType;

    /**
     * STRING fields are written as length-prefixed UTF-8; a null String is not written at all.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mHostName;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mPath;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mRequestType;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mNetType;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mTimeConsum;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mStatusCode;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mProPath;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mReqDataSize;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mResDataSize;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mErrorRequest;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mErrorResponse;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mDNSUse;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mInterfaceDNSUse;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mDNSSuccess;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mServerIp;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mCarrier;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mSid;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mHeaderInfo;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mNetChange;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mReConnection;

    /**
     * Tags jump from 22 to 31. A decoded field carrying a tag not declared here is kept in
     * unknownFields rather than dropped, and it survives newBuilder and build.
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mClientIp;

    /**
     * DOUBLE is written as eight fixed bytes, so every non-null double costs the same whatever its
     * value.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double mNameLookUpTime;

    @WireField(
            tag = 33,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double mConnectTime;

    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double mSslHandshakeTime;

    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double mPreTransferTime;

    @WireField(
            tag = 36,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double mStartTransferTime;

    /**
     * Builds from code with no unknown fields by passing ByteString.EMPTY to the full constructor.
     */
    public NetInterfaceInfo(Long mTime, Integer mProType, String mHostName, String mPath, Integer mRequestType, Integer mNetType, Long mTimeConsum, Integer mStatusCode, String mProPath, Long mReqDataSize, Long mResDataSize, String mErrorRequest, String mErrorResponse, Integer mDNSUse, Integer mInterfaceDNSUse, Integer mDNSSuccess, String mServerIp, String mCarrier, String mSid, String mHeaderInfo, Integer mNetChange, Integer mReConnection, String mClientIp, Double mNameLookUpTime, Double mConnectTime, Double mSslHandshakeTime, Double mPreTransferTime, Double mStartTransferTime) {
        this(mTime, mProType, mHostName, mPath, mRequestType, mNetType, mTimeConsum, mStatusCode, mProPath, mReqDataSize, mResDataSize, mErrorRequest, mErrorResponse, mDNSUse, mInterfaceDNSUse, mDNSSuccess, mServerIp, mCarrier, mSid, mHeaderInfo, mNetChange, mReConnection, mClientIp, mNameLookUpTime, mConnectTime, mSslHandshakeTime, mPreTransferTime, mStartTransferTime, ByteString.EMPTY);
    }

    public NetInterfaceInfo(Long mTime, Integer mProType, String mHostName, String mPath, Integer mRequestType, Integer mNetType, Long mTimeConsum, Integer mStatusCode, String mProPath, Long mReqDataSize, Long mResDataSize, String mErrorRequest, String mErrorResponse, Integer mDNSUse, Integer mInterfaceDNSUse, Integer mDNSSuccess, String mServerIp, String mCarrier, String mSid, String mHeaderInfo, Integer mNetChange, Integer mReConnection, String mClientIp, Double mNameLookUpTime, Double mConnectTime, Double mSslHandshakeTime, Double mPreTransferTime, Double mStartTransferTime, ByteString unknownFields) {
        // Hands the base Message the adapter it uses for encoding and toString, and the unknown
        // fields it later returns from unknownFields().
        super(ADAPTER, unknownFields);
        // Values are stored as passed, nulls included; no defaulting or validation happens here.
        this.mTime = mTime;
        this.mProType = mProType;
        this.mHostName = mHostName;
        this.mPath = mPath;
        this.mRequestType = mRequestType;
        this.mNetType = mNetType;
        this.mTimeConsum = mTimeConsum;
        this.mStatusCode = mStatusCode;
        this.mProPath = mProPath;
        this.mReqDataSize = mReqDataSize;
        this.mResDataSize = mResDataSize;
        this.mErrorRequest = mErrorRequest;
        this.mErrorResponse = mErrorResponse;
        this.mDNSUse = mDNSUse;
        this.mInterfaceDNSUse = mInterfaceDNSUse;
        this.mDNSSuccess = mDNSSuccess;
        this.mServerIp = mServerIp;
        this.mCarrier = mCarrier;
        this.mSid = mSid;
        this.mHeaderInfo = mHeaderInfo;
        this.mNetChange = mNetChange;
        this.mReConnection = mReConnection;
        this.mClientIp = mClientIp;
        this.mNameLookUpTime = mNameLookUpTime;
        this.mConnectTime = mConnectTime;
        this.mSslHandshakeTime = mSslHandshakeTime;
        this.mPreTransferTime = mPreTransferTime;
        this.mStartTransferTime = mStartTransferTime;
    }

    /**
     * Returns a new Builder on each call, and the message's fields are final, so changes made
     * through the builder never affect this message.
     */
    public NetInterfaceInfo.Builder newBuilder() {
        // Robust hot-patch hook: a loaded patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1353, new Class[0], NetInterfaceInfo.Builder.class);
        // When a patch handles the call, its result is returned as is and none of the copying
        // below runs.
        if (proxyResult.isSupported) {
            return (NetInterfaceInfo.Builder)proxyResult.result;
        } else {
            // Copies field by field with the same references, so calling build on an unmodified
            // result gives a message equal to this one.
            NetInterfaceInfo.Builder builder = new NetInterfaceInfo.Builder();
            builder.mTime = this.mTime;
            builder.mProType = this.mProType;
            builder.mHostName = this.mHostName;
            builder.mPath = this.mPath;
            builder.mRequestType = this.mRequestType;
            builder.mNetType = this.mNetType;
            builder.mTimeConsum = this.mTimeConsum;
            builder.mStatusCode = this.mStatusCode;
            builder.mProPath = this.mProPath;
            builder.mReqDataSize = this.mReqDataSize;
            builder.mResDataSize = this.mResDataSize;
            builder.mErrorRequest = this.mErrorRequest;
            builder.mErrorResponse = this.mErrorResponse;
            builder.mDNSUse = this.mDNSUse;
            builder.mInterfaceDNSUse = this.mInterfaceDNSUse;
            builder.mDNSSuccess = this.mDNSSuccess;
            builder.mServerIp = this.mServerIp;
            builder.mCarrier = this.mCarrier;
            builder.mSid = this.mSid;
            builder.mHeaderInfo = this.mHeaderInfo;
            builder.mNetChange = this.mNetChange;
            builder.mReConnection = this.mReConnection;
            builder.mClientIp = this.mClientIp;
            builder.mNameLookUpTime = this.mNameLookUpTime;
            builder.mConnectTime = this.mConnectTime;
            builder.mSslHandshakeTime = this.mSslHandshakeTime;
            builder.mPreTransferTime = this.mPreTransferTime;
            builder.mStartTransferTime = this.mStartTransferTime;
            // Without this, unknown fields read from the wire would be lost on a round trip
            // through the builder.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1354, new Class[]{Object.class}, boolean.class);
        // A supported patch overrides equality entirely, including the identity shortcut below.
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof NetInterfaceInfo)) {
            return false;
        } else {
            NetInterfaceInfo o = (NetInterfaceInfo)other;
            // Internal.equals counts two nulls as equal and a null against a value as unequal.
            // Doubles go through Double.equals, so two NaN values match while 0.0 and -0.0 do not.
            // Unknown fields are compared first, so messages with identical declared fields but
            // different extra tags are unequal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.mTime, o.mTime) && Internal.equals(this.mProType, o.mProType) && Internal.equals(this.mHostName, o.mHostName) && Internal.equals(this.mPath, o.mPath) && Internal.equals(this.mRequestType, o.mRequestType) && Internal.equals(this.mNetType, o.mNetType) && Internal.equals(this.mTimeConsum, o.mTimeConsum) && Internal.equals(this.mStatusCode, o.mStatusCode) && Internal.equals(this.mProPath, o.mProPath) && Internal.equals(this.mReqDataSize, o.mReqDataSize) && Internal.equals(this.mResDataSize, o.mResDataSize) && Internal.equals(this.mErrorRequest, o.mErrorRequest) && Internal.equals(this.mErrorResponse, o.mErrorResponse) && Internal.equals(this.mDNSUse, o.mDNSUse) && Internal.equals(this.mInterfaceDNSUse, o.mInterfaceDNSUse) && Internal.equals(this.mDNSSuccess, o.mDNSSuccess) && Internal.equals(this.mServerIp, o.mServerIp) && Internal.equals(this.mCarrier, o.mCarrier) && Internal.equals(this.mSid, o.mSid) && Internal.equals(this.mHeaderInfo, o.mHeaderInfo) && Internal.equals(this.mNetChange, o.mNetChange) && Internal.equals(this.mReConnection, o.mReConnection) && Internal.equals(this.mClientIp, o.mClientIp) && Internal.equals(this.mNameLookUpTime, o.mNameLookUpTime) && Internal.equals(this.mConnectTime, o.mConnectTime) && Internal.equals(this.mSslHandshakeTime, o.mSslHandshakeTime) && Internal.equals(this.mPreTransferTime, o.mPreTransferTime) && Internal.equals(this.mStartTransferTime, o.mStartTransferTime);
        }
    }

    /**
     * Must stay consistent with equals: both cover the same fields plus unknown fields, so a field
     * added to one must be added to the other.
     */
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1355, new Class[0], int.class);
        // A patched result bypasses the cache below and is not stored in it.
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The base Message holds hashCode, where 0 means not yet computed. If the real hash
            // happens to be 0, it is recomputed on every call, giving the same answer each time.
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Each step multiplies by 37 and adds the next field's hash, with null counting as
                // 0 and int overflow wrapping silently. For example, with unknown-field hash h,
                // mTime = 5L and mProType null, the first two steps give h*37+5 and then
                // (h*37+5)*37.
                result = result * 37 + (this.mTime != null ? this.mTime.hashCode() : 0);
                result = result * 37 + (this.mProType != null ? this.mProType.hashCode() : 0);
                result = result * 37 + (this.mHostName != null ? this.mHostName.hashCode() : 0);
                result = result * 37 + (this.mPath != null ? this.mPath.hashCode() : 0);
                result = result * 37 + (this.mRequestType != null ? this.mRequestType.hashCode() : 0);
                result = result * 37 + (this.mNetType != null ? this.mNetType.hashCode() : 0);
                result = result * 37 + (this.mTimeConsum != null ? this.mTimeConsum.hashCode() : 0);
                result = result * 37 + (this.mStatusCode != null ? this.mStatusCode.hashCode() : 0);
                result = result * 37 + (this.mProPath != null ? this.mProPath.hashCode() : 0);
                result = result * 37 + (this.mReqDataSize != null ? this.mReqDataSize.hashCode() : 0);
                result = result * 37 + (this.mResDataSize != null ? this.mResDataSize.hashCode() : 0);
                result = result * 37 + (this.mErrorRequest != null ? this.mErrorRequest.hashCode() : 0);
                result = result * 37 + (this.mErrorResponse != null ? this.mErrorResponse.hashCode() : 0);
                result = result * 37 + (this.mDNSUse != null ? this.mDNSUse.hashCode() : 0);
                result = result * 37 + (this.mInterfaceDNSUse != null ? this.mInterfaceDNSUse.hashCode() : 0);
                result = result * 37 + (this.mDNSSuccess != null ? this.mDNSSuccess.hashCode() : 0);
                result = result * 37 + (this.mServerIp != null ? this.mServerIp.hashCode() : 0);
                result = result * 37 + (this.mCarrier != null ? this.mCarrier.hashCode() : 0);
                result = result * 37 + (this.mSid != null ? this.mSid.hashCode() : 0);
                result = result * 37 + (this.mHeaderInfo != null ? this.mHeaderInfo.hashCode() : 0);
                result = result * 37 + (this.mNetChange != null ? this.mNetChange.hashCode() : 0);
                result = result * 37 + (this.mReConnection != null ? this.mReConnection.hashCode() : 0);
                result = result * 37 + (this.mClientIp != null ? this.mClientIp.hashCode() : 0);
                result = result * 37 + (this.mNameLookUpTime != null ? this.mNameLookUpTime.hashCode() : 0);
                result = result * 37 + (this.mConnectTime != null ? this.mConnectTime.hashCode() : 0);
                result = result * 37 + (this.mSslHandshakeTime != null ? this.mSslHandshakeTime.hashCode() : 0);
                result = result * 37 + (this.mPreTransferTime != null ? this.mPreTransferTime.hashCode() : 0);
                result = result * 37 + (this.mStartTransferTime != null ? this.mStartTransferTime.hashCode() : 0);
                // Caching holds because every field is final and refers to an immutable value, so
                // the hash cannot change after construction.
                this.hashCode = result;
            }

            return result;
        }
    }

    /**
     * Mutable counterpart of the message: every field starts null and can be set directly, since
     * each is public, or through the chained setters. The adapter's decoder also fills it by field
     * name before calling build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NetInterfaceInfo, NetInterfaceInfo.Builder> {
        /**
         * Separate from the outer class's hook; only build below reads this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long mTime;

        public Integer mProType;

        public String mHostName;

        public String mPath;

        public Integer mRequestType;

        public Integer mNetType;

        public Long mTimeConsum;

        public Integer mStatusCode;

        public String mProPath;

        public Long mReqDataSize;

        public Long mResDataSize;

        public String mErrorRequest;

        public String mErrorResponse;

        public Integer mDNSUse;

        public Integer mInterfaceDNSUse;

        public Integer mDNSSuccess;

        public String mServerIp;

        public String mCarrier;

        public String mSid;

        public String mHeaderInfo;

        public Integer mNetChange;

        public Integer mReConnection;

        public String mClientIp;

        public Double mNameLookUpTime;

        public Double mConnectTime;

        public Double mSslHandshakeTime;

        public Double mPreTransferTime;

        public Double mStartTransferTime;

        /**
         * Leaves every field null, so a build with no setters called gives a message whose fields
         * all read null and that encodes to zero bytes.
         */
        public Builder() {
        }

        /**
         * Each setter stores its argument as is, so passing null clears the field, and returns
         * this so calls can chain.
         */
        public NetInterfaceInfo.Builder mTime(Long mTime) {
            this.mTime = mTime;
            return this;
        }

        public NetInterfaceInfo.Builder mProType(Integer mProType) {
            this.mProType = mProType;
            return this;
        }

        public NetInterfaceInfo.Builder mHostName(String mHostName) {
            this.mHostName = mHostName;
            return this;
        }

        public NetInterfaceInfo.Builder mPath(String mPath) {
            this.mPath = mPath;
            return this;
        }

        public NetInterfaceInfo.Builder mRequestType(Integer mRequestType) {
            this.mRequestType = mRequestType;
            return this;
        }

        public NetInterfaceInfo.Builder mNetType(Integer mNetType) {
            this.mNetType = mNetType;
            return this;
        }

        public NetInterfaceInfo.Builder mTimeConsum(Long mTimeConsum) {
            this.mTimeConsum = mTimeConsum;
            return this;
        }

        public NetInterfaceInfo.Builder mStatusCode(Integer mStatusCode) {
            this.mStatusCode = mStatusCode;
            return this;
        }

        public NetInterfaceInfo.Builder mProPath(String mProPath) {
            this.mProPath = mProPath;
            return this;
        }

        public NetInterfaceInfo.Builder mReqDataSize(Long mReqDataSize) {
            this.mReqDataSize = mReqDataSize;
            return this;
        }

        public NetInterfaceInfo.Builder mResDataSize(Long mResDataSize) {
            this.mResDataSize = mResDataSize;
            return this;
        }

        public NetInterfaceInfo.Builder mErrorRequest(String mErrorRequest) {
            this.mErrorRequest = mErrorRequest;
            return this;
        }

        public NetInterfaceInfo.Builder mErrorResponse(String mErrorResponse) {
            this.mErrorResponse = mErrorResponse;
            return this;
        }

        /**
         * Setters take boxed types, so a primitive argument autoboxes, and a null Integer leaves
         * the field off the wire.
         */
        public NetInterfaceInfo.Builder mDNSUse(Integer mDNSUse) {
            this.mDNSUse = mDNSUse;
            return this;
        }

        public NetInterfaceInfo.Builder mInterfaceDNSUse(Integer mInterfaceDNSUse) {
            this.mInterfaceDNSUse = mInterfaceDNSUse;
            return this;
        }

        public NetInterfaceInfo.Builder mDNSSuccess(Integer mDNSSuccess) {
            this.mDNSSuccess = mDNSSuccess;
            return this;
        }

        public NetInterfaceInfo.Builder mServerIp(String mServerIp) {
            this.mServerIp = mServerIp;
            return this;
        }

        public NetInterfaceInfo.Builder mCarrier(String mCarrier) {
            this.mCarrier = mCarrier;
            return this;
        }

        public NetInterfaceInfo.Builder mSid(String mSid) {
            this.mSid = mSid;
            return this;
        }

        public NetInterfaceInfo.Builder mHeaderInfo(String mHeaderInfo) {
            this.mHeaderInfo = mHeaderInfo;
            return this;
        }

        public NetInterfaceInfo.Builder mNetChange(Integer mNetChange) {
            this.mNetChange = mNetChange;
            return this;
        }

        public NetInterfaceInfo.Builder mReConnection(Integer mReConnection) {
            this.mReConnection = mReConnection;
            return this;
        }

        public NetInterfaceInfo.Builder mClientIp(String mClientIp) {
            this.mClientIp = mClientIp;
            return this;
        }

        /**
         * Double setters accept NaN and infinities; DOUBLE encoding writes them in their
         * eight-byte IEEE form and they decode back unchanged.
         */
        public NetInterfaceInfo.Builder mNameLookUpTime(Double mNameLookUpTime) {
            this.mNameLookUpTime = mNameLookUpTime;
            return this;
        }

        public NetInterfaceInfo.Builder mConnectTime(Double mConnectTime) {
            this.mConnectTime = mConnectTime;
            return this;
        }

        public NetInterfaceInfo.Builder mSslHandshakeTime(Double mSslHandshakeTime) {
            this.mSslHandshakeTime = mSslHandshakeTime;
            return this;
        }

        public NetInterfaceInfo.Builder mPreTransferTime(Double mPreTransferTime) {
            this.mPreTransferTime = mPreTransferTime;
            return this;
        }

        public NetInterfaceInfo.Builder mStartTransferTime(Double mStartTransferTime) {
            this.mStartTransferTime = mStartTransferTime;
            return this;
        }

        public NetInterfaceInfo build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1356, new Class[0], NetInterfaceInfo.class);
            // A patched result is returned instead of a new message, and the builder's fields are
            // left as they were either way.
            if (proxyResult.isSupported) {
                return (NetInterfaceInfo)proxyResult.result;
            } else {
                // Arguments must follow the constructor's parameter order exactly, and many
                // neighbouring parameters share a type, so a swapped pair still compiles.
                // buildUnknownFields gathers the unknown fields added to this builder, whether by
                // newBuilder or by decoding.
                return new NetInterfaceInfo(this.mTime, this.mProType, this.mHostName, this.mPath, this.mRequestType, this.mNetType, this.mTimeConsum, this.mStatusCode, this.mProPath, this.mReqDataSize, this.mResDataSize, this.mErrorRequest, this.mErrorResponse, this.mDNSUse, this.mInterfaceDNSUse, this.mDNSSuccess, this.mServerIp, this.mCarrier, this.mSid, this.mHeaderInfo, this.mNetChange, this.mReConnection, this.mClientIp, this.mNameLookUpTime, this.mConnectTime, this.mSslHandshakeTime, this.mPreTransferTime, this.mStartTransferTime, super.buildUnknownFields());
            }
        }
    }
}
