/*
 * Opens LoadOrderDetailH5Activity through a deep link, as a page or RN would, and checks its URL
 * handling end to end. A relative or other-host msite h5_url is rewritten to the SIT msite host,
 * and the appToken header goes only to that host. The title bar hides on detail pages, and a pay
 * page returns to the order list on success, failure or a confirmed cancel. The first test logs in
 * for real so the token refresh has something to renew, while the others set an unknown token to
 * see the refresh refused.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.DeepLinkHandler;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The order and payment H5 page: token refresh, the page and its title bar, the payment's end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadOrderDetailH5ActivityTest {

    private Activity from;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreenTestSupport.start(app);
        from = Robolectric.setupActivity(Activity.class);
    }

    /** Opens the page through a deep link with the given string extras, as an H5 page or RN would. */
    private LoadOrderDetailH5Activity open(String parameters) {
        assertTrue(DeepLinkHandler.dispatch(from, Uri.parse("tntmc://page?androidPageName="
                + LoadOrderDetailH5Activity.class.getName() + "&parameters=" + Uri.encode(parameters))));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(LoadOrderDetailH5Activity.class, intent).setup().get();
    }

    /**
     * The page is loaded only after the token refresh, so the helper waits until the expected URL
     * is the last one loaded instead of reading it at once.
     */
    private static WebView loaded(LoadOrderDetailH5Activity activity, final String url) throws Exception {
        final WebView webView = (WebView) activity.findViewById(R.id.wv_loadh5v1);
        JvmFresco.await(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        return webView;
    }

    /**
     * Success, failure and a cancelled payment all end here: NewMainActivity started with
     * startOrderList true.
     */
    private static void assertBackToOrderList(Activity activity) {
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("startOrderList", false));
    }

    @Test
    public void refreshesTheTokenLoadsThePayPageAndEndsAtTheOrderList() throws Exception {
        MainScreenTestSupport.login("13800000001", "Travel2024");
        String token = AppConfigLib.getsAppToken();

        LoadOrderDetailH5Activity activity = open("{\"h5_url\":\"/order/pay?orderId=7\",\"isPay\":\"true\"}");
        WebView webView = loaded(activity, "http://msite-sit.travel.example/msite/order/pay?orderId=7");

        // the server renewed the token (the same one, for longer): the page carries it
        assertEquals(token, AppConfigLib.getsAppToken());
        assertEquals(token, shadowOf(webView).getLastAdditionalHttpHeaders().get("appToken"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_normal_title).getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageStarted alone triggers the redirect. Both a /ttms/successPay address and a bare
        // /errorPay address lead back to the order list.
        client.onPageStarted(webView, "http://msite-sit.travel.example/ttms/successPay", null);
        assertBackToOrderList(activity);
        client.onPageStarted(webView, "http://msite-sit.travel.example/errorPay", null);
        assertBackToOrderList(activity);

        // back on the pay page asks first; confirming the cancel also goes to the order list
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that what the button click queued has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertBackToOrderList(activity);
    }

    @Test
    public void refusedRefreshStillLoadsAndDetailPagesHideTheTitleBar() throws Exception {
        // A token the server refuses: the refresh fails, yet the page still loads with the old
        // token.
        AppConfigLib.setsAppToken("unknown-token");

        LoadOrderDetailH5Activity activity = open(
                "{\"h5_url\":\"https://mobile.travel.example/msite/flight/order/detail/5\"}");
        // An https address on another host is rewritten to the SIT msite host over http, keeping
        // its path.
        WebView webView = loaded(activity, "http://msite-sit.travel.example/msite/flight/order/detail/5");

        assertEquals("unknown-token", shadowOf(webView).getLastAdditionalHttpHeaders().get("appToken"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_normal_title).getVisibility());
        // On a detail page the title bar is gone and the web view's top margin drops to 0, so the
        // page takes its place.
        assertEquals(0, ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin);

        // a page elsewhere shows the title bar again; links to other apps leave the page
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://msite-sit.travel.example/msite/order/pay?orderId=8", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_normal_title).getVisibility());
        // The margin is only checked as positive, not as a fixed pixel value.
        assertTrue(((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin > 0);
        // Addresses with a non-http scheme are claimed by the client and handed off as an intent
        // whose data is the address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays://platformapi/startapp?appId=1", shadowOf(activity).getNextStartedActivity().getDataString());
        // a phone number link opens the dialer
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // A tel: address is started as ACTION_VIEW with the address as data.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // not a pay page: back leaves at once
        activity.findViewById(R.id.img_trans_back).performClick();
        assertTrue(activity.isFinishing());
        // The activity finishes without starting the order list, unlike a pay page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherSitesPageGetsNoAppToken() throws Exception {
        AppConfigLib.setsAppToken("unknown-token");
        LoadOrderDetailH5Activity activity = open("{\"h5_url\":\"http://cashier.sit.example/pay\"}");
        WebView webView = loaded(activity, "http://cashier.sit.example/pay");
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // The address is kept as given, and no appToken header is added for a host outside msite.
        assertFalse(headers.containsKey("appToken"));
    }
}
