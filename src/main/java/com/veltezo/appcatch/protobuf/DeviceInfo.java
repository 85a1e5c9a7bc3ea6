/*
 * Defines the immutable device-description message that the Wire runtime encodes and decodes as
 * protobuf tags 1 to 10. Callers fill a Builder through chained setters and call build() to get an
 * instance. newBuilder() turns an instance back into a Builder by copying every field and the
 * unknown-field bytes. equals() and hashCode() read the same ten fields plus unknownFields, and
 * hashCode caches its result in the inherited hashCode field. newBuilder, equals, hashCode and
 * build first ask the Robust PatchProxy for a patched result and run their own body only when it
 * reports none.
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
 * 设备信息
 */
public final class DeviceInfo extends Message<DeviceInfo, DeviceInfo.Builder> {
    /**
     * Hook read by PatchProxy.proxy in newBuilder, equals and hashCode. While no patch is
     * installed, the proxy reports isSupported false and the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<DeviceInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DeviceInfo.class);

    /**
     * Pins the Java serialization id so serialized instances stay readable while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 0L;

    /**
     * No shown code uses the DEFAULT_ constants: the constructors and build() store null for an
     * unset field rather than this value.
     */
    public static final String DEFAULT_MDEVICETOKEN = "";

    public static final String DEFAULT_MCHANNEL = "";

    /**
     * Boxed Integer, so an unset client type (null) stays distinct from an explicit 0, and
     * equals() treats the two as different.
     */
    public static final Integer DEFAULT_MCLIENTTYPE = 0;

    /**
     * A tag 1 string that is stored exactly as given. No shown code checks its format or length,
     * and null is accepted.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String mDevicetoken;

    /**
     * 申请Channel 分配的渠道号
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String mChannel;

    /**
     * Encoded as protobuf int32, so a negative value takes ten bytes on the wire, because int32
     * varints are sign-extended to 64 bits.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer mClientType;

    /**
     * 设备厂商
     **/
    public static final String DEFAULT_MDEVICEMANU = "";

    /**
     * 设备厂商
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String mDeviceManu;

    /**
     * 默认""
     **/

    public static final String DEFAULT_MDEVICECPU = "";

    /**
     * 设备cpu
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String mDeviceCpu;

    /**
     * 默认false
     **/
    public static final Boolean DEFAULT_MISROOT = false;

    /**
     * 是否root
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 6
    )
    public final Boolean mIsRoot;

    /**
     * 默认""
     */
      public static final String DEFAULT_MSYSVERSION = "";

    /**
     * A tag 7 string, kept as given with no trimming or defaulting, like the other string fields
     * here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String mSysVersion;

    /**
     * app版本号
     */
    public static final String DEFAULT_MAPPVERSION = "";

    /**
     * A tag 8 string, stored exactly as passed to the constructor or Builder.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String mAppVersion;

    /**
     * 设备支持的CPU列表
     */
    public static final String DEFAULT_MDEVICESUPPORTCPUS = "";

    /**
     * Carries the supported CPU list as a single STRING field, not a repeated field, so any
     * separator inside it is a matter between producer and consumer.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String mDeviceSupportCpus;

    /**
     * Android ID,
     */
    public static final String DEFAULT_MANDROIDID = "";

    /**
     * Tag 10 is the highest tag used here. A new field needs an unused tag and matching changes in
     * both constructors, newBuilder, equals, hashCode and the Builder.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String mAndroidId;

    /**
     * Used for freshly made messages: it passes ByteString.EMPTY, so the message carries no
     * unknown fields.
     */
    public DeviceInfo(String mDevicetoken, String mChannel, Integer mClientType, String mDeviceManu, String mDeviceCpu, Boolean mIsRoot, String mSysVersion, String mAppVersion, String mDeviceSupportCpus, String mAndroidId) {
        this(mDevicetoken, mChannel, mClientType, mDeviceManu, mDeviceCpu, mIsRoot, mSysVersion, mAppVersion, mDeviceSupportCpus, mAndroidId, ByteString.EMPTY);
    }

