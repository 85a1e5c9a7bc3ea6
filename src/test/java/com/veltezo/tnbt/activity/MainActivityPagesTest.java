/*
 * Checks, on Robolectric's default looper, that MainActivity's web tabs show pages for the
 * logged-in user. MainScreenTestSupport starts the app and logs in an approver account before the
 * activity is built. page() waits until the tab's fragment, found by its tag "0" or "1", has a
 * view whose WebView has loaded a URL, and then asks the support class for that page's content.
 */
package com.veltezo.tnbt.activity;

import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPagesTest {

    /** An approver's tabs: the welcome page names the user and company, the approval page what waits for them. */
    @Test
    public void theTabsShowTheLoggedInUsersPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreenTestSupport.start(app);
        MainScreenTestSupport.login("13800000002", "Journey88");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String welcome = page(activity, "0");
        assertTrue(welcome, welcome.contains("<h1>Welcome</h1><p id=\"user\">周航, 示例科技有限公司</p>"));
        // Switching to the approval tab brings up the fragment tagged "1".
        activity.mApproval.performClick();
        String approval = page(activity, "1");
        assertTrue(approval, approval.contains("<li>林薇: 上海-北京 客户拜访, 2024-05-06 to 2024-05-08</li></ul>"));
    }

    private static String page(MainActivity activity, String tab) throws Exception {
        await(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
            return fragment != null && fragment.getView() != null
                    && shadowOf((WebView) fragment.getView().findViewById(R.id.wv_loadh5v1)).getLastLoadedUrl() != null;
        });
        // Looks the fragment up again after the wait, which only confirmed that it and its loaded
        // WebView exist.
        return MainScreenTestSupport.page((WebView) activity.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.wv_loadh5v1));
    }
}
