/*
 * Stores app-wide settings behind static accessors. init() must run first, because it stores the
 * Context that every preference-backed getter and setter passes to PreferenceUtils. Most values
 * are kept only in preferences under fixed keys. A few are kept only in static fields: screen
 * size, the partner int and the debug flag. Latitude and longitude are kept in both a field and
 * preferences, and the version name and code are fetched once and then cached. Each accessor that
 * starts with PatchProxy.proxy lets an installed Robust redirect return the value instead, and
 * takes its own path only when the result is not supported.
 */
package com.veltezo.app;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;

/**
 * App相关配置获取
 */
public class AppConfigLib {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Written only by init(); getRnDebug() and ApiConfigLib.getUrl() both read it.
	 */
	private static boolean DEBUG = false;

	public static final String DEFAULT_APP_P = "0";

	public static final int CLIENT_TEK_TYPE = 28;

    public static final int CLIENT_TYPE = 29;

	public static final int DEVICE_TYPE = 1;
	public static final String APP_NAME = "TnbtApp";

	/**
	 * Starts as "0" and is overwritten from preferences every time getAppPartner() runs.
	 */
	private static String sAppPValue = DEFAULT_APP_P;
	/**
	 * Kept in memory only, so it reads 0 until setPartner() is called in the current process.
	 */
	private static int sPValue;
	/**
	 * Null until init() runs; every preference read and write here passes it.
	 */
	private static Context sContext;
	private static String sCurrentVersionName;
	private static int sCurrentVersionCode;

	// 应用屏幕宽度
	public static int sScreenWidth;

	// 应用屏幕高度
	public static int sScreenHeight;

	// 应用是否切换到后台
	public static boolean sIsAppInBackground;

	// 默认城市名称及简拼
	private static String sCurrentCityName = "上海";
	private static String sCurrentCityLetter = "sh";
	private static String sCurrentCityCode = "2500";
	private static String sCurrentAddress = "";
	public static String sAppToken;
	// 当前位置经纬度
	public static double sLat;
	public static double sLng;
	// 是否已成功获取定位信息
	public static boolean sIsLocatedSuccess;

	/**
	 * back站 线上，dev，sit用
	 */
	public static String getEnvironment(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// When no value is stored under "online_sit", "app_true_server" is returned.
		return PreferenceUtils.getStringOrDefault("online_sit", sContext, "app_true_server");
	}
	/**
	 * back站 线上，dev，sit用
	 */
	public static void setEnvironment(String environment){
		if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 5, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("online_sit", environment, sContext);
	}

	/**
	 * Call this before any other accessor; preference calls made earlier receive a null Context.
	 */
	public static void init(Context context, boolean debug) {
		AppConfigLib.sContext = context;
		DEBUG = debug;
	}

	public static Context getContext() {
		return sContext;
	}

	public static boolean isDEBUG() {
		return DEBUG;
	}

