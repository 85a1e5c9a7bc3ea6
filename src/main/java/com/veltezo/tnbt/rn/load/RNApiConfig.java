/*
 * Builds request configurations for the React Native layer on top of ApiConfigLib through chained
 * setters that write inherited fields and return this, ending in build(). with() starts a config
 * from a relative path. getDirectUrlConstant starts from a full address, flags it as a hard URL
 * with host replacement enabled, and builds it at once. For a hard URL, build() copies the stored
 * path into the final URL and may swap its host for the current app server; other configs go to
 * the superclass build. Each entry that calls PatchProxy.proxy returns the patch's result instead
 * of running its body when the proxy reports the call as handled.
 */
package com.veltezo.tnbt.rn.load;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.ApiConfigLib;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.StringCheckUtil;

import java.net.URI;

/**
 * 构造一个api config
 */

public class RNApiConfig extends ApiConfigLib {
    /**
     * Robust patch hook shared by all instances and passed to every PatchProxy.proxy call below,
     * each with its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by arrowHardUrlReplaceHost(); build() reads it to decide whether a hard URL gets
     * its host swapped.
     */
    private boolean mArrowHardUrlReplaceHost;

    /**
     * Private, so in this class instances come only from with() or getDirectUrlConstant().
     */
    private RNApiConfig(String relativeUrl) {
        super(relativeUrl);
    }

    public static RNApiConfig with(String relativeUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{relativeUrl}, null, changeQuickRedirect, true, 2470,
                new Class[]{String.class}, RNApiConfig.class);
        if (result.isSupported) {
            return (RNApiConfig) result.result;
        }
        return new RNApiConfig(relativeUrl);
    }

    /**
     * 构造一个使用完整地址的api config, 会按当前环境替换host
     *
     * @param relativeUrl 完整地址
     * @param isPost      是否为post请求
     */
    public static ApiConfigLib getDirectUrlConstant(String relativeUrl, boolean isPost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{relativeUrl, new Byte(isPost ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 2471, new Class[]{String.class, boolean.class}, ApiConfigLib.class);
        if (result.isSupported) {
            return (ApiConfigLib) result.result;
        }
        if (isPost) {
            return new RNApiConfig(relativeUrl).arrowHardUrlReplaceHost().useNewSchema().usePost().hardUrl().build();
        }
        return new RNApiConfig(relativeUrl).arrowHardUrlReplaceHost().useNewSchema().hardUrl().build();
    }

    /**
     * Returns the path as stored, before any build-time host replacement, which only rewrites
     * mUrl.
     */
    public String getRelativeUrl() {
        return mRelativePath;
    }

    /**
     * 使用新的schema
     */
    public RNApiConfig useNewSchema() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2472, new Class[0],
                RNApiConfig.class);
        if (result.isSupported) {
            return (RNApiConfig) result.result;
        }
        // The no-argument forms delegate to the boolean overload with true; the boolean overloads
        // set the field directly and have no patch check.
        return useNewSchema(true);
    }

    /**
     * 设置是否使用新的schema
     *
     * @param isNewSchema 是否为新的schema
     */
    public RNApiConfig useNewSchema(boolean isNewSchema) {
        mIsNewSchema = isNewSchema;
        return this;
    }

    /**
     * 调用发生post请求
     */
    public RNApiConfig usePost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2473, new Class[0],
                RNApiConfig.class);
        if (result.isSupported) {
            return (RNApiConfig) result.result;
        }
        return usePost(true);
    }

    /**
     * 设置是否发生post请求
     *
     * @param isPost 是否为post请求
     */
    public RNApiConfig usePost(boolean isPost) {
        mIsPost = isPost;
        return this;
    }

    /**
     * enableHttps
     */
    public RNApiConfig enableHttps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2474, new Class[0],
                RNApiConfig.class);
        if (result.isSupported) {
            return (RNApiConfig) result.result;
        }
        return enableHttps(true);
    }

    /**
     * enableHttps
     *
     * @param isHttps 是否为https
     */
    public RNApiConfig enableHttps(boolean isHttps) {
        mIsHttps = isHttps;
        return this;
    }

    /**
     * Overridden with a covariant return type, so RNApiConfig-only setters can still follow it in
     * a chain.
     */
    @Override
    public RNApiConfig setHostType(int hostType) {
        mHostType = hostType;
        return this;
    }

    /**
     * Socket的延迟时间
     *
     * @param timeout 超时时间, 小于等于0时使用10000
     */
    public RNApiConfig timeout(int timeout) {
        // Example: timeout(0) or timeout(-5) stores 10000, while timeout(3000) stores 3000.
        if (timeout <= 0) {
            timeout = 10000;
        }
        mTimeout = timeout;
        return this;
    }

    /**
     * 是否使用缓存
     *
     * @param useCache 是否要缓存
     */
    public RNApiConfig useCache(boolean useCache) {
        mIsCache = useCache;
        return this;
    }

    /**
     * 传入完整url时 改为根据当前api的host环境进行替换host
     */
    private RNApiConfig arrowHardUrlReplaceHost() {
        mArrowHardUrlReplaceHost = true;
        return this;
    }

    @Override
    public ApiConfigLib build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2475, new Class[0],
                ApiConfigLib.class);
        ApiConfigLib lib;
        if (result.isSupported) {
            lib = (ApiConfigLib) result.result;
        } else if (mIsHardUrl) {
            mUrl = mRelativePath;
            // Host replacement reads and rewrites mUrl, so it must run after the copy above.
            if (mArrowHardUrlReplaceHost) {
                replaceHost();
            }
            lib = this;
        } else {
            lib = super.build();
        }

        return lib;
    }

    /**
     * getHost
     */
    private String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2476, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string for a blank or unparsable URL; otherwise it returns URI.getHost,
        // which is null when the URL has no host part.
        String host = "";
        if (StringCheckUtil.isBlank(mUrl)) {
            return host;
        }
        try {
            URI uri = new URI(mUrl);
            host = uri.getHost();
        } catch (Exception e) {
            //ignore
            return host;
        }
        return host;
    }

    /**
     * replaceHost if url has the api host, it is replaced by the current app server
     */
    private void replaceHost() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], void.class).isSupported) {
            return;
        }
        String host = getHost();

        /**
         * 1: if url is blank just return
         * 2: if host is blank just return
         * 3: if host is not the api host, don't change original host
         * 4: if current app server is blank, just return
         */
        if (StringCheckUtil.isBlank(mUrl)
                || StringCheckUtil.isBlank(host)
                || !host.endsWith("api.travel.example")
                || !StringCheckUtil.isNoneBlank(AppConfigLib.getAppServerStatic())) {
            return;
        }

        // String.replace swaps every occurrence of the host text anywhere in the URL, not only in
        // the authority part.
        mUrl = mUrl.replace(host, AppConfigLib.getAppServerStatic());
    }
}
