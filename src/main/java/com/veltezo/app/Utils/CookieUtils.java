/*
 * Builds the cookies that web pages shown in the app need, from app config, the device token, a
 * stored passport token, the tracker session and the launching intent, then writes them into the
 * WebView CookieManager. injectCookies is the public entry point: it calls buildCookies, which
 * uses getRootDomain and getCookieDomain for each cookie's domain. Each CookieEntry holds a target
 * url, a value and a domain. Every method first offers its call to Robust's PatchProxy and returns
 * the patch's result when the patch supports the call.
 */
package com.veltezo.app.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.PassportTokenStore;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.model.PassportTokenData;
import com.veltezo.app.ui.common.tautils.TATracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class CookieUtils {

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect sPatchRedirect;

    private static final String logTag = CookieUtils.class.getSimpleName();

    /**
     * build all cookies by wrapping all required web view cookie key-values into
     * Map.
     *
     * @param activity activity
     * @return cookies
     */
    private static Map<String, CookieEntry> buildCookies(Activity activity) {
    	// When a patch handles this call, its map is returned and none of the cookies below are
    	// built.
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { activity }, null, sPatchRedirect, true, 339, new Class[] {
    	    Activity.class }, Map.class);
    	if (result.isSupported) {
    	    return (Map) result.result;
    	}
        // Keyed by cookie name, so a second put of the same name replaces the first; injectCookies
        // walks this map in HashMap order, which is unspecified.
        Map<String, CookieEntry> cookies = new HashMap<String, CookieEntry>();
        String rootDomain = getRootDomain();

        cookies.put("TUNIUmuser", new CookieEntry(AppConfigLib.getSessionId(), rootDomain));
        // Holds the same session id as TUNIUmuser, but its domain comes from getCookieDomain,
        // which can be the exact mobile host instead of the dotted root domain.
        cookies.put("SsoSession", new CookieEntry(AppConfigLib.getSessionId(), getCookieDomain()));
        cookies.put("appVersion", new CookieEntry(NetUtils.getAppVersionName(), rootDomain));
        cookies.put("app_imei", new CookieEntry(TokenIdProvider.getToken(activity), rootDomain));
        cookies.put("full_screen_top_height", new CookieEntry(String.valueOf(0), rootDomain));

        // The token is added only when non-empty; NO_WRAP keeps the Base64 text on one line so it
        // fits in a single cookie string.
        String token = TokenIdProvider.getToken(activity);
        if (!TextUtils.isEmpty(token)) {
            cookies.put("token",
                    new CookieEntry(Base64.encodeToString(token.getBytes(Charset.defaultCharset()), Base64.NO_WRAP),
                            rootDomain));
        }
        cookies.put("clientType", new CookieEntry(String.valueOf(AppConfigLib.CLIENT_TYPE), rootDomain));
        cookies.put("deviceType", new CookieEntry(String.valueOf(AppConfigLib.DEVICE_TYPE), rootDomain));
        cookies.put("tuniuuser_id", new CookieEntry(String.valueOf(AppConfigLib.getUserId()), rootDomain));

        // Uses the three-argument constructor, so the stored domain serves as both the url and the
        // domain; the cookie is skipped when there is no token data or its domain is empty.
        PassportTokenData tokenData = PassportTokenStore.loadToken(activity.getApplicationContext());
        if (tokenData != null && !TextUtils.isEmpty(tokenData.domain)) {
            cookies.put("passport_apptoken",
                    new CookieEntry(tokenData.domain, tokenData.token, tokenData.domain));
        }

        String currentCity = AppConfigLib.getCurrentCityCode();
        // Base64.DEFAULT ends its output with a newline and breaks long output into lines, so
        // every newline is stripped before URL encoding escapes the '+', '/' and '=' characters.
        String cityTemp = Base64.encodeToString(currentCity.getBytes(), Base64.DEFAULT);
        cityTemp = cityTemp.replace("\n", "");
        try {
            cookies.put("tuniuuser_citycode", new CookieEntry(URLEncoder.encode(cityTemp, "UTF-8"), rootDomain));
        } catch (UnsupportedEncodingException e) {
            // On failure the city cookie is left out; UTF-8 is a charset every Java platform must
            // support.
            LogUtils.d(logTag, "URL encoding city code failed.", e);
        }

        // add session id
        try {
            // Any exception here, including a null session from the tracker, only skips the
            // sessionId cookie and the rest of the build continues.
            cookies.put("sessionId", new CookieEntry(Base64.encodeToString(TATracker.getSession(activity.getApplication()).getBytes(), Base64.NO_WRAP), rootDomain));
        } catch (Exception e) {
            LogUtils.d(logTag, "_tacb get fail");
        }

        // add from type and jump info
        try {
            String fromScreenName = TATracker.getActivityScreenName(activity);
            if (!TextUtils.isEmpty(fromScreenName)) {
                cookies.put("from_url", new CookieEntry(URLEncoder.encode(fromScreenName, "UTF-8"), rootDomain));
            }

            // Two-step lookup: the "h5_ta_url" extra holds the name of a second extra, and that
            // second extra's value becomes from_position_url.
            String jumpKeyInfo = activity.getIntent().getStringExtra("h5_ta_url");
            String jumpInfo = activity.getIntent().getStringExtra(jumpKeyInfo);
            if (!TextUtils.isEmpty(jumpInfo)) {
                cookies.put("from_position_url", new CookieEntry(URLEncoder.encode(jumpInfo, "UTF-8"), rootDomain));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.d(logTag, "URL encoding fromScreenName code or jumpInfo failed.", e);
        }

        return cookies;
    }

    /**
     * inject all cookies into webview.
     *
     * @param activity current activity
     */
    public static void injectCookies(Activity activity) {
    	if (PatchProxy.proxy(new Object[] { activity }, null, sPatchRedirect, true, 340, new Class[] {
    	    Activity.class }, Void.TYPE).isSupported) {
    	    return;
    	}
        try {
            // createInstance must run before the CookieSyncManager.getInstance call below, which
            // throws IllegalStateException if no instance exists.
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Each entry is written as "name=value;domain=domain" against that entry's url.
            for (Map.Entry<String, CookieEntry> entry : buildCookies(activity).entrySet()) {
                cookieManager
                        .setCookie(entry.getValue().url, entry.getKey() + "=" + entry.getValue().value + ";domain=" + entry.getValue().domain);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            LogUtils.d(logTag, "injectCookieToWebView failed", e);
            VeltezoCrashHandler.getInstance().sendExceptionLog(e, 2);
        }
    }

    /**
     * get the root domain matching the static app server; falls back to the
     * default root domain.
     *
     * @return root domain name
     */
    private static String getRootDomain() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, 341, new Class[0], String.class);
    	if (result.isSupported) {
    	    return (String) result.result;
    	}
        // Only a server host ending in the test suffix gets the test root; a null, empty or any
        // other host gets the production root.
        String appServer = AppConfigLib.getAppServerStatic();
        if (!TextUtils.isEmpty(appServer) && appServer.endsWith(".travelsite-test.example")) {
            return ".travelsite-test.example";
        }

        return ".travelsite.example";
    }

    private static String getCookieDomain() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], null, sPatchRedirect, true, 342, new Class[0], String.class);
    	if (result.isSupported) {
    	    return (String) result.result;
    	}
        String appServer = AppConfigLib.getAppServerStatic();
        // The exact mobile host is returned as it is, without a leading dot; any other host
        // follows the same rule as getRootDomain.
        if ("m.travelsite.example".equals(appServer)) {
            return appServer;
        }
        if (!TextUtils.isEmpty(appServer) && appServer.endsWith(".travelsite-test.example")) {
            return ".travelsite-test.example";
        }

        return ".travelsite.example";
    }

    /**
     * cookie entry
     */
    private static final class CookieEntry {

        // url the cookie is set for
        private final String url;

        // cookie value
        private final String value;

        // cookie's domain
        private final String domain;

        /**
         * constructor, picks the url from the current root domain
         *
         * @param value  value
         * @param domain domain
         */
        private CookieEntry(String value, String domain) {
            this(getRootDomain() == ".travelsite-test.example" ? ".travelsite-test.example" : ".m.travelsite.example", value, domain);
        }

        /**
         * Every field is final, so an entry cannot change after it is built.
         */
        private CookieEntry(String url, String value, String domain) {
            this.url = url;
            this.value = value;
            this.domain = domain;
        }
    }
}