    /**
     * Called by build(). unknownFields holds bytes for tags this class does not declare, so those
     * bytes survive a decode-then-encode round trip.
     */
    public DeviceInfo(String mDevicetoken, String mChannel, Integer mClientType, String mDeviceManu, String mDeviceCpu, Boolean mIsRoot, String mSysVersion, String mAppVersion, String mDeviceSupportCpus, String mAndroidId, ByteString unknownFields) {
        // Hands the adapter and unknown-field bytes to Message, whose unknownFields() later
        // returns them to newBuilder, equals and hashCode.
        super(ADAPTER, unknownFields);
        this.mDevicetoken = mDevicetoken;
        this.mChannel = mChannel;
        this.mClientType = mClientType;
        this.mDeviceManu = mDeviceManu;
        this.mDeviceCpu = mDeviceCpu;
        this.mIsRoot = mIsRoot;
        this.mSysVersion = mSysVersion;
        this.mAppVersion = mAppVersion;
        this.mDeviceSupportCpus = mDeviceSupportCpus;
        this.mAndroidId = mAndroidId;
    }

    /**
     * Returns a mutable copy holding all ten fields and the unknown bytes, so newBuilder().build()
     * equals this message. The copy shares the same immutable String, Integer and Boolean objects.
     */
    public DeviceInfo.Builder newBuilder() {
        // If a patch is installed, its result replaces the whole method; otherwise
        // proxy.isSupported is false and the copy below is built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1333, new java.lang.Class[0], DeviceInfo.Builder.class);
        if (proxy.isSupported) {
            return (DeviceInfo.Builder) proxy.result;
        } else {
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            builder.mDevicetoken = this.mDevicetoken;
            builder.mChannel = this.mChannel;
            builder.mClientType = this.mClientType;
            builder.mDeviceManu = this.mDeviceManu;
            builder.mDeviceCpu = this.mDeviceCpu;
            builder.mIsRoot = this.mIsRoot;
            builder.mSysVersion = this.mSysVersion;
            builder.mAppVersion = this.mAppVersion;
            builder.mDeviceSupportCpus = this.mDeviceSupportCpus;
            builder.mAndroidId = this.mAndroidId;
            // Without this step, editing and rebuilding would drop tags that this class does not
            // declare.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1334, new java.lang.Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            // Returns false for null or any non-DeviceInfo. Otherwise it compares unknownFields
            // first, then each field with Internal.equals, which counts two nulls as equal. An
            // unset field therefore matches only another unset field: null against "" is unequal.
            return !(other instanceof DeviceInfo) ? false : (this.unknownFields().equals(((DeviceInfo) other).unknownFields())) && (Internal.equals(this.mDevicetoken, ((DeviceInfo) other).mDevicetoken)) && (Internal.equals(this.mChannel, ((DeviceInfo) other).mChannel)) && (Internal.equals(this.mClientType, ((DeviceInfo) other).mClientType)) && (Internal.equals(this.mDeviceManu, ((DeviceInfo) other).mDeviceManu)) && (Internal.equals(this.mDeviceCpu, ((DeviceInfo) other).mDeviceCpu)) && (Internal.equals(this.mIsRoot, ((DeviceInfo) other).mIsRoot)) && (Internal.equals(this.mSysVersion, ((DeviceInfo) other).mSysVersion)) && (Internal.equals(this.mAppVersion, ((DeviceInfo) other).mAppVersion)) && (Internal.equals(this.mDeviceSupportCpus, ((DeviceInfo) other).mDeviceSupportCpus)) && Internal.equals(this.mAndroidId, ((DeviceInfo) other).mAndroidId);
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335, new java.lang.Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            // The inherited cache treats 0 as "not computed yet", so a message whose hash happens
            // to be 0 is recomputed on every call.
            int result = this.hashCode;
            if (result == 0) {
                int hash = this.unknownFields().hashCode();
                // Each step multiplies the running value by 37 and adds the next field's hash, or
                // 0 for null, in the same field order as equals; int overflow wraps silently. For
                // example, with unknown hash 2 and a device token whose hash is 5, the running
                // value is 2*37+5=79, then 79*37=2923 before mChannel is added.
                byte multiplier = 37;
                int sum = hash * multiplier;
                String text = this.mDevicetoken;
                int hashCode = sum + (text != null ? text.hashCode() : 0);
                hash = hashCode * multiplier;
                text = this.mChannel;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                Integer number = this.mClientType;
                sum = hash + (number != null ? number.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mDeviceManu;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mDeviceCpu;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                Boolean flag = this.mIsRoot;
                sum = hash + (flag != null ? flag.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mSysVersion;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mAppVersion;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mDeviceSupportCpus;
                sum = hash + (text != null ? text.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mAndroidId;
                result = hash + (text != null ? text.hashCode() : 0);
                // Stored so later calls return at once. This holds because every field is final
                // and never changes after construction.
                this.hashCode = result;
            }
            return result;
        }
    }

    /**
     * Holds values before build(). The fields are public and the setters only assign, so nothing
     * validates or defaults a value. One Builder can be built repeatedly, and each build() makes a
     * new DeviceInfo from the current values.
     */
    public static final class Builder extends Message.Builder<DeviceInfo, DeviceInfo.Builder> {
        /**
         * The Builder's own hook, consulted by build().
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mDevicetoken;

        public String mChannel;

        public Integer mClientType;

        public String mDeviceManu;

        public String mDeviceCpu;

        public Boolean mIsRoot;

        public String mSysVersion;

        public String mAppVersion;

        public String mDeviceSupportCpus;

        public String mAndroidId;

        public Builder() {
        }

        /**
         * Each setter returns this so calls chain, for example new
         * Builder().mChannel(c).mIsRoot(true).build(). Passing null clears the field.
         */
        public DeviceInfo.Builder mDevicetoken(String mDevicetoken) {
            this.mDevicetoken = mDevicetoken;
            return this;
        }

        public DeviceInfo.Builder mChannel(String mChannel) {
            this.mChannel = mChannel;
            return this;
        }

        public DeviceInfo.Builder mClientType(Integer mClientType) {
            this.mClientType = mClientType;
            return this;
        }

        public DeviceInfo.Builder mDeviceManu(String mDeviceManu) {
            this.mDeviceManu = mDeviceManu;
            return this;
        }

        public DeviceInfo.Builder mDeviceCpu(String mDeviceCpu) {
            this.mDeviceCpu = mDeviceCpu;
            return this;
        }

        public DeviceInfo.Builder mIsRoot(Boolean mIsRoot) {
            this.mIsRoot = mIsRoot;
            return this;
        }

        public DeviceInfo.Builder mSysVersion(String mSysVersion) {
            this.mSysVersion = mSysVersion;
            return this;
        }

        public DeviceInfo.Builder mAppVersion(String mAppVersion) {
            this.mAppVersion = mAppVersion;
            return this;
        }

        public DeviceInfo.Builder mDeviceSupportCpus(String mDeviceSupportCpus) {
            this.mDeviceSupportCpus = mDeviceSupportCpus;
            return this;
        }

        public DeviceInfo.Builder mAndroidId(String mAndroidId) {
            this.mAndroidId = mAndroidId;
            return this;
        }

        public DeviceInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1336, new java.lang.Class[0], DeviceInfo.class);
            // super.buildUnknownFields() supplies the bytes added through addUnknownFields, as
            // newBuilder does, so they reach the new message.
            return proxy.isSupported?(DeviceInfo)proxy.result:new DeviceInfo(this.mDevicetoken, this.mChannel, this.mClientType, this.mDeviceManu, this.mDeviceCpu, this.mIsRoot, this.mSysVersion, this.mAppVersion, this.mDeviceSupportCpus, this.mAndroidId, super.buildUnknownFields());
        }
    }
}
