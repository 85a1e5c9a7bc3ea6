/*
 * Static helpers shared by the app, with no state of their own apart from the screen size they
 * write into AppConfigLib. Plain requests go through a CallbackAdapter. Loader-backed loads pass
 * through loadCached, loadData and startLoader, which add a cache tag and an eight-hour period and
 * then restart a loader keyed by its callback's hash. getCallbackType is shared with
 * CallbackAdapter to find the response type. The other methods handle URLs, process and package
 * info, permissions, the keyboard, click counting and dp-to-px sizes.
 */
package com.veltezo.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veltezo.app.ApiConfigLib;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.net.client.ResCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.http.UrlFactory;
import retrofit.tnobject.TnNetUtils;

public class NetUtils {

    static final String TAG = NetUtils.class.getSimpleName();

    public static boolean isInMultiWindow(Activity activity) {
        // The version check comes first, so isInMultiWindowMode, which was added in API 24, is
        // only called where it exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isHttpScheme(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * Hashes the text's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or null if hashing throws.
     */
    public static String md5(String text) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = text.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] digest = mdInst.digest();
            char hexChars[] = new char[digest.length * 2];
            int pos = 0;
            for (byte b : digest) {
                // The byte is sign-extended to int before the shift, so the 0xf mask is what keeps
                // the high nibble in range; for example, byte 0xAB (-85) yields 'a' and then 'b'.
                hexChars[pos++] = hexDigits[b >>> 4 & 0xf];
                hexChars[pos++] = hexDigits[b & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void sendRequest(UrlFactory url, Object param, final ResCallBack callback) {
        new CallbackAdapter(callback).enqueue(url, param);
    }

    public static int loadCached(final FragmentActivity context, final UrlFactory type, final Object account, final ResCallBack extras) {
        // With caching on, the tag is the URL plus the encoded parameter, so each distinct
        // parameter gets its own cache entry; otherwise the tag is empty.
        if (type.isCache()) {
            return loadData(context, type, account, type.getUrl() + TnNetUtils.encode(account), false, extras);
        } else {
            return loadData(context, type, account, "", false, extras);
        }
    }

    public static int loadData(final FragmentActivity context, final UrlFactory type, final Object account, final String tag, boolean load, final ResCallBack extras) {
        // 28800000 ms is eight hours, passed on as the loader period.
        return startLoader(context, type, account, tag, 28800000L, load, extras);
    }

    public static int startLoader(final FragmentActivity context, final UrlFactory type, final Object account,
                                  final String tag, final long period, final boolean load, final ResCallBack extras) {
        if (context == null) {
            return 0;
        }
        ExtendUtilLoaderCallbacks callback = new ExtendUtilLoaderCallbacks(context, type, account, tag, period, load, extras);
        // restartLoader drops any running loader with the same id, and that id is returned so
        // callers can refer to this load later; with no activity the method returns 0 and loads
        // nothing.
        context.getSupportLoaderManager().restartLoader(callback.hashCode(), null, callback);
        return callback.hashCode();
    }

    /**
     * get type of RestCallback argument
     */
    static Type getCallbackType(Object object) {
        if (object == null) {
            return null;
        }
        Type interfaceType = ResCallBack.class;
        // Climbs the generic superclass chain while it is a plain class and returns the first type
        // argument of the first parameterized supertype. Reaching ResCallBack itself as a plain
        // class means no type argument was given, so it throws, and CallbackAdapter catches that.
        Type type = object.getClass().getGenericSuperclass();
        while (type instanceof Class && !type.equals(interfaceType)) {
            type = ((Class) type).getGenericSuperclass();
        }
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public static boolean isMainProcess(Context applicationContext) {
        String processName = getProcessName();
        return (processName != null) && (processName.equals(applicationContext.getPackageName()));
    }

    private static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-separated arguments, and trim strips the trailing NUL characters
            // because they sort below space, leaving the process name. An unreadable or empty file
            // ends in the catch and returns null.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static boolean openUrl(Context context, String urlString) {
        Uri uri = Uri.parse(urlString);
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets a non-activity context start the viewer. When no app can handle the URI, a
        // toast is shown and false is returned.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(viewIntent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "文件无法下载");
            return false;
        }
        return true;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            // getHost can be null for URIs without an authority, such as mailto: links, so callers
            // check the result with isEmpty.
            return uri.getHost();
        }
    }

    /**
     * 是否为本应用域名下的页面
     */
    public static boolean isAppPage(String url) {
        String host = getHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String domain : ApiConfigLib.APP_WEB_DOMAINS) {
            // Matching the exact domain or a dot-prefixed suffix accepts m.example.com for
            // example.com but rejects xexample.com.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path == null) {
                path = "";
            }

