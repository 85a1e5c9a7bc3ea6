/*
 * Tests, run under Robolectric, drive LocationManagerGaode against a shadowed platform
 * LocationManager and collect every onLocationFinished callback. setUp clears the manager's static
 * cached fix by reflection, so a fix from an earlier test cannot answer the first request. It also
 * grants both location permissions, turns on only the GPS provider and records privacy consent
 * with AMapLocationClient. One test feeds a simulated GPS fix and checks that it reaches the
 * listener and AppConfigLib's static fields, then that a later request is answered from the kept
 * fix. The other forces two failed attempts.
 */
package com.veltezo.app.common.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.veltezo.app.AppConfigLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManagerGaodeTest {

    private Application app;
    private ShadowLocationManager platform;
    /**
     * The listener appends to this list and the next one together, so index i in each describes
     * the same callback.
     */
    private final List<LocationModel> answers = new ArrayList<>();
    private final List<Boolean> successes = new ArrayList<>();
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationFinished(boolean isSuccess, LocationModel locationModel) {
            successes.add(isSuccess);
            answers.add(locationModel);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        // Field.set with a null target works only on a static field, so this shows the cached
        // model is shared by every manager instance.
        Field cached = LocationManagerGaode.class.getDeclaredField("mLocationModel");
        cached.setAccessible(true);
        cached.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        platform = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Only GPS is switched on here; the failure test switches the network provider off
        // explicitly.
        platform.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Consent is recorded before any request is made; the failure test withdraws agreement for
        // one attempt.
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
    }

    /**
     * Builds a GPS-provider fix stamped with the current wall-clock time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void locationRequestReturnsTheFixAndLaterRequestsReuseIt() {
        LocationManagerGaode manager = new LocationManagerGaode(app);
        manager.register(listener, true);
        manager.locate(LocationType.GPS_ONLY);
        // Runs whatever locate posted, so the request is registered with the platform before the
        // simulated fix is delivered.
        ShadowLooper.idleMainLooper();
        platform.simulateLocation(fix(31.23, 121.47));
        // Delivers the callback the fix produced to the listener.
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertTrue(successes.get(0));
        assertEquals(31.23, answers.get(0).latitude, 1e-9);
        assertEquals(121.47, AppConfigLib.sLng, 1e-9);
        assertTrue(AppConfigLib.sIsLocatedSuccess);

        // Answered from the kept fix at once, without asking the platform again.
        manager.register(listener);
        // No looper idling follows, and the answer count is already 2 on the next line, so the
        // cached fix is returned synchronously even for a network-only request.
        manager.locate(LocationType.NETWORK_ONLY);
        assertEquals(2, answers.size());
        assertEquals(121.47, answers.get(1).longitude, 1e-9);
    }

    @Test
    public void aFailedAttemptIsReportedAsAFailure() {
        LocationManagerGaode manager = new LocationManagerGaode(app);
        manager.register(listener);
        // Withdrawing agreement before the first locate makes that attempt fail.
        AMapLocationClient.updatePrivacyAgree(app, false);
        manager.locate(LocationType.GPS_ONLY);
        ShadowLooper.idleMainLooper();
        AMapLocationClient.updatePrivacyAgree(app, true);
        // No network provider is on: the attempt fails too.
        platform.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        manager.locate(LocationType.NETWORK_ONLY);
        ShadowLooper.idleMainLooper();

        // Each failed attempt still produces exactly one callback, and the global success flag
        // stays false.
        assertEquals(2, successes.size());
        assertFalse(successes.get(0));
        assertFalse(successes.get(1));
        assertFalse(AppConfigLib.sIsLocatedSuccess);
    }
}
