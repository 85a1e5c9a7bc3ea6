/*
 * Defines the immutable event message with a name at tag 1, an int64 time at tag 2 and a string
 * payload at tag 3. The Wire adapter, built from the @WireField annotations, encodes and decodes
 * it. Instances come from the Builder's chained setters and build(), and newBuilder() copies an
 * instance back into a Builder, unknown-field bytes included. equals and hashCode read the same
 * three fields plus those bytes. newBuilder, equals, hashCode and build first ask the Robust
 * PatchProxy for a patched result.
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

public final class EventInfo extends Message<EventInfo, EventInfo.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<EventInfo> ADAPTER = ProtoAdapter.newMessageAdapter(EventInfo.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MEVENTNAME = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String mEventName;

    /**
     * Not applied by any shown code, so an unset mTime stays null rather than 0.
     */
    public static final Long DEFAULT_MTIME = 0L;

    /**
     * Int64 carried as a boxed Long, so an absent time (null) is distinct from 0.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long mTime;

    /**
     * The event payload is one string, not a repeated field, so any structure inside it is up to
     * producer and consumer.
     */
    public static final String DEFAULT_MEVENTS = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String mEvents;

    public EventInfo(String mEventName, Long mTime, String mEvents) {
        // Passes ByteString.EMPTY, so a newly made event carries no unknown fields.
        this(mEventName, mTime, mEvents, ByteString.EMPTY);
    }

    public EventInfo(String mEventName, Long mTime, String mEvents, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mEventName = mEventName;
        this.mTime = mTime;
        this.mEvents = mEvents;
    }

    public EventInfo.Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1337, new Class[0], EventInfo.Builder.class);
        if (proxy.isSupported) {
            return (EventInfo.Builder) proxy.result;
        } else {
            EventInfo.Builder builder = new EventInfo.Builder();
            builder.mEventName = this.mEventName;
            builder.mTime = this.mTime;
            builder.mEvents = this.mEvents;
            // Copies the unknown bytes so that newBuilder().build() equals the original.
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1338, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            // Returns false for null or other types. Otherwise it checks unknownFields, then name,
            // time and payload with the null-tolerant Internal.equals.
            return !(other instanceof EventInfo) ? false : this.unknownFields().equals(((EventInfo) other).unknownFields()) && Internal.equals(this.mEventName, ((EventInfo) other).mEventName) && Internal.equals(this.mTime, ((EventInfo) other).mTime) && Internal.equals(this.mEvents, ((EventInfo) other).mEvents);
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1339, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            int result = this.hashCode;
            // Zero means not computed yet. Example: with unknown hash 2 and all three fields null,
            // the value goes 2*37=74, then 74*37=2738, then 2738*37=101306, which is cached.
            if (result == 0) {
                int hash = this.unknownFields().hashCode();
                byte multiplier = 37;
                int sum = hash * multiplier;
                String text = this.mEventName;
                int nameSum = sum + (text != null ? text.hashCode() : 0);
                hash = nameSum * multiplier;
                Long time = this.mTime;
                sum = hash + (time != null ? time.hashCode() : 0);
                hash = sum * multiplier;
                text = this.mEvents;
                result = hash + (text != null ? text.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }
    }

    /**
     * Setters only assign and return this. build() can be called more than once, and each call
     * creates a new EventInfo.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<EventInfo, EventInfo.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mEventName;
        public Long mTime;
        public String mEvents;

        public Builder() {
        }

        public EventInfo.Builder mEventName(String mEventName) {
            this.mEventName = mEventName;
            return this;
        }

        public EventInfo.Builder mTime(Long mTime) {
            this.mTime = mTime;
            return this;
        }

        public EventInfo.Builder mEvents(String mEvents) {
            this.mEvents = mEvents;
            return this;
        }

        public EventInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1340, new Class[0], EventInfo.class);
            // Includes the unknown bytes gathered through addUnknownFields, for example by
            // newBuilder.
            return proxy.isSupported ? (EventInfo) proxy.result : new EventInfo(this.mEventName, this.mTime, this.mEvents, super.buildUnknownFields());
        }
    }
}
