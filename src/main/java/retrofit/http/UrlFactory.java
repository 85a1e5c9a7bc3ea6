/*
 * Plain holder of per-API settings: the getters only report the protected fields, and nothing here
 * checks or combines them. mUrl stays null until a subclass fills it, and both getUrl and toString
 * return it.
 */
package retrofit.http;

import retrofit.RequestInterceptor;

/**
 * Describes one API: its built address and how it is called (GET or POST, new JSON schema or the
 * old Base64 one, cached or not). Subclasses set the fields through their own builder methods and
 * fill mUrl in their build().
 */
public class UrlFactory {

    protected String mUrl;

    protected String mRelativePath;

    protected boolean mIsPost;

    protected boolean mIsHttps;

    protected boolean mIsNewSchema;

    protected boolean mIsCache;

    /**
     * Separate from mIsCache; nothing here makes one flag imply the other.
     */
    protected boolean mIsOnlyCache;

    protected boolean mIsJrFinance;

    protected boolean mIsWithExtendParams;

    protected int mTimeout;

    protected RequestInterceptor mInterceptor;

    public String getUrl() {
        return mUrl;
    }

    public boolean isPost() {
        return mIsPost;
    }

    public boolean isNewSchema() {
        return mIsNewSchema;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public boolean isOnlyCache() {
        return mIsOnlyCache;
    }

    public boolean isJrFinance() {
        return mIsJrFinance;
    }

    public boolean isWithExtendParams() {
        return mIsWithExtendParams;
    }

    /** The interceptor used in place of the provider's default one, or null. */
    public RequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    @Override
    public String toString() {
        // Returns null while mUrl is unset, unlike Object.toString.
        return mUrl;
    }
}
