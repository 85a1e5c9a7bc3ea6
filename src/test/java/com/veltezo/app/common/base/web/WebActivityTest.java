/*
 * Opens WebActivity the way UriOpener starts it and checks the page it hosts. The checks cover the
 * passport token fetched when none is stored, and the cookies and localStorage values set for the
 * page. They also cover the JavaScript objects the WebView exposes and the native and transparent
 * top bars those objects change. setUp starts StandInServer and sets the environment, session id
 * and tracker before any activity opens. fetch reads the served HTML, and field pulls hidden input
 * values from it, so the top bar is fed exactly what the page holds. open and PAGE are also used
 * by H5BridgeTest.
 */
package com.veltezo.app.common.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.PassportTokenStore;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.webview.JsInterfaceObject;
import com.veltezo.app.common.webview.h5.H5TransTopBar;
import com.veltezo.app.model.PassportTokenData;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.library.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * A web page opened through UriOpener: WebActivity over its WebLogic, the passport token, the
 * cookies, the page's bridge objects and the native top bar drawn from what the page sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    /**
     * Its host is the domain the tests store the passport token for; the bridge tests treat it as
     * the app's own page.
     */
    static final String PAGE = "http://msite-sit.travel.example/msite/page?name=trip";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before any activity is opened or any page or token request is made.
        StandInServer.start();
        AppConfigLib.init(app, true);
        AppConfigLib.setEnvironment("app_sit_server");
        // The served page echoes this session id back in opensPageAfterFetchingPassportToken.
        AppConfigLib.setSessionId("session-h5");
        AppConfigLib.sScreenWidth = 1080;
        JvmFresco.initialize(app);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
    }

    /** Starts the WebActivity that UriOpener asks for, as the system would. */
    public static WebActivity open(Activity from, String url, String title, boolean overrideTitle) {
        // openWebPage only records an activity start on the host. The test reads the started
        // intent back and builds the WebActivity from it itself, since Robolectric does not launch
        // started activities.
        assertTrue(UriOpener.openWebPage(from, url, title));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if UriOpener asked for a different activity.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The title-override flag is added after UriOpener built the intent, so each caller picks
        // it: H5BridgeTest passes false, pageObjectsDriveTheTopBar true.
        intent.putExtra("IS_NEED_OVERRIDE_URL_TITLE", overrideTitle);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent);
        // setup() runs create, start, postCreate, resume and visible, so the WebView and its
        // client exist on return.
        return controller.setup().get();
    }

    /**
     * Sends a plain GET with the given Cookie header; an empty string still sets the header, with
     * no value.
     */
    public static String fetch(String url, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body in one piece; an empty body would make next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Without a passport token the page waits for one from the server; then the token is stored,
     * the cookies carry it (so the page knows the session) and the URL loads.
     */
    @Test
    public void opensPageAfterFetchingPassportToken() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        final WebActivity activity = open(from, PAGE, "Trips", false);
        final WebView webView = activity.mBaseWebView;
        // The page loads only after the token arrives, so the test waits for PAGE to be the last
        // loaded URL rather than asserting right after open.
        JvmFresco.await(() -> PAGE.equals(shadowOf(webView).getLastLoadedUrl()));

        PassportTokenData token = PassportTokenStore.loadToken(app);
        assertTrue(PassportTokenStore.hasValidToken(app));
        // The cookie is read for the stored token's own domain, so this checks it was set where
        // the token says; the cookie string doubles as the failure message.
        String cookies = CookieManager.getInstance().getCookie("http://" + token.domain + "/msite/page");
        assertTrue(cookies, cookies.contains("passport_apptoken=" + token.token));
        // Fetching PAGE with that cookie returns a page naming the session set in setUp.
        assertTrue(fetch(PAGE, "passport_apptoken=" + token.token).contains("Passport of session session-h5"));

        // page start: the page's localStorage gets the app's values
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        // Only the last script loaded on page start is visible: for the app's own page it writes
        // telNum.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.localStorage.setItem('telNum',"));
        // another site's page gets neither the device token nor the phone number
        client.onPageStarted(webView, "https://pages.other.example/shared", null);
        // For another host the last script writes deviceType instead.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.localStorage.setItem('deviceType',"));
    }

    /** The objects the page reaches by name, and what they change in the native top bar. */
    @Test
    public void pageObjectsDriveTheTopBar() throws Exception {
        // With a token already stored, the page loads at once, which the assertion below checks
        // without waiting.
        PassportTokenData token = new PassportTokenData();
        token.token = "t";
        token.domain = "msite-sit.travel.example";
        token.expire = 60000;
        PassportTokenStore.saveToken(app, token);
        Activity from = Robolectric.setupActivity(Activity.class);
        WebActivity activity = open(from, PAGE, "", true);
        WebView webView = activity.mBaseWebView;
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // Each object is looked up by the name the page calls it by; the casts fail the test if a
        // name is bound to an object of another type.
        assertTrue(shadowOf(webView).getJavascriptInterface("multiPicture") instanceof JsInterfaceObject.MultiPictureJsObj);
        assertTrue(shadowOf(webView).getJavascriptInterface("magic_scroll") instanceof JsInterfaceObject.MagicScroll);
        assertTrue(shadowOf(webView).getJavascriptInterface("tn_app_share_advertise") instanceof JsInterfaceObject.ShareJsObj);
        JsInterfaceObject.TopBarJsObj topBar = (JsInterfaceObject.TopBarJsObj) shadowOf(webView).getJavascriptInterface("tn_app_top_bar");
        JsInterfaceObject.BackHomePageJsObj wrapper = (JsInterfaceObject.BackHomePageJsObj) shadowOf(webView).getJavascriptInterface("wrapper");
        WebActivity.MyHandler handler = (WebActivity.MyHandler) shadowOf(webView).getJavascriptInterface("handler");

        // the page's hidden fields, as the loaded page has them
        String html = fetch(PAGE, "");
        // The three hidden field values are passed as strings, just as read from the HTML.
        topBar.onTopBarContentReceived(field(html, "top_bar_title"), field(html, "top_bar_sub_title"), field(html, "top_bar_show_refresh"));
        // Bar updates are queued on the main looper, which must be idled before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        NativeTopBar commonBar = (NativeTopBar) activity.findViewById(R.id.layout_common_header);
        assertEquals("My trips", ((TextView) commonBar.getTitleModule().getTitleView()).getText().toString());
        // The refresh icon appears, driven by the page's top_bar_show_refresh field.
        assertNotNull(commonBar.getIconModule().getView("top_bar_refresh"));

        wrapper.onBackHomePageReceived("false");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mH5Logic.getIsBackHomePage());

        // the custom icon list: one icon on the bar, one folded into the "more" popup
        wrapper.onCommonTopBarIconListReceived(field(html, "top_bar_icon_list"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(commonBar.getIconModule().getView("top_bar_share"));
        // clickIcon opens the more popup before hotel_map is looked up in the icon module.
        clickIcon(commonBar, "top_bar_more");
        View folded = commonBar.getIconModule().getView("hotel_map");
        assertNotNull(folded);
        folded.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Clicking the folded icon starts an activity whose url extra keeps PAGE's host and path,
        // with name=map.
        assertEquals("http://msite-sit.travel.example/msite/page?name=map", opened.getStringExtra("url"));

        // With an empty first argument, the second one is shown as the title.
        handler.updateHeaderTitle("", "Fallback");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fallback", ((TextView) commonBar.getTitleModule().getTitleView()).getText().toString());

        // a thumbnail-style page swaps to the transparent bar, keeping a shown close button
        activity.mH5Logic.getTopBarController().updateCloseView(View.VISIBLE);
        // app_topbar_style=2 added to the URL selects the transparent bar and hides the common
        // one.
        activity.mH5Logic.updateTopBarStyle(PAGE + "&app_topbar_style=2");
        H5TransTopBar transBar = (H5TransTopBar) activity.findViewById(R.id.layout_trans_header);
        assertEquals(View.VISIBLE, transBar.getVisibility());
        assertEquals(View.GONE, commonBar.getVisibility());
        // The transparent bar's parent must be visible too, or the bar would not show on screen
        // even though it is marked visible.
        assertEquals(View.VISIBLE, ((ViewGroup) transBar.getParent()).getVisibility());
        // The close button made visible on the common bar before the swap is still visible on the
        // transparent one.
        assertEquals(View.VISIBLE, transBar.getCloseView().getVisibility());
    }

    /** Taps the bar icon of that key (an icon with a badge sits first in its wrapper). */
    static void clickIcon(NativeTopBar bar, String key) {
        ViewGroup icons = (ViewGroup) bar.getIconModule().getView();
        for (int i = 0; i < icons.getChildCount(); i++) {
            View child = icons.getChildAt(i);
            // Icons are matched by the key in their IconModuleInfo tag. A RelativeLayout child
            // wraps an icon with its badge, so its first child takes the click. If nothing
            // matches, AssertionError fails the test.
            if (child.getTag() instanceof TopBarPopupWindow.IconModuleInfo
                    && key.equals(((TopBarPopupWindow.IconModuleInfo) child.getTag()).key)) {
                (child instanceof RelativeLayout ? ((ViewGroup) child).getChildAt(0) : child).performClick();
                return;
            }
        }
        throw new AssertionError("no icon " + key);
    }

    /**
     * Finds the input whose attributes are written exactly as id="…" value=" and returns the value
     * up to the next quote, then unescapes &quot; and &amp;. Since &amp; is undone last,
     * &amp;quot; yields &quot; rather than a quote, and value="a&amp;b" gives a&b.
     */
    static String field(String html, String id) {
        String marker = "id=\"" + id + "\" value=\"";
        int start = html.indexOf(marker) + marker.length();
        return html.substring(start, html.indexOf('"', start)).replace("&quot;", "\"").replace("&amp;", "&");
    }
}