            return path;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 移除集合中的空元素
     * */
    public static <T> List<T> removeNullElements(List<T> dstList) {
        try {
            if (dstList != null) {
                int size = dstList.size();
                // Walking from the end keeps the indices of unvisited elements stable after each
                // remove. An exception, such as one from a list that cannot be modified, stops the
                // walk and returns the list as it is.
                for (int i = size - 1; i >= 0; i--) {
                    if (dstList.get(i) == null) {
                        dstList.remove(i);
                    }
                }
            }
        } catch (Exception excpt) {
            // 捕获到异常后，不做处理，返回原集合对象
        }
        return dstList;
    }

    /**
     * 设置点击监听器
     */
    public static void setMultiClickListener(View view, NativeTopBar.OnMultiClickListener listener, int maxClicks, long interval) {
        // A zero interval or click count installs nothing; otherwise the helper replaces any click
        // listener already set on the view.
        if (view == null || listener == null || interval == 0 || maxClicks == 0) {
            return;
        }
        view.setOnClickListener(new MultiClickHelper(interval, maxClicks, listener));
    }

    /**
     * dp转换成px
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: at density
        // 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px转换成dp
     * @param context
     * @param px
     * @return
     */
    public static int pxToDp(Context context, float px){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 28 px at density 2.75 is about 10.18, and adding
        // 0.5 then truncating gives 10 dp.
        return (int)(px / scale + 0.5f);
    }

    public static void updateScreenSize(Context context, Configuration newConfig) {
        if(context == null ||  newConfig == null) {
            return;
        }
        // Configuration reports sizes in dp, so they are converted to pixels before being stored.
        AppConfigLib.setScreenWidth(dpToPx(context, newConfig.screenWidthDp));
        AppConfigLib.setScreenHeight(dpToPx(context, newConfig.screenHeightDp));
        LogUtils.info(TAG, "screen [width, height] = [{}, {}]", AppConfigLib.sScreenWidth, AppConfigLib.sScreenHeight);
    }

    /**
     * 生成默认的UserAgent
     */
    public static String getUserAgent() {
        // Builds TnbtApp/<versionName> (Android); with no app context the version part is empty.
        StringBuilder sb = new StringBuilder();
        sb.append("TnbtApp").append("/")                        // 标志应用的名称
                .append(getAppVersionName())        // app版本号
                .append(" (Android)");                                // 客户端类型
        return sb.toString();
    }

    // 获得应用版本名称
    public static String getAppVersionName() {
        // Returns an empty string when no app context is set or the package lookup fails.
        Context ctx = AppConfigLib.getContext();
        if (ctx == null) {
            return "";
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (Exception e) {
            LogUtils.error(TAG, "package info not get", e);
        }
        return "";
    }

    // 获得应用版本号
    public static int getAppVersionCode() {
        Context ctx = AppConfigLib.getContext();
        if (ctx == null) {
            return 0;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (Exception e) {
            LogUtils.error(TAG, "package info not get", e);
        }
        return 0;
    }

    /**
     * 判断URL是否为非webp格式的图片
     */
    public static boolean isImageUrl(String url) {
        // Only URLs containing the given CDN path count, with all-lowercase or all-uppercase png,
        // jpg or jpeg endings; mixed-case endings such as .Jpg do not match.
        return !TextUtils.isEmpty(url)
                && url.contains("imagecdn.example/fb2")
                && !url.endsWith(".webp")
                && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")
                    || url.endsWith(".PNG") || url.endsWith(".JPG") || url.endsWith(".JPEG"));
    }

    public static String appendWebpSuffix(String url) {
        // The suffix is added after the existing extension, so a.jpg becomes a.jpg.webp; null or
        // empty input is returned unchanged.
        return !TextUtils.isEmpty(url) ? url + ".webp" : url;
    }

    public static Bundle jsonToBundle(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> it = json.keys();
            Bundle bundle = new Bundle();
            while (it.hasNext()) {
                String key = it.next();
                // JSON nulls are skipped, and every other value, nested objects and arrays
                // included, is stored as its string form. Text that cannot be parsed returns null.
                if(!json.isNull(key)){
                    bundle.putString(key, json.get(key).toString());
                }
            }
            return bundle;
        } catch (Exception e) {
            LogUtils.error(TAG, "fail to convertJsonToBundle");
            return null;
        }
    }

    public static void dialPhone(Context context, String phoneNumber) {
        // Only an activity context is used, since no NEW_TASK flag is set; ACTION_DIAL opens the
        // dialer with the number filled in but places no call.
        if(!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * get channel
     */
    public static String getChannel(@Nullable Context context) {
        return TokenIdProvider.getToken(context);
    }

    public static String toHttps(String httpUrl) {
        if(!StringCheckUtil.isBlank(httpUrl) && "http".equals(Uri.parse(httpUrl).getScheme())){
            return httpUrl.replaceFirst("http", "https");
        }
        return httpUrl;
    }

    /**
     * list is null or list is empty
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }
}
