/*
 * Serializable data holders for collected monitoring records. One Allinfos gathers device and
 * location details with lists of crashes, interface timings, page timings, request timings, H5
 * errors, custom events and network diagnoses. Every field is public and mutable. Each list starts
 * empty, so callers can append to it at once.
 */
package com.veltezo.appcatch.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Allinfos implements Serializable {
    public DeviceInfo mDeviceInfo = new DeviceInfo();
    public LocationInfo mLocationInfo = new LocationInfo();
    public List<CrashInfo> mCrashInfo = new ArrayList<>();
    public List<NetInterfaceInfo> mNetInterfaceInfo = new ArrayList<>();
    public List<PageTimeInfo> mPageTimeInfos = new ArrayList<>();
    public List<CurlNetworkInfo> mCurlNetworkInfo = new ArrayList<>();
    public List<H5ErrorInfo> mH5ErrorInfos = new ArrayList<>();
    public List<EventInfo> mEventInfos = new ArrayList<>();
    public List<NetDiagnosis> mNetDiagnosis = new ArrayList<>();

    /**
     * Counts the entries in six of the lists; network diagnoses, device and location are not
     * counted. Throws NullPointerException if any counted list field has been set to null.
     */
    public int getSize() {
        int size = mCrashInfo.size() + mNetInterfaceInfo.size() + mPageTimeInfos.size()
                + mCurlNetworkInfo.size() + mH5ErrorInfos.size() + mEventInfos.size();
        return size;
    }

    /**
     * Result of an active network probe: the request it concerns plus the surrounding network
     * state, mostly as text.
     */
    public static class NetDiagnosis implements Serializable {
        public CurlNetworkInfo mCurlNetworkInfo; //接口请求信息
        public String mNetSpeed;//当前网速
        public String mSignalStrength;//信号强度等级
        public String mTraceroute; //探测到Host的路由节点列表
        public String mLocalDNS; //本地dns
        public String mLocalDNSOutIP;
        public String mResponseHeader; //接口返回的header头
        public int mDiagnosisType;  //主动探测类型


    }


    /**
     * A named custom event whose payload is kept as one string in mEvents.
     */
    public static class EventInfo implements Serializable {
        public long mTime;
        public String mEvents;
        public String mEventName;
    }

    /**
     * Error record for a web page, with the network type and carrier at the time of the error.
     */
    public static class H5ErrorInfo implements Serializable {
        public long mTime;
        public int mStatus;
        public int mErrorCode;
        public int mNetType;
        public String mErrorUrl;
        public String mServerIp;
        public String mCarrier;
        public String mErrorDesc;
    }


    /**
     * Timing record for one request; its first five fields match the phases in
     * NetEventListener.EventTime, which measures them in milliseconds.
     */
    public static class CurlNetworkInfo implements Serializable {
        public double mNameLookUpTime;         // DNS时间
        public double mConnectTime;            // TCP时间
        public double mSslHandshakeTime;       // SSL时间
        public double mPreTransferTime;        // 请求头时间
        public double mStartTransferTime;      // 响应头时间
        public double mTotalTime;              // 总时间
        public double mRedirectTime;           // 重定向时间
        public long mRedirectCount;            // 重定向次数
        public int mCode;                      // Curl错误代码
        public int mHttpCode;                  // 请求HTTP状态码
        public int mDataSize;                  // 返回数据大小
        public String mServerIp;               //服务器IP
        public String mPath;
        public int mNetType;
        public String mCarrier;
        public long mTime;
    }

    /**
     * Time spent on one page: mStartTime marks when it began and mTimeConsum holds the duration.
     */
    public static class PageTimeInfo implements Serializable {
        public long mStartTime;
        public long mTimeConsum;
        public String mPageName;
        public String mPageId;
        public String mSubProcess;
        public int mNetType;
    }

    /**
     * Per-interface request record; the field comments give timings in seconds and sizes in bytes.
     */
    public static class NetInterfaceInfo implements Serializable {
        public double mStartTransferTime;     //响应头时间 s
        public double mNameLookUpTime;        //DNS时间 s
        public double mConnectTime;           //TCP时间（建立socket时间） s
        public double mSslHandshakeTime;      //SSL时间 s
        public double mPreTransferTime;       //请求头时间 s

        public long mReqDataSize;             //请求body大小 byte
        public long mResDataSize;             //返回data大小 byte


        public String mServerIp;             //服务器IP
        public String mPath;                 //接口路径
        public String mSid;                  //请求ID

        public int mStatusCode;              //请求后的状态码
        public String mProPath;              //协议路径
        public int mProType;                 //协议类型 0长链接，1短链接

        public int mReConnection;            //链路调用次数
        public long mTime;                    //请求时间

        public int mNetChange;                //网络状态切换脉冲
        public int mRequestType;              //每种接口每次切换前后的状态：0正常1失败
        public String mHeaderInfo;            //Header信息

        public int mNetType;                  //网络类型标示，0未知，1WIFI，2 2G，3 3G，4 4G
        public String mCarrier;               //运营商标示

        public long mTimeConsum;              //请求响应时间
        public String mErrorResponse;         //前一次响应错误
        public String mErrorRequest;          //前一次请求错误
        public String mHostName;
        public int mDNSUse;                  //是否使用dns进行域名解析 0不用 1httpdns 2local dns
        public int mDNSSuccess;              //解析ip是否成功
        public int mInterfaceDNSUse;         //接口级别的控制是否使用DNS
    }

    /**
     * Crash or error report; mType selects the kind listed beside it, and mStack holds the trace
     * text.
     */
    public static class CrashInfo implements Serializable {

        public String mName;
        public String mStack;
        public long mTime;
        public int mType;     // 0异常 1ANR  2JS异常 3配置异常 4内存异常
        public long mSpace;   // ROOM里面可用空间
        public int mScreen;
        public int mBattery;
        public String mMemory;
        public String mPath;
        public int mNetType;

        public String mRnModuleName;

    }
    /**
     * Position as double coordinates, with the city stored as an integer code.
     */
    public static class LocationInfo implements Serializable {
        public double mLat;
        public double mLon;
        public int mCity;
    }

    /**
     * One device description shared by every record held in the same Allinfos.
     */
    public static class DeviceInfo implements Serializable {
        public String mSysVersion;
        public int mClientType;
        public boolean mIsRoot;
        public String mChannel;
        public String mAppVersion;
        public String mDeviceCpu;
        public String mDeviceSupportCpus;
        public String mDeviceManu;
        public String mAndroidId;
        public String mDevicetoken;
    }
}
