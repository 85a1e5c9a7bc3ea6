/*
 * Helpers for rewriting request URLs. getUrlOfIp swaps a URL's host for a resolved IP address,
 * using getHost to read the host through java.net.URI. When any input or the parsed host is blank
 * by isNullOrEmpty, it returns the URL unchanged. convertHttpToHttps upgrades an http scheme, and
 * getFullRelativePath extracts the path.
 */
package retrofit.tndns;

import android.net.Uri;

import java.net.URI;

public class HttpDNSUtil {

    private static final String sHTTP = "http";
    private static final String sHTTPS = "https";

    /**
     * 用 IP 替换 url 中的域名, 获取到 IP接口地址
     *
     * @param ipAddress dns返回的IP地址
     * @param url       dns返回的url地址
     *                  例子:
     *                  oldDomain=api.example
     *                  fullPath=http://api.example/api/adq/interface4.jsp
     *                  oldUrl = http://api.example/api/adq/interface4.jsp
     *                  newUrl = http://203.0.113.41/api/adq/interface4.jsp
     */
    public static String getUrlOfIp(String ipAddress, String url) {
        // Each of the three checks returns the original url, so callers keep the domain when the
        // URL has no host or DNS gave no address.
        if (isNullOrEmpty(url)) {
            return url;
        }
        String oldDomain = getHost(url);
        if (isNullOrEmpty(oldDomain)) {
            return url;
        }
        if (isNullOrEmpty(ipAddress)) {
            // ipAddr 为空, 还使用原 URL 的域名
            return url;
        }

        String newUrl = url.replace(oldDomain, ipAddress);
        return newUrl;
    }

    /**
     * Yields "" rather than null when the URL fails to parse or has no host, e.g. a relative
     * "/api/list" whose URI host is null.
     */
    public static String getHost(String url) {
        String host = "";
        if (!isNullOrEmpty(url)) {
            try {
                URI uri = new URI(url);
                host = uri.getHost();
            } catch (Exception e) {
                host = "";
            }
        }
        if (isNullOrEmpty(host))
            host = "";
        return host;
    }

    public static boolean isNullOrEmpty(String s) {
        // Whitespace-only strings such as "  " count as empty.
        return s == null || s.trim().equals("");
    }

    public static String convertHttpToHttps(String u) {
        if (!isNullOrEmpty(u) && sHTTP.equals((Uri.parse(u)).getScheme())) {
            return u.replaceFirst(sHTTP, sHTTPS);
        } else {
            return u;
        }
    }


    /**
     * 获取网址的相对路径
     *
     * @param url = http://192.168.1.1/api/hotel/list/V1.0/queryProductList
     * @return /api/hotel/list/V1.0/queryProductList
     */
    public String getFullRelativePath(String url) {
        String newPath = "";
        if (url != null && !url.isEmpty()) {
            try {
                URI uri = new URI(url);
                newPath = uri.getPath();
            } catch (Exception e) {
            }
        }

        // Parse failures are swallowed and leave "", and URI.getPath returns null for opaque URIs
        // such as "mailto:x", so the result becomes "".
        if (null == newPath) {
            newPath = "";
        }
        return newPath;
    }

}
