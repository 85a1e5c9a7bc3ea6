/*
 * Exception carrying a REST error code, an optional HTTP status, a message, a payload and a cause.
 * Each constructor fills only what it takes and leaves the rest at 0 or null, and setErrorCode can
 * change the code later. The msg constructors do not pass the message to Exception, so getMessage
 * does not return it; it is only reachable through getErrorMsg. toString ignores the stored
 * message and maps only the error code to fixed English text.
 */
package com.veltezo.app.common.net.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.common.net.client.VeltezoErrorCodeConstant;

/**
 * REST request exception information, includes:
 * 1.network error, for example:
 * 1.1 https error;
 * 1.2 connect timeout;
 * 1.3 unknown host;
 * 2.server error;
 * 3.response parse error;
 */
public class RestRequestException extends Exception {
    /**
     * Error codes -1, -1001, -1003 and -1200 match the values in VeltezoErrorCodeConstant.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ERROR_CONNECTION_UNKNOWN = -1;
    public static final int ERROR_CONNECT_TIMEOUT = -1001;
    public static final int ERROR_UNKNOWN_HOST = -1003;
    public static final int ERROR_HTTPS = -1200;


    /**
     * server error
     */
    public static final int ERROR_SERVER = 1;

    /**
     * Codes 1 and 2 live in restErrorCode and are separate from any HTTP status, which is kept in
     * mHttpCode.
     */
    public static final int ERROR_RESPONSE_PARSE = 2;

    /**
     * Stays 0 unless a constructor taking httpCode is used, so a 0 reading can mean no status was
     * passed.
     */
    private int mHttpCode;


    private int restErrorCode;

    private String mErrorMsg;

    private Object mErrorData;


    public Object getErrorData() {
        return mErrorData;
    }

    /**
     * Changing the code afterwards also changes the text toString returns.
     */
    public void setErrorCode(int restErrorCode) {
        this.restErrorCode = restErrorCode;
    }

    public RestRequestException(int errorCode) {
        this.restErrorCode = errorCode;
    }

    public RestRequestException(int errorCode, int httpCode) {
        this.restErrorCode = errorCode;
        this.mHttpCode = httpCode;
    }

    /**
     * Only the message is set, so restErrorCode stays 0, which toString maps to Unknown error.
     */
    public RestRequestException(String msg) {
        this.mErrorMsg = msg;
    }

    public RestRequestException(int errorCode, String msg) {
        this.restErrorCode = errorCode;
        this.mErrorMsg = msg;
    }

    public RestRequestException(int errorCode, String msg, Object errorData) {
        this.restErrorCode = errorCode;
        this.mErrorMsg = msg;
        this.mErrorData = errorData;
    }

    /**
     * The cause goes to Exception, so getCause returns it, and getMessage becomes the cause's
     * toString, as Exception(Throwable) does.
     */
    public RestRequestException(int errorCode, Throwable cause) {
        super(cause);
        this.restErrorCode = errorCode;
    }

    public RestRequestException(int errorCode, Throwable cause, int httpCode) {
        super(cause);
        this.restErrorCode = errorCode;
        this.mHttpCode = httpCode;
    }

    public RestRequestException(int errorCode, Throwable cause, String msg, Object errorData) {
        super(cause);
        this.restErrorCode = errorCode;
        this.mErrorMsg = msg;
        this.mErrorData = errorData;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public int getRestErrorCode() {
        return restErrorCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    @Override
    public String toString() {
        String errorMsg;
        // Only restErrorCode is used: -1001 gives Network unavailable, connection timeout, and
        // 710102 matches VeltezoErrorCodeConstant.VERIFICATION_CODE. Any code without a case, such
        // as 900 or an HTTP status, falls to Unknown error.
        switch (restErrorCode) {

            case ERROR_CONNECTION_UNKNOWN:
                errorMsg = "Network unavailable, unknown error";
                break;

            case ERROR_HTTPS:
                errorMsg = "Https security error";
                break;

            case ERROR_CONNECT_TIMEOUT:
                errorMsg = "Network unavailable, connection timeout";
                break;

            case ERROR_UNKNOWN_HOST:
                errorMsg = "Network unavailable, unknown host";
                break;

            case ERROR_SERVER:
                errorMsg = "Service unavailable";
                break;

            case ERROR_RESPONSE_PARSE:
                errorMsg = "Response parse failure";
                break;
            case VeltezoErrorCodeConstant.VERIFICATION_CODE:
                errorMsg = "verification code wrong";
                break;
            case VeltezoErrorCodeConstant.TOO_MUCH_GET_PASSWORD:
                errorMsg = "get password too much";
                break;
            default:
                errorMsg = "Unknown error";
                break;
        }
        return errorMsg;
    }
}
