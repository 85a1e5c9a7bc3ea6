/*
 * Defines an immutable protobuf message that bundles one device record, one location record and
 * seven repeated lists: crash, network-interface, page-time, curl-network, H5-error, event and
 * network-diagnosis records. Each part is encoded through its own type's ADAPTER. Callers fill the
 * nested Builder and call build(), which hands its values to the full constructor; that
 * constructor freezes every list, and newBuilder copies them back into mutable lists for editing.
 * ADAPTER reads the @WireField tags to encode and decode, while equals and hashCode cover the same
 * fields plus any unknown fields kept from decoding. Every method except the constructors and the
 * two singular setters first asks the Robust PatchProxy whether a patch replaces it, and runs its
 * own body only when none does.
 */
package com.veltezo.appcatch.protobuf;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class Allinfos extends Message<Allinfos, Allinfos.Builder> {
    public static final ProtoAdapter<Allinfos> ADAPTER = ProtoAdapter.newMessageAdapter(Allinfos.class);
    private static final long serialVersionUID = 0;
    /**
     * Singular field that may be null; equals treats two nulls as equal, and hashCode counts null
     * as 0.
     */
    @WireField(
            tag = 1,
            adapter = "com.veltezo.appcatch.protobuf.DeviceInfo#ADAPTER"
    )
    public final DeviceInfo mDeviceInfo;
    @WireField(
            tag = 2,
            adapter = "com.veltezo.appcatch.protobuf.LocationInfo#ADAPTER"
    )
    public final LocationInfo mLocationInfo;
    /**
     * REPEATED lists are never null after construction, because the constructor passes each one
     * through immutableCopyOf. equals and hashCode rely on this and call the list methods without
     * null checks.
     */
    @WireField(
            tag = 3,
            adapter = "com.veltezo.appcatch.protobuf.CrashInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CrashInfo> mCrashInfo;
    @WireField(
            tag = 4,
            adapter = "com.veltezo.appcatch.protobuf.NetInterfaceInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<NetInterfaceInfo> mNetInterfaceInfo;
    @WireField(
            tag = 5,
            adapter = "com.veltezo.appcatch.protobuf.PageTimeInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PageTimeInfo> mPageTimeInfo;
    @WireField(
            tag = 6,
            adapter = "com.veltezo.appcatch.protobuf.CurlNetworkInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CurlNetworkInfo> mCurlNetworkInfo;
    @WireField(
            tag = 7,
            adapter = "com.veltezo.appcatch.protobuf.H5ErrorInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<H5ErrorInfo> mH5ErrorInfo;
    @WireField(
            tag = 8,
            adapter = "com.veltezo.appcatch.protobuf.EventInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<EventInfo> mEventInfo;
    @WireField(
            tag = 9,
            adapter = "com.veltezo.appcatch.protobuf.NetDiagnosis#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<NetDiagnosis> mNetDiagnosis;

    /**
     * Convenience constructor for a message with no unknown fields; it delegates with an empty
     * unknown-field buffer.
     */
    public Allinfos(DeviceInfo mDeviceInfo, LocationInfo mLocationInfo, List<CrashInfo> mCrashInfo, List<NetInterfaceInfo> mNetInterfaceInfo, List<PageTimeInfo> mPageTimeInfo, List<CurlNetworkInfo> mCurlNetworkInfo, List<H5ErrorInfo> mH5ErrorInfo, List<EventInfo> mEventInfo, List<NetDiagnosis> mNetDiagnosis) {
        this(mDeviceInfo, mLocationInfo, mCrashInfo, mNetInterfaceInfo, mPageTimeInfo, mCurlNetworkInfo, mH5ErrorInfo, mEventInfo, mNetDiagnosis, ByteString.EMPTY);
    }

    public Allinfos(DeviceInfo mDeviceInfo, LocationInfo mLocationInfo, List<CrashInfo> mCrashInfo, List<NetInterfaceInfo> mNetInterfaceInfo, List<PageTimeInfo> mPageTimeInfo, List<CurlNetworkInfo> mCurlNetworkInfo, List<H5ErrorInfo> mH5ErrorInfo, List<EventInfo> mEventInfo, List<NetDiagnosis> mNetDiagnosis, ByteString unknownFields) {
        // Each list is copied into an unmodifiable list, so later changes to the caller's list or
        // a Builder's list don't reach this message. A null list makes immutableCopyOf throw
        // instead of storing null.
        super(ADAPTER, unknownFields);
        this.mDeviceInfo = mDeviceInfo;
        this.mLocationInfo = mLocationInfo;
        this.mCrashInfo = Internal.immutableCopyOf("mCrashInfo", mCrashInfo);
        this.mNetInterfaceInfo = Internal.immutableCopyOf("mNetInterfaceInfo", mNetInterfaceInfo);
        this.mPageTimeInfo = Internal.immutableCopyOf("mPageTimeInfo", mPageTimeInfo);
        this.mCurlNetworkInfo = Internal.immutableCopyOf("mCurlNetworkInfo", mCurlNetworkInfo);
        this.mH5ErrorInfo = Internal.immutableCopyOf("mH5ErrorInfo", mH5ErrorInfo);
        this.mEventInfo = Internal.immutableCopyOf("mEventInfo", mEventInfo);
        this.mNetDiagnosis = Internal.immutableCopyOf("mNetDiagnosis", mNetDiagnosis);
    }

    /**
     * Robust patch slot passed to every PatchProxy.proxy call in this class. When the proxy
     * reports isSupported, the patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Builder newBuilder() {
        Builder result = null;
        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1314, new Class[]{}, Builder.class);
        if (proxy.isSupported) {
            result = (Builder) proxy.result;
            return result;
        }
        //  结束
        Builder builder = new Builder();
        builder.mDeviceInfo = this.mDeviceInfo;
        builder.mLocationInfo = this.mLocationInfo;
        // Lists are copied into mutable lists, so the builder can add to them without touching
        // this message's unmodifiable lists.
        builder.mCrashInfo = Internal.copyOf("mCrashInfo", this.mCrashInfo);
        builder.mNetInterfaceInfo = Internal.copyOf("mNetInterfaceInfo", this.mNetInterfaceInfo);
        builder.mPageTimeInfo = Internal.copyOf("mPageTimeInfo", this.mPageTimeInfo);
        builder.mCurlNetworkInfo = Internal.copyOf("mCurlNetworkInfo", this.mCurlNetworkInfo);
        builder.mH5ErrorInfo = Internal.copyOf("mH5ErrorInfo", this.mH5ErrorInfo);
        builder.mEventInfo = Internal.copyOf("mEventInfo", this.mEventInfo);
        builder.mNetDiagnosis = Internal.copyOf("mNetDiagnosis", this.mNetDiagnosis);
        // Carrying the unknown fields over lets a decode, edit and rebuild cycle keep fields this
        // class does not declare.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {

        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1315, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        //  结束

        boolean isEqual;
        // The identity check short-circuits. The last branch compares the unknown fields first and
        // then each field in declaration order.
        if (other == this) {
            isEqual = true;
        } else if (!(other instanceof Allinfos)) {
            isEqual = false;
        } else {
            Allinfos that = (Allinfos) other;
            // Lists are compared with List.equals, so element order counts: [a, b] and [b, a] are
            // unequal. The two singular fields use Internal.equals, which treats two nulls as
            // equal.
            isEqual = this.unknownFields().equals(that.unknownFields()) && Internal.equals(this.mDeviceInfo, that.mDeviceInfo) && Internal.equals(this.mLocationInfo, that.mLocationInfo) && this.mCrashInfo.equals(that.mCrashInfo) && this.mNetInterfaceInfo.equals(that.mNetInterfaceInfo) && this.mPageTimeInfo.equals(that.mPageTimeInfo) && this.mCurlNetworkInfo.equals(that.mCurlNetworkInfo) && this.mH5ErrorInfo.equals(that.mH5ErrorInfo) && this.mEventInfo.equals(that.mEventInfo) && this.mNetDiagnosis.equals(that.mNetDiagnosis);
        }
        return isEqual;
    }

    public int hashCode() {

        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1316, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        //  结束
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counted as 0. For example, a running value of 2 followed by a null device info
            // gives 2*37+0 = 74. int overflow simply wraps around.
            result = result * 37 + (this.mDeviceInfo != null ? this.mDeviceInfo.hashCode() : 0);
            result = result * 37 + (this.mLocationInfo != null ? this.mLocationInfo.hashCode() : 0);
            result = result * 37 + this.mCrashInfo.hashCode();
            result = result * 37 + this.mNetInterfaceInfo.hashCode();
            result = result * 37 + this.mPageTimeInfo.hashCode();
            result = result * 37 + this.mCurlNetworkInfo.hashCode();
            result = result * 37 + this.mH5ErrorInfo.hashCode();
            result = result * 37 + this.mEventInfo.hashCode();
            result = result * 37 + this.mNetDiagnosis.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable accumulator whose fields are public, so callers can assign them or add to the lists
     * directly. build() can be called more than once, and each call produces its own frozen copy.
     */
    public static final class Builder extends Message.Builder<Allinfos, Builder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DeviceInfo mDeviceInfo;
        public LocationInfo mLocationInfo;
        /**
         * Lists start empty rather than null. Building without calling a list setter therefore
         * yields empty repeated fields and passes immutableCopyOf's null check.
         */
        public List<CrashInfo> mCrashInfo = Internal.newMutableList();
        public List<NetInterfaceInfo> mNetInterfaceInfo = Internal.newMutableList();
        public List<PageTimeInfo> mPageTimeInfo = Internal.newMutableList();
        public List<CurlNetworkInfo> mCurlNetworkInfo = Internal.newMutableList();
        public List<H5ErrorInfo> mH5ErrorInfo = Internal.newMutableList();
        public List<EventInfo> mEventInfo = Internal.newMutableList();
        public List<NetDiagnosis> mNetDiagnosis = Internal.newMutableList();

        public Builder() {
        }

        /**
         * Unlike the list setters, the two singular setters accept null without a check and have
         * no patch hook.
         */
        public Builder mDeviceInfo(DeviceInfo mDeviceInfo) {
            this.mDeviceInfo = mDeviceInfo;
            return this;
        }

        public Builder mLocationInfo(LocationInfo mLocationInfo) {
            this.mLocationInfo = mLocationInfo;
            return this;
        }

        public Builder mCrashInfo(List<CrashInfo> mCrashInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mCrashInfo}, this, changeQuickRedirect, false, 1317, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mCrashInfo);
            this.mCrashInfo = mCrashInfo;
            return this;
        }

        public Builder mNetInterfaceInfo(List<NetInterfaceInfo> mNetInterfaceInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mNetInterfaceInfo}, this, changeQuickRedirect, false, 1318, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mNetInterfaceInfo);
            this.mNetInterfaceInfo = mNetInterfaceInfo;
            return this;
        }

        public Builder mPageTimeInfo(List<PageTimeInfo> mPageTimeInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mPageTimeInfo}, this, changeQuickRedirect, false, 1319, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mPageTimeInfo);
            this.mPageTimeInfo = mPageTimeInfo;
            return this;
        }

        public Builder mCurlNetworkInfo(List<CurlNetworkInfo> mCurlNetworkInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mCurlNetworkInfo}, this, changeQuickRedirect, false, 1320, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mCurlNetworkInfo);
            this.mCurlNetworkInfo = mCurlNetworkInfo;
            return this;
        }

        public Builder mH5ErrorInfo(List<H5ErrorInfo> mH5ErrorInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mH5ErrorInfo}, this, changeQuickRedirect, false, 1321, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mH5ErrorInfo);
            this.mH5ErrorInfo = mH5ErrorInfo;
            return this;
        }

        public Builder mEventInfo(List<EventInfo> mEventInfo) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mEventInfo}, this, changeQuickRedirect, false, 1322, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束

            Internal.checkElementsNotNull(mEventInfo);
            this.mEventInfo = mEventInfo;
            return this;
        }

        public Builder mNetDiagnosis(List<NetDiagnosis> mNetDiagnosis) {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mNetDiagnosis}, this, changeQuickRedirect, false, 1323, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            //  结束
            Internal.checkElementsNotNull(mNetDiagnosis);
            this.mNetDiagnosis = mNetDiagnosis;
            return this;
        }

        public Allinfos build() {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1324, new Class[]{}, Allinfos.class);
            if (proxy.isSupported) {
                return (Allinfos) proxy.result;
            }
            //  结束
            return new Allinfos(this.mDeviceInfo, this.mLocationInfo, this.mCrashInfo, this.mNetInterfaceInfo, this.mPageTimeInfo, this.mCurlNetworkInfo, this.mH5ErrorInfo, this.mEventInfo, this.mNetDiagnosis, this.buildUnknownFields());
        }
    }
}
