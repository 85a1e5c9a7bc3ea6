/*
 * Shows one web page whose address comes from the launching intent's "h5_url" extra, inside a
 * WebView built in code and added to a layout container. onCreate sets up the WebView and attaches
 * two clients. The chrome client drives the progress bar and the geolocation prompt. The view
 * client sends tel: links and a few app schemes to other activities. The back key walks WebView
 * history first, and onDestroy tears the WebView down through destroyWebView.
 */
package com.veltezo.tnbt.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.navigation.UpgradeDialogs;

public class EmptyH5Activity extends AppCompatActivity {

	/**
	 * Passed to every PatchProxy.proxy call in this class together with a per-method number;
	 * whenever the returned result reports isSupported, the method returns at once and skips its
	 * own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private WebView mWebView;
	private String mLoadUrl;
	private FrameLayout mWebContainer;
	private Button mButton;
	ProgressBar mProgressBar;
	/**
	 * Name of the private app directory whose path setAppCachePath receives in onCreate.
	 */
	private static final String CATCH_NAME = "webcache";
	/**
	 * 保存打开里url
	 */
	private String mNowUrl;

	@Override public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, 1942,
				new Class[] {Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_h5);
		// 获取intent中的url
		Intent intent = getIntent();
		if (intent != null) {
			// Stays null when there is no intent or the intent has no "h5_url" extra, and that
			// value still reaches loadUrl.
			mLoadUrl = intent.getStringExtra("h5_url");
		}
		mWebContainer = (FrameLayout) this.findViewById(R.id.FL_webview_containerTest);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		// Built from the application context rather than this activity, then parented to the
		// container so destroyWebView can detach it by clearing that container.
		mWebView = new WebView(getApplicationContext());
		mWebContainer.addView(mWebView);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setCacheMode(
				WebSettings.LOAD_NO_CACHE);// 设置web视图的缓存模式，使用WebSettings类的setCacheMode
		// Geolocation data is kept in a private app directory, created by getDir if it does not
		// exist yet.
		settings.setGeolocationDatabasePath(getApplicationContext().getDir("database222", Context.MODE_PRIVATE).getPath());
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getDir(CATCH_NAME, Context.MODE_PRIVATE).getPath()); // 设置缓存文件路径
		// Has to run after mWebView is assigned, because it reads the settings through that field.
		enableMixedContentMode();
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				if (PatchProxy.proxy(new Object[] {origin, callback}, this, changeQuickRedirect, false, 1947,
						new Class[] {String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
					return;
				}
				// The dialog gets the activity, not the application context the WebView was built
				// with, along with the requesting origin and its callback.
				UpgradeDialogs.showGeolocationPrompt(EmptyH5Activity.this, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override public void onProgressChanged(WebView view, int newProgress) {
				if (PatchProxy.proxy(new Object[] {view, newProgress}, this, changeQuickRedirect, false, 1948,
						new Class[] {WebView.class, int.class}, Void.TYPE).isSupported) {
					return;
				}
				// Progress runs from 0 to 100: at 42 the bar is shown and reads 42, and at 100 it
				// is hidden.
				mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
				mProgressBar.setProgress(newProgress);

			}

		});
		// Both clients are attached before loadUrl, so their callbacks already cover the first
		// page.
		mWebView.setWebViewClient(new BridgeWebViewClient());
		mWebView.loadUrl(mLoadUrl);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP) private void enableMixedContentMode() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1943, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Only this runtime check keeps the API 21 call away from older devices, because
		// @TargetApi affects lint and not execution.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	/**
	 * Keeps navigation inside the WebView, except for dial links and four app schemes that are
	 * opened as outside activities.
	 */
	class BridgeWebViewClient extends WebViewClient {
		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (PatchProxy.proxy(new Object[] {view, url, favicon}, this, changeQuickRedirect, false, 1949,
					new Class[] {WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
				return;
			}
			super.onPageStarted(view, url, favicon);
		}


		/**
		 * 防止加载网页时调起系统浏览器
		 */
		@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {view, url}, this, changeQuickRedirect, false, 1950,
					new Class[] {WebView.class, String.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Example: "tel:010/1234" gives the number "0101234", which goes out as ACTION_DIAL,
			// so the dialer opens prefilled. Returning true stops the WebView from loading the
			// URL; with no dialer installed it returns false and the WebView handles the URL.
			if (url != null && url.startsWith("tel:")) {
				String mobile = url.substring("tel:".length()).replace("/", "");// 获取拨打电话的号码
				Log.e("mobile----------->", mobile);
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.fromParts("tel", mobile, null);
				intent.setData(data);
				try {
					startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}

			// 拦截其他app调用的处理
			if (url != null) {
				try {
					// Only these four prefixes leave the app; any exception while parsing or
					// starting, such as no app for the scheme, returns false and leaves the URL to
					// the WebView.
					if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith(
							"dianping://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					return false;
				}
				// Every other non-null URL gets the base class's answer.
				return super.shouldOverrideUrlLoading(view, url);
			}

			return false;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {keyCode, event}, this, changeQuickRedirect, false, 1944,
				new Class[] {int.class, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Back steps through page history; when none is left, it ends the whole process with
		// System.exit instead of finishing only this activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				System.exit(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onDestroy() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1945, new Class[] {},
				Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Runs after super.onDestroy, so the WebView is released last.
		destroyWebView();
	}

	/**
	 * webView 清除
	 */
	public void destroyWebView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1946, new Class[] {},
				Void.TYPE).isSupported) {
			return;
		}
		// The view is detached from its container before destroy. Setting the field to null means
		// a second call skips the WebView steps.
		mWebContainer.removeAllViews();
		if (mWebView != null) {
			mWebView.clearHistory();
			mWebView.clearCache(true);
			mWebView.loadUrl("about:blank");
			mWebView.freeMemory();
			mWebView.pauseTimers();
			mWebView.destroy();
			mWebView = null;
		}
	}

}
