/*
 * Measures how long each OkHttp call spends in DNS lookup, connecting, TLS handshake, sending
 * request headers and waiting for response headers. Each start callback stamps the current time
 * into a per-phase map entry keyed by the call's hash code. The matching end callback adds the
 * elapsed milliseconds to that entry's running total. Entries stay in the maps until recordEvent,
 * given the same hash code, removes all five and returns them as one EventTime.
 */
package com.veltezo.app.utils;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp event listener that times DNS, connect, TLS, request-header and response-header phases
 * per call, keyed by the call's hashCode. The maps are created up front and are safe to share
 * between concurrent calls.
 */
public class NetEventListener extends EventListener {
    /**
     * Holds the response-header phase, which recordEvent reports as mStartTransferTime.
     */
    private Map<Integer, CallEvent> mStartEvent = new ConcurrentHashMap<>();
    private Map<Integer, CallEvent> mLookUpEvent = new ConcurrentHashMap<>();
    private Map<Integer, CallEvent> mConnectEvent = new ConcurrentHashMap<>();
    private Map<Integer, CallEvent> mSslEvent = new ConcurrentHashMap<>();
    /**
     * Holds the request-header phase, which recordEvent reports as mPreTransferTime.
     */
    private Map<Integer, CallEvent> mPreEvent = new ConcurrentHashMap<>();

    @Override
    public void dnsStart(Call call, String domainName) {
        // The result is assigned back so that a map created inside initEvent for a null field is
        // kept; with these non-null fields it is the same instance.
        mLookUpEvent = initEvent(call, mLookUpEvent);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        totalEvent(call, mLookUpEvent);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        mConnectEvent = initEvent(call, mConnectEvent);
    }

    @Override
    public void secureConnectStart(Call call) {
        mSslEvent = initEvent(call, mSslEvent);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        totalEvent(call, mSslEvent);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress,
                           @Nullable Proxy proxy, Protocol protocol) {
        totalEvent(call, mConnectEvent);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
                              Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        // A failed attempt also closes the connect timer, so time on a failed route counts toward
        // the connect total; a later connectStart restarts the timer and adds to that same total.
        totalEvent(call, mConnectEvent);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

    }

    @Override
    public void callStart(Call call) {

    }

    @Override
    public void requestHeadersStart(Call call) {
        mPreEvent = initEvent(call, mPreEvent);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        totalEvent(call, mPreEvent);
    }

    @Override
    public void requestBodyStart(Call call) {

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void responseHeadersStart(Call call) {
        mStartEvent = initEvent(call, mStartEvent);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        totalEvent(call, mStartEvent);
    }

    @Override
    public void responseBodyStart(Call call) {

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void callEnd(Call call) {

    }

    @Override
    public void callFailed(Call call, IOException ioe) {

    }

    /**
     * Reuses an existing entry and resets only its start time, so its accumulated total survives
     * and a phase that runs twice adds both durations. A null call leaves the map unchanged; a
     * null map is replaced by a new HashMap, which is returned.
     */
    public Map<Integer, CallEvent> initEvent(Call call, Map<Integer, CallEvent> maps) {
        if (maps == null) {
            maps = new HashMap<>();
        }
        if (call != null) {
            Integer key = call.hashCode();
            CallEvent event = maps.get(key);
            if (event == null) {
                event = new CallEvent();
                maps.put(key, event);
            }
            event.startTime = System.currentTimeMillis();
        }
        return maps;
    }

    /**
     * Adds now minus the start time to the entry's total and returns the cumulative total in
     * milliseconds. For example, a start at 1000 and an end at 1040 gives 40, and a second run
     * from 2000 to 2010 gives 50. An end with no entry returns 0. The callbacks ignore the
     * returned value.
     */
    public double totalEvent(Call call, Map<Integer, CallEvent> maps) {
        if (maps != null && call != null) {
            CallEvent event = maps.get(call.hashCode());
            if (event != null) {
                return event.totalTime();
            }
        }
        return 0;
    }

    /**
     * 记录网络事件
     */
    public EventTime recordEvent(Integer hashCode) {
        // Expects call.hashCode() of the reported call. Each lookup removes its entry, so asking
        // again for the same hash code yields all zeros; a phase that was never started or never
        // ended reads 0.
        EventTime eventTime = new EventTime();
        eventTime.mNameLookUpTime = getEventTime(hashCode, mLookUpEvent);
        eventTime.mConnectTime = getEventTime(hashCode, mConnectEvent);
        eventTime.mPreTransferTime = getEventTime(hashCode, mPreEvent); //请求头传输时间
        eventTime.mStartTransferTime = getEventTime(hashCode, mStartEvent);
        eventTime.mSslHandshakeTime = getEventTime(hashCode, mSslEvent);
        return eventTime;
    }

    private double getEventTime(Integer hashCode, Map<Integer, CallEvent> maps) {
        if (maps != null && hashCode != null) {
            // Integer.hashCode() returns the wrapped int, so this removes the entry that was
            // stored under call.hashCode().
            CallEvent event = maps.remove(hashCode.hashCode());
            if (event != null) {
                return event.getTime();
            }
        }
        return 0;
    }


    /**
     * Timer for one phase of one call, holding epoch milliseconds as doubles.
     */
    static class CallEvent {
        double startTime;
        double totalTime;

        public double totalTime() {
            CallEvent event = this;
            // Adds rather than replaces, so repeated start/end pairs accumulate; calling this
            // again without a new start counts the interval since that start a second time.
            event.totalTime = System.currentTimeMillis() - startTime + event.totalTime;
            return totalTime;
        }

        public double getTime() {
            return totalTime;
        }
    }

    /**
     * Snapshot of one call's phase durations in milliseconds, filled by recordEvent.
     */
    public static class EventTime {
        public double mNameLookUpTime;
        public double mConnectTime;
        public double mSslHandshakeTime;
        public double mPreTransferTime;
        public double mStartTransferTime;

        @Override
        public String toString() {
            return "NetEventListener{" +
                    "mNameLookUpTime=" + mNameLookUpTime +
                    ", mConnectTime=" + mConnectTime +
                    ", mSslHandshakeTime=" + mSslHandshakeTime +
                    ", mPreTransferTime=" + mPreTransferTime +
                    ", mStartTransferTime=" + mStartTransferTime +
                    '}';
        }
    }
}
