/*
 * Immutable Wire protobuf message describing a module package: a delete flag, version, module id,
 * patch URL and MD5, package MD5, download URL, index and module name. Instances are made through
 * Builder.build() or a constructor. newBuilder() copies every field back into a Builder, so a
 * message can be changed by copying it. equals() and hashCode() cover all nine fields plus the
 * unknown fields kept from decoding. Each overridden method first asks PatchProxy whether
 * changeQuickRedirect takes the call; if it does, that result is returned instead of the normal
 * body.
 */
package com.veltezo.app.common.webview.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 模块包信息
 */
public final class PackInfo extends Message<PackInfo, PackInfo.Builder> {
    public static final ProtoAdapter<PackInfo> ADAPTER = ProtoAdapter.newMessageAdapter(PackInfo.class);

    /**
     * The DEFAULT_ constants mirror the proto defaults. Neither the constructors nor build() apply
     * them, so a field that is never set stays null.
     */
    public static final Boolean DEFAULT_DELETE = false;

    public static final Integer DEFAULT_VERSION = 0;

    public static final Integer DEFAULT_MODULEID = 0;

    public static final String DEFAULT_PATCHURL = "";

    public static final String DEFAULT_PATCHMD5 = "";

    public static final String DEFAULT_MD5 = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_INDEX = "";

    public static final String DEFAULT_MODULENAME = "";

    /**
     * Tags 1 to 9 identify the fields on the wire. Changing a tag or its adapter would make data
     * that is already encoded decode into the wrong field or fail.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean delete;

    /**
     * 最新版本号
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer version;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer moduleId;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String patchUrl;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String patchMD5;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String md5;

    /**
     * 模块包的下载地址
     */
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String index;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String moduleName;

    private static final long serialVersionUID = 0L;

    /**
     * ByteString.EMPTY means the message carries no unknown fields.
     */
    public PackInfo(Boolean delete, Integer version, Integer moduleId, String patchUrl, String patchMD5,
            String md5, String url, String index, String moduleName) {
        this(delete, version, moduleId, patchUrl, patchMD5, md5, url, index, moduleName,
                ByteString.EMPTY);
    }

    /**
     * Values are stored as given, including nulls. super() keeps the adapter and unknownFields for
     * encoding, equality and hashing.
     */
    public PackInfo(Boolean delete, Integer version, Integer moduleId, String patchUrl, String patchMD5,
            String md5, String url, String index, String moduleName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.delete = delete;
        this.version = version;
        this.moduleId = moduleId;
        this.patchUrl = patchUrl;
        this.patchMD5 = patchMD5;
        this.md5 = md5;
        this.url = url;
        this.index = index;
        this.moduleName = moduleName;
    }

    /**
     * Static hook that PatchProxy.proxy reads at the top of each overridden method. While it is
     * null, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        } else {
            // Copying unknownFields along with every declared field means build() on this builder
            // gives a message equal to this one.
            Builder builder = new Builder();
            builder.delete = delete;
            builder.version = version;
            builder.moduleId = moduleId;
            builder.patchUrl = patchUrl;
            builder.patchMD5 = patchMD5;
            builder.md5 = md5;
            builder.url = url;
            builder.index = index;
            builder.moduleName = moduleName;
            builder.addUnknownFields(unknownFields());
            return builder;
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1052, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (other == this) return true;
        // The instanceof test also rejects null, so a null argument returns false.
        if (!(other instanceof PackInfo)) return false;
        PackInfo o = (PackInfo) other;
        // Internal.equals treats two nulls as equal, so messages with the same unset fields still
        // match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(delete, o.delete)
                && Internal.equals(version, o.version)
                && Internal.equals(moduleId, o.moduleId)
                && Internal.equals(patchUrl, o.patchUrl)
                && Internal.equals(patchMD5, o.patchMD5)
                && Internal.equals(md5, o.md5)
                && Internal.equals(url, o.url)
                && Internal.equals(index, o.index)
                && Internal.equals(moduleName, o.moduleName);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1053, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Uses the hashCode cache inherited from Message, where 0 means not yet computed. A
            // message whose hash works out to exactly 0 is therefore recomputed on every call.
            int result = hashCode;
            if (result != 0) return result;
            // Starts from the unknown-fields hash h and then applies result*37 + fieldHash once
            // per field, with null adding 0. For example, if only delete is true (Boolean hash
            // 1231), the value is h*37+1231, multiplied by 37 eight more times.
            result = unknownFields().hashCode();
            result = result * 37 + (delete != null ? delete.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (moduleId != null ? moduleId.hashCode() : 0);
            result = result * 37 + (patchUrl != null ? patchUrl.hashCode() : 0);
            result = result * 37 + (patchMD5 != null ? patchMD5.hashCode() : 0);
            result = result * 37 + (md5 != null ? md5.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (index != null ? index.hashCode() : 0);
            result = result * 37 + (moduleName != null ? moduleName.hashCode() : 0);
            hashCode = result;
            return result;
        }
    }

    /**
     * Mutable builder with public fields. Each setter returns this so calls can be chained, and
     * nothing is validated before build().
     */
    public static final class Builder extends Message.Builder<PackInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Boolean delete;

        public Integer version;

        public Integer moduleId;

        public String patchUrl;

        public String patchMD5;

        public String md5;

        public String url;

        public String index;

        public String moduleName;

        public Builder() {
        }

        public Builder delete(Boolean delete) {
            this.delete = delete;
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public Builder moduleId(Integer moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder patchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
            return this;
        }

        public Builder patchMD5(String patchMD5) {
            this.patchMD5 = patchMD5;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder index(String index) {
            this.index = index;
            return this;
        }

        public Builder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        @Override
        public PackInfo build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], PackInfo.class);
            if (proxyResult.isSupported) {
                return (PackInfo) proxyResult.result;
            } else {
                // buildUnknownFields() carries over anything added through addUnknownFields, for
                // example by newBuilder(), so unknown fields survive a round trip.
                return new PackInfo(delete, version, moduleId, patchUrl, patchMD5,
                        md5, url, index, moduleName, buildUnknownFields());
            }
        }
    }
}
