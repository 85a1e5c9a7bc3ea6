/*
 * Constant error codes for the network client: negative values for client-side connection
 * failures, 900 for JSON parse failures, and 710xxx and 780xxxxxx values for the conditions their
 * names give.
 */
package com.veltezo.app.common.net.client;

public class VeltezoErrorCodeConstant {
    /**
     * 返回数据错误
     */
    public static final String RETURN_STRING = "returnJsonString";

    /**
     * not login
     */
    public static final int ERROR_NOT_LOGIN = 710114;
    public static final int VERIFICATION_CODE = 710102;
    public static final int TOO_MUCH_GET_PASSWORD = 710113;
    private static final int OFF_SHELVES_CODE = 710099;

    /**
     * json解析错误
     */
    public static final int ERROR_CODE_JSON_PARSE = 900;
    public static final int ERROR_NET_RETRY = 780000006;

    /**
     * 未识别的网络错误
     */
    public static final int ERROR_CONNECTION_UNKNOWN = -1;
    /**
     * TNerrorHandler assigns these three codes for SSLException, SocketTimeoutException and
     * UnknownHostException causes; RestRequestException repeats the same values.
     */
    public static final int ERROR_HTTPS = -1200;
    public static final int ERROR_CONNECT_TIMEOUT = -1001;
    public static final int ERROR_UNKNOWN_HOST = -1003;
    public static final int ERROR_RESPONSE_STREAM = -1020;

    public static final int ERROR_PARAMS_INPUT = 780000002;

}
