/*
 * Mutable holder for one request's diagnostic data: start time, duration, method name, raw
 * response body and headers, a request serial and network event timings. The constructor sets
 * every field in one call. Each field has a plain getter and setter, so an instance can be built
 * at once and adjusted later.
 */
package retrofit.tnrbi;

import com.veltezo.app.utils.NetEventListener;

public class AppExcepionInfo {

    private long startTime;//发生的时间
    private long mTimeConsume;//花费的时间
    private String requestMethod;//请求方法名
    private String responseString;//请求返回的string
    private String uuid;//接口序列号
    private String responseHeader;//返回header信息
    private NetEventListener.EventTime eventTime;//请求指标信息

    /**
     * Arguments are assigned to fields in declaration order with no checks, so null strings or a
     * null eventTime are stored as given.
     */
    public AppExcepionInfo(long startTime, long mTimeConsume, String requestMethod, String responseString, String uuid, String responseHeader, NetEventListener.EventTime eventTime) {
        this.startTime = startTime;
        this.mTimeConsume = mTimeConsume;
        this.requestMethod = requestMethod;
        this.responseString = responseString;
        this.uuid = uuid;
        this.responseHeader = responseHeader;
        this.eventTime = eventTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The accessors keep the field's m prefix, giving getmTimeConsume and setmTimeConsume.
     */
    public long getmTimeConsume() {
        return mTimeConsume;
    }

    public void setmTimeConsume(long mTimeConsume) {
        this.mTimeConsume = mTimeConsume;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public NetEventListener.EventTime getEventTime() {
        return eventTime;
    }

    public void setEventTime(NetEventListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }
}
