/*
 * Drives the page's JS bridge in a Robolectric WebView from both ends. fromPage plays the page: it
 * signals the queue through the WebViewClient, checks that native asks for _fetchQueue, then
 * answers with the queued messages in a return URL. toPage reads the javascript: URL that native
 * loaded last back into JSON. setUp stores a passport token before WebActivityTest.open, so the
 * page loads without waiting for one. The tests cover page-to-native calls and their replies, a
 * native call held until onPageFinished, the top bar set from the page, and the device alias
 * depending on the page's host.
 */
package com.veltezo.app.common.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.PassportTokenStore;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.model.PassportTokenData;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.library.R;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The JS bridge driven the way the page's WebViewJavascriptBridge.js drives it: tuniubridge://
 * URLs reaching the WebViewClient, the queue fetched as JSON, the answers sent back as scripts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5BridgeTest {

    /**
     * Set in setUp before each test: webView is the activity's mBaseWebView and client is the
     * WebViewClient installed on it, through which every bridge message in these tests passes.
     */
    private WebActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, true);
        AppConfigLib.sScreenWidth = 1080;
        JvmFresco.initialize(app);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        // The token's domain is PAGE's host; storing it before the activity opens lets the page
        // load without first fetching a token.
        PassportTokenData token = new PassportTokenData();
        token.token = "t";
        token.domain = "msite-sit.travel.example";
        token.expire = 60000;
        PassportTokenStore.saveToken(app, token);
        // Opens the WebActivity through UriOpener from a plain host activity, with an empty title
        // and the title-override flag off.
        activity = WebActivityTest.open(Robolectric.setupActivity(Activity.class), WebActivityTest.PAGE, "", false);
        webView = activity.mBaseWebView;
        // The shadow hands back the client the activity set, so the tests can call
        // shouldOverrideUrlLoading and onPageFinished directly, as the WebView would.
        client = shadowOf(webView).getWebViewClient();
    }

    /** Sends one message from the page and returns what native hands back to the page, if anything. */
    private JSONObject fromPage(String message) throws Exception {
        return fromPage(WebActivityTest.PAGE, message);
    }

    private JSONObject fromPage(String pageUrl, String message) throws Exception {
        // The page announces queued messages by navigating to the __QUEUE_MESSAGE__ URL; the
        // client must consume it (return true) and answer by loading the _fetchQueue script.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tuniubridge://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        // a device's WebView keeps the page's url across javascript: loads; the shadow's takes them as the url
        webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", pageUrl);
        // The queue goes back as a JSON array inside the return URL. URLEncoder writes spaces as
        // '+', so '+' is replaced by %20; e.g. [{"a":"b c"}] is sent as
        // %5B%7B%22a%22%3A%22b%20c%22%7D%5D.
        String reply = "tuniubridge://return/_fetchQueue/" + URLEncoder.encode("[" + message + "]", "UTF-8").replace("+", "%20");
        // If the messages produced a reply or a native call, the last script loaded is what toPage
        // reads; otherwise the result is null.
        assertTrue(client.shouldOverrideUrlLoading(webView, reply));
        return toPage();
    }

    private JSONObject toPage() throws Exception {
        // Only the last loaded URL is visible, so when one message triggers several scripts, just
        // the final one is read.
        String js = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (!js.startsWith(prefix)) {
            // Null means the last load was not a message to the page, for example still the
            // _fetchQueue script.
            return null;
        }
        // The payload sits between the prefix and the closing three characters, hence length - 3.
        // Escaping for a single-quoted JS string is then undone: \' becomes ' first, then \\
        // becomes \, so {"a":"it\'s"} reads as {"a":"it's"}.
        return new JSONObject(js.substring(prefix.length(), js.length() - 3).replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void pageCallsAreAnsweredAndNativeCallsReachThePage() throws Exception {
        // a native call before the page has finished waits for the bridge script
        activity.mH5Logic.onMultiWindowChanged();
        // Before onPageFinished the call is held, so the last load is still the page itself.
        assertEquals(WebActivityTest.PAGE, shadowOf(webView).getLastLoadedUrl());
        // Finishing the page releases the held call as a _handleMessageFromNative script.
        client.onPageFinished(webView, WebActivityTest.PAGE);
        JSONObject call = toPage();
        assertEquals("onMultiWindowsStatusChange", call.getString("handlerName"));
        // data arrives as a JSON-encoded string inside the message, so it is parsed a second time.
        assertEquals(0, new JSONObject(call.getString("data")).getInt("status"));
        // Native's own callback ids carry the JAVA_CB_ prefix; later in this test the page answers
        // this one by sending it back as responseId.
        assertTrue(call.getString("callbackId").startsWith("JAVA_CB_"));

        // A reply echoes the page's callbackId as responseId and wraps the result in responseData,
        // holding success and data.
        JSONObject version = fromPage("{\"handlerName\":\"getAppVersion\",\"callbackId\":\"cb_1\",\"data\":\"\"}");
        assertEquals("cb_1", version.getString("responseId"));
        assertTrue(version.getJSONObject("responseData").getBoolean("success"));
        assertEquals(NetUtils.getAppVersionName(), version.getJSONObject("responseData").getJSONObject("data").getString("version"));

        JSONObject net = fromPage("{\"handlerName\":\"getNetStatus\",\"callbackId\":\"cb_2\"}");
        assertTrue(net.getJSONObject("responseData").getJSONObject("data").has("status"));

        // A handler name that is not registered still gets a reply, with success false and
        // error_code 404.
        JSONObject unknown = fromPage("{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"cb_3\",\"data\":\"{}\"}");
        assertFalse(unknown.getJSONObject("responseData").getBoolean("success"));
        assertEquals(404, unknown.getJSONObject("responseData").getInt("error_code"));

        // The setAppHeader data is itself a JSON string with escaped quotes: mainTitle Approvals,
        // an empty subTitle and canRefresh 0.
        JSONObject header = fromPage("{\"handlerName\":\"setAppHeader\",\"callbackId\":\"cb_4\","
                + "\"data\":\"{\\\"mainTitle\\\":\\\"Approvals\\\",\\\"subTitle\\\":\\\"\\\",\\\"canRefresh\\\":0}\"}");
        assertTrue(header.getJSONObject("responseData").getBoolean("success"));
        // Idling the main looper runs the work queued for the bar before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        NativeTopBar bar = (NativeTopBar) activity.findViewById(R.id.layout_common_header);
        assertEquals("Approvals", ((TextView) bar.getTitleModule().getTitleView()).getText().toString());

        // the page answering the native call made above
        fromPage("{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":{}}");

        // a link with a bare percent sign is let through instead of crashing
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://m.travel.example/trips?off=50%"));

        // a plain-text answer from the page does not drop the call queued after it
        fromPage("{\"responseId\":\"x\",\"responseData\":\"ok\"},{\"handlerName\":\"closeWebView\"}");
        // closeWebView is queued second in the same batch as the plain-text answer, and finishing
        // the activity is its only visible effect here.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDeviceAliasIsGivenOnlyToTheAppsOwnPages() throws Exception {
        client.onPageFinished(webView, WebActivityTest.PAGE);
        String fetch = "{\"handlerName\":\"fetchAlias\",\"callbackId\":\"cb_a\"}";
        JSONObject own = fromPage(fetch);
        // For PAGE, whose host is the token's domain, the alias equals AppConfigLib.getToken().
        assertEquals(AppConfigLib.getToken(), own.getJSONObject("responseData").getJSONObject("data").getString("alias"));
        // Same message, but with the page URL set to another site's: data still has an alias key,
        // now an empty string.
        JSONObject other = fromPage("https://pages.other.example/shared", fetch);
        assertEquals("", other.getJSONObject("responseData").getJSONObject("data").getString("alias"));
    }
}
