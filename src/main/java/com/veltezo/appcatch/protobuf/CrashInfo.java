/*
 * Defines an immutable protobuf message describing one crash record, with every field singular and
 * nullable. Its fields are two 64-bit values (time and space), five strings such as path, name,
 * stack, memory and module name, and four 32-bit integers. Callers fill the nested Builder through
 * chained setters and call build(), which passes the values and any unknown fields to the full
 * constructor; newBuilder copies a message back into a Builder for editing. ADAPTER encodes and
 * decodes by the @WireField tags using the INT64, INT32 and STRING adapters, and equals and
 * hashCode cover every field plus the unknown fields. newBuilder, equals, hashCode and build first
 * consult the Robust PatchProxy hook and return its result when a patch supports them.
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

public final class CrashInfo extends Message<CrashInfo, CrashInfo.Builder> {
    public static final ProtoAdapter<CrashInfo> ADAPTER = ProtoAdapter.newMessageAdapter(CrashInfo.class);
    /**
     * Default constants offered to callers. Neither the constructor nor build() applies them, so a
     * field that is never set stays null rather than taking these values.
     */
    public static final Long DEFAULT_MTIME = 0L;
    public static final String DEFAULT_MPATH = "";
    public static final String DEFAULT_MNAME = "";
    public static final Integer DEFAULT_MTYPE = 0;
    public static final String DEFAULT_MSTACK = "";
    public static final Integer DEFAULT_MNETTYPE = 0;
    public static final Integer DEFAULT_MSCREEN = 0;
    public static final Integer DEFAULT_MBATTERY = 0;
    public static final String DEFAULT_MMEMORY = "";
    public static final Long DEFAULT_MSPACE = 0L;
    public static final String DEFAULT_MRNMODULENAME = "";
    private static final long serialVersionUID = 0;
    /**
     * INT64 carries the full Long range; the Integer fields below use INT32.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mTime;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mPath;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mName;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mType;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mStack;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mNetType;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mScreen;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mBattery;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mMemory;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long mSpace;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mRnModuleName;

    /**
     * Convenience constructor for a record with no unknown fields.
     */
    public CrashInfo(Long mTime, String mPath, String mName, Integer mType, String mStack, Integer mNetType, Integer mScreen, Integer mBattery, String mMemory, Long mSpace, String mRnModuleName) {
        this(mTime, mPath, mName, mType, mStack, mNetType, mScreen, mBattery, mMemory, mSpace, mRnModuleName, ByteString.EMPTY);
    }

    public CrashInfo(Long mTime, String mPath, String mName, Integer mType, String mStack, Integer mNetType, Integer mScreen, Integer mBattery, String mMemory, Long mSpace, String mRnModuleName, ByteString unknownFields) {
        // Values are stored exactly as given, null included; no defaults or checks are applied
        // here.
        super(ADAPTER, unknownFields);
        this.mTime = mTime;
        this.mPath = mPath;
        this.mName = mName;
        this.mType = mType;
        this.mStack = mStack;
        this.mNetType = mNetType;
        this.mScreen = mScreen;
        this.mBattery = mBattery;
        this.mMemory = mMemory;
        this.mSpace = mSpace;
        this.mRnModuleName = mRnModuleName;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Builder newBuilder() {
        Builder result = null;
        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1325, new Class[]{}, Builder.class);
        if (proxy.isSupported) {
            result = (Builder) proxy.result;
            return result;
        }
        //  结束

        Builder builder = new Builder();
        builder.mTime = this.mTime;
        builder.mPath = this.mPath;
        builder.mName = this.mName;
        builder.mType = this.mType;
        builder.mStack = this.mStack;
        builder.mNetType = this.mNetType;
        builder.mScreen = this.mScreen;
        builder.mBattery = this.mBattery;
        builder.mMemory = this.mMemory;
        builder.mSpace = this.mSpace;
        builder.mRnModuleName = this.mRnModuleName;
        // Keeps unknown fields from decoding, so rebuilding the record does not drop them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {

        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1326, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        //  结束

        boolean isEqual;
        if (other == this) {
            isEqual = true;
        } else if (!(other instanceof CrashInfo)) {
            isEqual = false;
        } else {
            CrashInfo that = (CrashInfo) other;
            // Every field goes through Internal.equals, so null equals null but never equals a
            // value such as 0L. A record with mTime null and one with mTime 0 are unequal, even
            // though 0 is the declared default.
            isEqual = this.unknownFields().equals(that.unknownFields()) && Internal.equals(this.mTime, that.mTime) && Internal.equals(this.mPath, that.mPath) && Internal.equals(this.mName, that.mName) && Internal.equals(this.mType, that.mType) && Internal.equals(this.mStack, that.mStack) && Internal.equals(this.mNetType, that.mNetType) && Internal.equals(this.mScreen, that.mScreen) && Internal.equals(this.mBattery, that.mBattery) && Internal.equals(this.mMemory, that.mMemory) && Internal.equals(this.mSpace, that.mSpace) && Internal.equals(this.mRnModuleName, that.mRnModuleName);
        }
        return isEqual;
    }

    public int hashCode() {

        //  开始 代码补丁逻辑
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1327, new Class[]{}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        //  结束

        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Folds the 11 fields with a factor of 37, counting null as 0. For example, a running
            // value of 3 followed by mTime 5L gives 3*37 + Long.hashCode(5) = 111 + 5 = 116.
            result = result * 37 + (this.mTime != null ? this.mTime.hashCode() : 0);
            result = result * 37 + (this.mPath != null ? this.mPath.hashCode() : 0);
            result = result * 37 + (this.mName != null ? this.mName.hashCode() : 0);
            result = result * 37 + (this.mType != null ? this.mType.hashCode() : 0);
            result = result * 37 + (this.mStack != null ? this.mStack.hashCode() : 0);
            result = result * 37 + (this.mNetType != null ? this.mNetType.hashCode() : 0);
            result = result * 37 + (this.mScreen != null ? this.mScreen.hashCode() : 0);
            result = result * 37 + (this.mBattery != null ? this.mBattery.hashCode() : 0);
            result = result * 37 + (this.mMemory != null ? this.mMemory.hashCode() : 0);
            result = result * 37 + (this.mSpace != null ? this.mSpace.hashCode() : 0);
            result = result * 37 + (this.mRnModuleName != null ? this.mRnModuleName.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Builder fields start null. The setters store their argument without any check and return
     * this, so calls can be chained.
     */
    public static final class Builder extends Message.Builder<CrashInfo, Builder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Long mTime;
        public String mPath;
        public String mName;
        public Integer mType;
        public String mStack;
        public Integer mNetType;
        public Integer mScreen;
        public Integer mBattery;
        public String mMemory;
        public Long mSpace;
        public String mRnModuleName;

        public Builder() {
        }

        public Builder mTime(Long mTime) {
            this.mTime = mTime;
            return this;
        }

        public Builder mPath(String mPath) {
            this.mPath = mPath;
            return this;
        }

        public Builder mName(String mName) {
            this.mName = mName;
            return this;
        }

        public Builder mType(Integer mType) {
            this.mType = mType;
            return this;
        }

        public Builder mStack(String mStack) {
            this.mStack = mStack;
            return this;
        }

        public Builder mNetType(Integer mNetType) {
            this.mNetType = mNetType;
            return this;
        }

        public Builder mScreen(Integer mScreen) {
            this.mScreen = mScreen;
            return this;
        }

        public Builder mBattery(Integer mBattery) {
            this.mBattery = mBattery;
            return this;
        }

        public Builder mMemory(String mMemory) {
            this.mMemory = mMemory;
            return this;
        }

        public Builder mSpace(Long mSpace) {
            this.mSpace = mSpace;
            return this;
        }

        public Builder mRnModuleName(String mRnModuleName) {
            this.mRnModuleName = mRnModuleName;
            return this;
        }

        /**
         * Each call creates a new CrashInfo from the current field values, so the builder can be
         * reused. Later setter calls do not affect records that were already built.
         */
        public CrashInfo build() {

            //  开始 代码补丁逻辑
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1328, new Class[]{}, CrashInfo.class);
            if (proxy.isSupported) {
                return (CrashInfo) proxy.result;
            }
            //  结束
            return new CrashInfo(this.mTime, this.mPath, this.mName, this.mType, this.mStack, this.mNetType, this.mScreen, this.mBattery, this.mMemory, this.mSpace, this.mRnModuleName, this.buildUnknownFields());
        }
    }
}
