/*
 * Plain data holder for a URL request: a type string, the URL settings in UrlItem, and an opaque
 * data payload passed through untouched.
 */
package com.veltezo.tnbt.rn.load;

public class UrlDetailRequest {
    /**
     * Values meant for UrlItem.host; nothing in this class checks that host holds one of them.
     */
    public static final int HOST_TYPE_DEFAULT = 0;

    public static final int HOST_TYPE_JAVA = 1;

    public static final int HOST_TYPE_CHAT = 2;

    public static final int HOST_TYPE_CHAT_JAVA = 3;

    public static final int HOST_TYPE_STAT = 4;

    public static final int HOST_TYPE_FINACE = 5;


    public String type;
    public UrlItem url;
    /**
     * 透传字段,对于请求参数
     */
    public Object data;

    /**
     * Public fields keep Java defaults until set: isHttps is a String that starts as null, and the
     * numeric and boolean fields start as 0 or false.
     */
    public static class UrlItem {
        /**
         * http or https
         */
        public String isHttps;
        /**
         * isNewSchema
         */
        public boolean isNewSchema;
        /**
         * relativeUrl 相对地址
         */
        public String relativeUrl;
        /**
         * timeout 超时时间
         */
        public int timeout;
        /**
         * host type 取值见HOST_TYPE_*
         */
        public int host;
        /**
         * 是否使用缓存
         */
        public boolean useCache;
        /**
         * 缓存时间
         */
        public long cacheTime;
    }
}
