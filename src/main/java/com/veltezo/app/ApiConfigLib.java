/*
 * Builds full API URLs from a relative path with a chained builder: with() creates an instance,
 * the flag setters change it and return it, and build() joins scheme, host and path into the
 * inherited mUrl field. getUrl() returns that stored URL and calls build() again first when
 * AppConfigLib reports debug mode. The two static endpoints are built once, when the class is
 * initialised. Each method that starts with PatchProxy.proxy first lets an installed Robust
 * redirect handle the call; when the result reports isSupported, that value is returned and the
 * local code is skipped.
 */
package com.veltezo.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import retrofit.http.UrlFactory;

public class ApiConfigLib extends UrlFactory {
	public static final String URL_PATH = "http://api.travel.example/stat/apm";
	
	public static final String APP_SERVER_STATIC = "api.travel.example";
	public static final String APP_SERVER_TA = "stat.m.travel.example";
	
	public static final String APP_SERVER_M_STATIC = "m.travel.example";

	/** Domains the app's own H5 pages are served from; only their pages get the device token and phone number. */
	public static final String[] APP_WEB_DOMAINS = {"travel.example", "travelapp.example", "travelsite.example", "travelsite-test.example"};

	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final ApiConfigLib PASSWORD_TOKEN = ApiConfigLib.with("/user/passport/token").setHostType(1).useNewSchema().enableHttps().build();
	
	public static final ApiConfigLib PATCH_APK_INFO = ApiConfigLib.with("/user/passport/token").useNewSchema().enableHttps().build();

	protected boolean mIsHttps = false;

	protected boolean mIsStat = false;

	/**
	 * When true, build() uses mRelativePath unchanged as the whole URL and ignores the scheme and
	 * host settings.
	 */
	protected boolean mIsHardUrl;

	protected boolean newInterface = false;

    private boolean mIsJava = false;

    private boolean mDirectRelativePath = false;

	/**
	 * Only 1 is matched in getHost(); any other value, including the default 0, selects
	 * APP_SERVER_M_STATIC.
	 */
	protected int mHostType = 0;

	protected String mRelativePath;

	public ApiConfigLib(String relativePath) {
		mRelativePath = relativePath;
	}

	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// In debug mode the URL is rebuilt on every read, so flags changed after the first build()
		// still take effect; otherwise mUrl is returned as last built.
		if(AppConfigLib.isDEBUG()) {
			build();
		}
		return mUrl;
	}

	/**
	 * 获取资源路径，不包括host部分和schema部分
	 */
	public String getRelativePath() {
		return mRelativePath;
	}

	private ApiConfigLib useNewSchema() {
		mIsNewSchema = true;
		return this;
	}
	
	public ApiConfigLib setHostType(int type) {
		mHostType = type;
		return this;
	}

	public ApiConfigLib forStat() {
		mIsStat = true;
		return this;
	}

	public ApiConfigLib useJava() {
        mIsJava = true;
		return this;
	}

	/**
	 * 使用相对路径
	 */
	public ApiConfigLib useDirectRelativePath() {
		mDirectRelativePath = true;
		return this;
	}

	private ApiConfigLib useCache() {
		mIsCache = true;
		return this;
	}

	private ApiConfigLib usePost() {
		mIsPost = true;
		return this;
	}

	private ApiConfigLib enableHttps() {
		mIsHttps = true;
		return this;
	}

	private ApiConfigLib timeout(int timeout){
		mTimeout= timeout;
		return this;
	}

	public ApiConfigLib hardUrl() {
		mIsHardUrl = true;
		return this;
	}

	private static ApiConfigLib with(String url) {
		// The target is null and the static flag is true because with() is static; 2 is this
		// method's index in the patch table.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2, new Class[]{String.class}, ApiConfigLib.class);
		if (result.isSupported) {
			return (ApiConfigLib) result.result;
		}
		return new ApiConfigLib(url);
	}

	public ApiConfigLib build() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], ApiConfigLib.class);
		if (result.isSupported) {
			return (ApiConfigLib) result.result;
		}
		// The hard-URL case must come first, because a full address passed as the path would
		// otherwise get a second scheme and host put in front of it.
		if(mIsHardUrl) {
			mUrl = mRelativePath;
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(getHttp()).append(getHost());
			mUrl = builder.append(mRelativePath).toString();
		}
		
		return this;
	}
	
	private String getHttp() {
		return mIsHttps ? "https://" : "http://";
	}
	
	private String getHost() {
		
		switch (mHostType) {
		case 1:
			 return APP_SERVER_STATIC;
		default:
			 return APP_SERVER_M_STATIC;
		}
	}
}
