/*
 * Starts EmptyH5Activity with an h5_url extra and checks the WebView it puts into
 * FL_webview_containerTest: the loaded URL, JavaScript on, and how its WebViewClient routes links.
 * App schemes open as ACTION_VIEW and tel links as ACTION_DIAL, while http pages stay in the
 * WebView; destroying the activity removes the WebView from the container.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.veltezo.tnbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmptyH5ActivityTest {

    @Test
    public void loadsTheGivenPageAndHandsAppLinksAndPhoneNumbersOn() {
        String url = "http://msite-sit.travel.example/msite/page?name=trip";
        ActivityController<EmptyH5Activity> controller = Robolectric.buildActivity(EmptyH5Activity.class,
                new Intent().putExtra("h5_url", url)).setup();
        EmptyH5Activity activity = controller.get();

        FrameLayout container = (FrameLayout) activity.findViewById(R.id.FL_webview_containerTest);
        // The WebView is the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An app scheme is taken over and started as ACTION_VIEW with the link unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", app.getDataString());

        // Only the dial intent is checked here, not the return value.
        client.shouldOverrideUrlLoading(webView, "tel:10106666");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10106666", dial.getDataString());
        // a "tel://" link dials the same number
        client.shouldOverrideUrlLoading(webView, "tel://10106666");
        assertEquals("tel:10106666", shadowOf(activity).getNextStartedActivity().getDataString());

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://msite-sit.travel.example/msite/page?name=map"));
        // a link to the site root stays in the page, no dialer opens
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://msite-sit.travel.example"));
        // Neither http link started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().stop().destroy();
        // After destroy the container has no children left.
        assertEquals(0, container.getChildCount());
    }
}
