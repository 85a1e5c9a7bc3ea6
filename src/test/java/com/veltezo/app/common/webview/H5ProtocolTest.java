package com.veltezo.app.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.common.base.web.WebActivity;
import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.model.PictureModel;
import com.veltezo.app.common.webview.presenter.IH5ProtocolActionPresenter;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;
import com.veltezo.tnbt.library.R;

import java.util.ArrayList;
import java.util.List;

import org.example.links.OutsideHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** URLs a page navigates to that the app takes over: H5ProtocolManager and the deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ProtocolTest {

    /**
     * Static, so a handler invoked by class and method name can hand its bundle back to the test;
     * its value carries over between tests.
     */
    static Bundle sEventBundle;

    /** A handler a tntmc://event link names. */
    public static void onEvent(Context context, Bundle bundle) {
        sEventBundle = bundle;
    }

    /**
     * Filled by both recording classes in call order; JUnit builds a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<String> actions = new ArrayList<>();
    private FragmentActivity activity;
    private H5ProtocolManager manager;
    private WebView webView;

    @Before
    public void setUp() {
        AppConfigLib.init(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // A plain WebView, not an activity's, is passed to every protocolParseUtils call.
        webView = new WebView(activity);
        manager = new H5ProtocolManager(activity, new RecordingPresenter(), new RecordingAction());
    }

    /**
     * Returns and removes the next started intent, or null if none, so each check sees only the
     * start it caused.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appProtocolsRunTheirActions() {
        // Each path records one callback, in order, with /scenic_channel/scenicnearbylist
        // recording location; /login and /register reach the action object, the others the
        // presenter.
        String[] paths = {"/close", "/back", "/login", "/logout", "/register", "/scenic_channel/scenicnearbylist"};
        for (String path : paths) {
            assertTrue(path, manager.protocolParseUtils("tuniuapp://h5" + path, webView));
        }
        assertEquals("[close, back, login, logout, register, location]", actions.toString());
        // Both return false but still record title and native /other, at indexes 6 and 7 after the
        // six above; toNativeActivity receives only the path, not the whole URL.
        assertFalse(manager.protocolParseUtils("tuniuapp://h5/updateWebInfo?title=x", webView));
        assertFalse(manager.protocolParseUtils("tuniuapp://h5/other", webView));
        assertEquals("title", actions.get(6));
        assertEquals("native /other", actions.get(7));
        // an http page that is the login page or the home page is taken over too
        assertTrue(manager.protocolParseUtils("http://m.travel.example/u/login", webView));
        assertTrue(manager.protocolParseUtils("http://m.travel.example/", webView));
        assertEquals("home", actions.get(actions.size() - 1));
    }

    @Test
    public void outsideSchemesAndFilesOpenElsewhere() {
        // mailto returns false, shows the no_email string as a toast and starts no activity.
        assertFalse(manager.protocolParseUtils("mailto:someone@travel.example", webView));
        assertEquals(activity.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        String[] urls = {"tel:10086", "weixin://dl/business", "alipays://platformapi/startapp",
                "http://m.travel.example/files/trip.pdf", "http://m.travel.example/v/a.mp4"};
        // Each scheme and file link (.pdf, .mp4) is handed to an ACTION_VIEW intent carrying the
        // URL unchanged as its data.
        for (String url : urls) {
            assertTrue(url, manager.protocolParseUtils(url, webView));
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getData().toString());
        }
        // an ordinary page is left to the WebView
        assertFalse(manager.protocolParseUtils("http://m.travel.example/trips", webView));
        // a tel link or a file with no app to take it is left to the page, and nothing crashes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(manager.protocolParseUtils("tel:10086", webView));
        assertFalse(manager.protocolParseUtils("http://m.travel.example/v/a.mp4", webView));
    }

    @Test
    public void deepLinksOpenPagesAndRunEvents() {
        // parameters is JSON, percent-encoded with Uri.encode; each key becomes a string extra,
        // here orderId 42.
        Uri page = Uri.parse("tntmc://page?androidPageName=" + WebActivity.class.getName()
                + "&parameters=" + Uri.encode("{\"orderId\":\"42\"}"));
        assertTrue(UriOpener.openUriWithFallback(activity, page, false));
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("orderId"));
        // The page intent is marked with INTENT_IS_FROM_OPEN_URL set to the string true.
        assertEquals("true", intent.getStringExtra("INTENT_IS_FROM_OPEN_URL"));

        // The link names this class and onEvent, and the parameters JSON arrives as the Bundle.
        Uri event = Uri.parse("tntmc://event?androidHandleClass=" + H5ProtocolTest.class.getName()
                + "&androidMethodName=onEvent&parameters=" + Uri.encode("{\"k\":\"v\"}"));
        assertTrue(UriOpener.openUriWithFallback(activity, event, false));
        assertEquals("v", sEventBundle.getString("k"));

        // a link opens only the app's own pages and runs only the app's own handlers
        assertFalse(UriOpener.openUriWithFallback(activity, Uri.parse("tntmc://page?androidPageName=" + Activity.class.getName()), false));
        assertNull(started());
        assertFalse(UriOpener.openUriWithFallback(activity, Uri.parse("tntmc://event?androidHandleClass="
                + OutsideHandler.class.getName() + "&androidMethodName=onEvent"), false));
        // OutsideHandler's context stays null, so its onEvent was not called with a context.
        assertNull(OutsideHandler.sContext);
        // Both a class that does not exist and a tntmc host other than page or event give false.
        assertFalse(UriOpener.openUriWithFallback(activity, Uri.parse("tntmc://page?androidPageName=com.veltezo.no.Such"), false));
        assertFalse(UriOpener.openUriWithFallback(activity, Uri.parse("tntmc://other"), false));
        // http links open in the app's web page only when asked to
        assertFalse(UriOpener.openUriWithFallback(activity, Uri.parse("http://m.travel.example/a"), false));
        // Unlike openUriWithFallback(..., false), openUri opens an http link in the app's web
        // page, putting the link in the url extra.
        assertTrue(UriOpener.openUri(activity, Uri.parse("http://m.travel.example/a")));
        assertEquals("http://m.travel.example/a", started().getStringExtra("url"));
    }

    /**
     * Overrides only the login and register screens so they are recorded instead of started; the
     * rest of H5ActionImpl's behaviour is kept.
     */
    private class RecordingAction extends com.veltezo.app.common.base.web.H5ActionImpl {
        @Override
        public void startLoginActivity(Context context) {
            actions.add("login");
        }

        @Override
        public void startRegistActivity(Context context) {
            actions.add("register");
        }
    }

    /**
     * Records one word per callback. toNativeActivity and h5UpdateTitle return false, as the first
     * test expects protocolParseUtils to for those URLs, and callbacks not exercised here do
     * nothing.
     */
    private class RecordingPresenter implements IH5ProtocolActionPresenter {
        public void jumpToHomeActivity() { actions.add("home"); }
        public void currentViewBack() { actions.add("back"); }
        public void currentWindowClose() { actions.add("close"); }
        public void setH5ActionListener(IH5ActionListener actionListener) { }
        public boolean toNativeActivity(String url) { actions.add("native " + url); return false; }
        public boolean h5UpdateTitle(Uri uri, WebView webView) { actions.add("title"); return false; }
        public void loadLocation() { actions.add("location"); }
        public void showPhoneCallPopupWindow(View view) { }
        public void showLogoutDialog() { actions.add("logout"); }
        public void setMultiPicture(List<PictureModel> selectedImages) { }
        public void setH5SharePresenter(IH5SharePresenter h5SharePresenter) { }
    }
}