	public static String getsAppToken() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Reads the "login_token" preference and does not touch the sAppToken field.
		return PreferenceUtils.getString("login_token", sContext);
	}

	public static void setsAppToken(String appToken) {
		if (PatchProxy.proxy(new Object[]{appToken}, null, changeQuickRedirect, true, 7, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("login_token", appToken, sContext);
	}

	/**
	 * TA是否能够显示
	 *
	 * @param show true表示开启
	 */
	public static void setTaIsShow(boolean show) {
		// The boolean is boxed as a Byte, 1 or 0, in the argument array the patch proxy receives.
		if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putBoolean("TA_SHOW", show, sContext);
	}

	public static boolean getTaIsShow() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return PreferenceUtils.getBoolean("TA_SHOW", sContext, false);
	}

	public static void setUserId(String userId) {
		if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 10, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("LOGGED_USERID", userId, sContext);
	}

	public static void setRnDebug(boolean debug) {
		if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putBoolean("rn_debug_mode", debug, sContext);
	}

	public static boolean getRnDebug() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// The stored flag counts only when DEBUG is true, so a non-debug build returns false
		// whatever is stored.
		return isDEBUG() && PreferenceUtils.getBoolean("rn_debug_mode", sContext, false);
	}

	public static String getUserId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("LOGGED_USERID", sContext);
	}

	public static String getPhoneNumber() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("phone_number", sContext);
	}

	public static void setPhoneNumber(String phoneNumber) {
		if (PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 15, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("phone_number", phoneNumber, sContext);
	}

	public static String getCurrentCityName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("location_city", sContext);
	}

	public static void setCurrentCityName(String city) {
		if (PatchProxy.proxy(new Object[]{city}, null, changeQuickRedirect, true, 17, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("location_city", city, sContext);
	}

	public static String getCurrentCityCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("location_code", sContext);
	}

	public static void setCurrentCityCode(String code) {
		if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 19, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("location_code", code, sContext);
	}

	public static String getCurrentCityLetter() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("location_letter", sContext);
	}

	public static void setCurrentCityLetter(String letter) {
		if (PatchProxy.proxy(new Object[]{letter}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("location_letter", letter, sContext);
	}

	public static String getCurrentAddress() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return PreferenceUtils.getString("location_address", sContext);
	}

	public static void setCurrentAddress(String address) {
		if (PatchProxy.proxy(new Object[]{address}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("location_address", address, sContext);
	}
	// 当前坐标纬度
	public static double sLatTest = -1;
	// 当前坐标经度
	public static double sLngTest = -1;

	/**
	 * Writes both the field and the preference, so the getter can answer from memory now and from
	 * storage after a restart.
	 */
	public static void setLatitude(double lat) {
		if (PatchProxy.proxy(new Object[]{new Double(lat)}, null, changeQuickRedirect, true, 24, new Class[]{double.class}, void.class).isSupported) {
			return;
		}
		sLat = lat;
		PreferenceUtils.putDouble("local_lat", lat, sContext);
	}

	public static double getLatitude() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25, new Class[0], double.class);
		if (result.isSupported) {
			return ((Double) result.result).doubleValue();
		}
		// A field value of 0 means "not set in this process", so the getter falls back to the
		// preference, which also defaults to 0. Example: after a restart sLat is 0 and the stored
		// value 31.2 is returned.
		if(sLat != 0) {
			return sLat;
		}
		return PreferenceUtils.getDouble("local_lat", sContext, 0);
	}

	public static String getToken() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Delegates to TokenIdProvider with the saved Context instead of reading a preference
		// here.
		return TokenIdProvider.getToken(sContext);
	}

	public static void setLongitude(double lng) {
		if (PatchProxy.proxy(new Object[]{new Double(lng)}, null, changeQuickRedirect, true, 27, new Class[]{double.class}, void.class).isSupported) {
			return;
		}
		sLng = lng;
		PreferenceUtils.putDouble("local_lng", lng, sContext);
	}

	public static double getLongitude() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28, new Class[0], double.class);
		if (result.isSupported) {
			return ((Double) result.result).doubleValue();
		}
		// Same fallback as getLatitude(): a field value of 0 sends the read to the "local_lng"
		// preference.
		if(sLng != 0) {
			return sLng;
		}
		return PreferenceUtils.getDouble("local_lng", sContext, 0);
	}

	/**
	 * Synchronized on the class lock; the matching getter is not synchronized.
	 */
	public synchronized static void setAppServerStatic(String domain) {
		if (PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 29, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putStringToApp("KEY_APP_SERVER_STATIC", domain, sContext);
	}

	public static String getAppServerStatic() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Falls back to ApiConfigLib.APP_SERVER_STATIC when nothing is stored.
		return PreferenceUtils.getStringOrDefault("KEY_APP_SERVER_STATIC", sContext, ApiConfigLib.APP_SERVER_STATIC);
	}

	public static void setSessionId(String sessionId) {
		if (PatchProxy.proxy(new Object[]{sessionId}, null, changeQuickRedirect, true, 31, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// Stored in the separate "PREFERENCE_NAME_USER" file rather than the default store, next
		// to the login flag.
		PreferenceUtils.putStringToFile("PREFERENCE_NAME_USER",
				"KEY_SESSION_ID", sessionId, sContext);
	}

	public static int getCurrentCityIsAbroad() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32, new Class[0], int.class);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// Returns 0 when nothing has been stored.
		return PreferenceUtils.getInt("property_current_city_isabroad", sContext, 0);
	}

	/**
	 * The int is boxed as an Integer for the patch proxy.
	 */
	public synchronized static void setCurrentCityIsAbroad(int isAbroad) {
		if (PatchProxy.proxy(new Object[]{new Integer(isAbroad)}, null, changeQuickRedirect, true, 33, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putInt("property_current_city_isabroad", isAbroad, sContext);
	}

	public static String getSessionId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Reads from the same "PREFERENCE_NAME_USER" file that setSessionId() writes to.
		return PreferenceUtils.getStringFromFile("PREFERENCE_NAME_USER",
				"KEY_SESSION_ID", sContext);
	}

	/**
	 * The screen width and height live only in these public fields, so they read 0 until a setter
	 * or direct assignment fills them.
	 */
	public static int getScreenWidth() {
		return sScreenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		AppConfigLib.sScreenWidth = screenWidth;
	}

	public static int getScreenHeight() {
		return sScreenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		AppConfigLib.sScreenHeight = screenHeight;
	}

	public static int getPartner() {
		return sPValue;
	}

	public static void setPartner(int partner) {
		sPValue = partner;
	}

	public static void setLogin(boolean isLogin) {
		if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putBooleanToFile("PREFERENCE_NAME_USER",
				"KEY_IS_LOGIN", isLogin, sContext);
	}

	public static boolean isLogin() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Returns false when the flag has never been written to the user file.
		return PreferenceUtils.getBooleanFromFile("PREFERENCE_NAME_USER",
				"KEY_IS_LOGIN", sContext, false);
	}

	/**
	 * 获取客户端版本信息
	 *
	 * @return 版本信息
	 */
	public static String getCurrentVersionName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A blank cache triggers a lookup through NetUtils; if that also returns blank, the lookup
		// is repeated on the next call.
		if (StringCheckUtil.isBlank(sCurrentVersionName)) {
			sCurrentVersionName = NetUtils.getAppVersionName();
		}
		return sCurrentVersionName;
	}

	/**
	 * 获取客户端版本号
	 */
	public static int getCurrentVersionCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38, new Class[0], int.class);
		if (result.isSupported) {
			// The boxed Integer is unboxed automatically for the int return.
			return (Integer) result.result;
		}
		// 0 stands for "not yet fetched", so the lookup runs until a nonzero code is obtained.
		if (sCurrentVersionCode == 0) {
			sCurrentVersionCode = NetUtils.getAppVersionCode();
		}
		return sCurrentVersionCode;
	}

	public static void setRnPatchUnchecked(boolean unchecked) {
		if (PatchProxy.proxy(new Object[]{new Byte(unchecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		PreferenceUtils.putBoolean("rn_patch_unchecked", unchecked, sContext);
	}

	public static boolean getRnPatchUnchecked() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return PreferenceUtils.getBoolean("rn_patch_unchecked", sContext, false);
	}

	public static String getAppPartner() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Each call reloads the value from preferences with "0" as the default and overwrites the
		// field, so the field always reflects the last stored value.
		sAppPValue = PreferenceUtils.getStringOrDefault("KEY_APP_P_VALUE", sContext, DEFAULT_APP_P);
		return sAppPValue;
	}

	public static void setAppPartner(String sAppPValue) {
		if (PatchProxy.proxy(new Object[]{sAppPValue}, null, changeQuickRedirect, true, 42, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// The field changes only for a non-empty argument, but the preference is written in every
		// case, empty or null included.
		if (!TextUtils.isEmpty(sAppPValue)) {
			AppConfigLib.sAppPValue = sAppPValue;
		}

		PreferenceUtils.putStringToApp("KEY_APP_P_VALUE", sAppPValue, sContext);
	}

	public static boolean getUseLocalHotFix() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43, new Class[0], boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Returns false when the flag has never been stored.
		return PreferenceUtils.getBoolean("key_local_hot_fix", sContext, false);
	}

	public static void setUseLocalHotFix(boolean isUseLocalHotFix) {
		if (PatchProxy.proxy(new Object[]{new Byte(isUseLocalHotFix ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Written to the default preference store under "key_local_hot_fix".
		PreferenceUtils.putBoolean("key_local_hot_fix", isUseLocalHotFix, sContext);
	}
}
