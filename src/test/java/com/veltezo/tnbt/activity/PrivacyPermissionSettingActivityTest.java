/*
 * Tests the privacy permission page with a plain Application, setting up AppConfigLib and the
 * tracker by hand before the activity is built. It checks that each permission row shows its title
 * and status. It also checks that a permission granted while the page is paused shows as allowed
 * after resume, that tapping a row opens the system app-details settings for this package, and
 * that back finishes the page.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPermissionSettingActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachPermissionsStateAndOpensTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        ActivityController<PrivacyPermissionSettingActivity> controller =
                Robolectric.buildActivity(PrivacyPermissionSettingActivity.class).setup();
        PrivacyPermissionSettingActivity activity = controller.get();

        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.ll_content);
        // Two rows in this order: location first, camera second.
        assertEquals(2, rows.getChildCount());
        View location = rows.getChildAt(0);
        View camera = rows.getChildAt(1);
        assertEquals("Location", text(location, R.id.tv_title));
        assertEquals("Camera", text(camera, R.id.tv_title));
        assertEquals("Go to settings", text(location, R.id.tv_status));
        assertEquals("Go to settings", text(camera, R.id.tv_status));

        // granted in the system settings: the page shows it when the user comes back
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The status text changes only after pause and resume, which is how the page sees a grant
        // made in the system settings.
        controller.pause().resume();
        assertEquals("Allowed", text(location, R.id.tv_status));
        // Granting coarse location changes only the location row.
        assertEquals("Go to settings", text(camera, R.id.tv_status));

        // Tapping the camera row, which is still denied, opens the settings.
        camera.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings URI names this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
