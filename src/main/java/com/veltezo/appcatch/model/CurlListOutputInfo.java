/*
 * Holds a remote configuration split into feature sections. Each section has an active switch, and
 * some also carry a list of domains or URLs plus a tuning number. Only the nested sections
 * implement Serializable.
 */
package com.veltezo.appcatch.model;

import java.io.Serializable;
import java.util.List;

public class CurlListOutputInfo {


    public CurlInfo curl;
    public ApmInfo apm;
    public DnsInfo dns;
    public ActiveDefense activeDefense;
    public NetDiagnose netDiagnose;
    public ApmPageInfo apmpage;

    public static class CurlInfo implements Serializable {
        public boolean active;
        public List<String> ext; //请求url
        public int interval;  //上传间隔
    }

    /**
     * maxErrCount is passed to VeltezoDns.loadConfig as errCount, and ext is the domain list added
     * there.
     */
    public static class DnsInfo implements Serializable {
        public boolean active;
        public List<String> ext; //白名单
        public int maxErrCount;  //最大 错误数
    }

    /**
     * A bare on/off switch; ActiveDefense, ApmInfo and ApmPageInfo carry nothing else.
     */
    public static class ActiveDefense implements Serializable {
        public boolean active;
    }

    public static class NetDiagnose implements Serializable {
        public boolean active;
        public List<String> ext; //白名单
    }

    public static class ApmInfo implements Serializable {
        public boolean active;
    }

    public static class ApmPageInfo implements Serializable{
        public boolean active;
    }
}
