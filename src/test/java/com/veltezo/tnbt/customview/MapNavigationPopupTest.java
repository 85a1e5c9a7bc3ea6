/*
 * Tests the map navigation popup against a made-up set of installed map apps. context() wraps the
 * activity so that the data_base_path string points at a temporary folder, and installed() creates
 * a package's folder there, which the popup then offers as a map. handles() registers a browsable
 * VIEW activity for a URI scheme, and checkActivities(true) makes starting an intent that nothing
 * handles fail. The tests read the private popupWindow field by reflection and check the choices
 * offered, the navigation or web URI started, and that the window closes.
 */
package com.veltezo.tnbt.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.HotelMapLocation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapNavigationPopupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private File apps;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        apps = folder.newFolder("data");
        // intents with no activity to take them fail as on a device
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    /** The popup's context, with the folder of installed packages (data_base_path) set to a test folder. */
    private Context context() {
        final Resources base = activity.getResources();
        // Builds Resources on the activity's own assets, metrics and configuration, so only
        // data_base_path changes and every other string resolves as usual.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.data_base_path ? apps.getPath() + "/" : super.getString(id);
            }
        };
        // Only getResources is overridden; everything else, startActivity included, goes to the
        // activity, so started intents show up on its shadow.
        return new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private static HotelMapLocation location() {
        HotelMapLocation location = new HotelMapLocation();
        location.originLat = 31.2;
        location.originLng = 121.4;
        location.originName = "Office";
        location.destLat = 31.3;
        location.destLng = 121.5;
        location.destPoiName = "Hotel";
        location.destinationRegion = "Shanghai";
        return location;
    }

    private static PopupWindow window(MapNavigationPopup popup) throws Exception {
        // popupWindow is private, so the test reaches it by reflection and depends on that field
        // name.
        Field field = MapNavigationPopup.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(popup);
    }

    private void installed(String packageName) {
        // mkdirs returns false if the folder already exists, so installing the same package twice
        // in one test fails here.
        assertTrue(new File(apps, packageName).mkdirs());
    }

    private void handles(String scheme, String packageName) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        // The component is the package plus .Main; intent resolution goes by its package and the
        // filter added below.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void offersTheInstalledMapsAndStartsTheChosenOnesNavigation() throws Exception {
        installed("com.baidu.BaiduMap");
        installed("com.autonavi.minimap");
        handles("androidamap", "com.autonavi.minimap");
        MapNavigationPopup popup = new MapNavigationPopup(context(), activity.getWindow().getDecorView(), location());

        popup.showPopup();

        PopupWindow window = window(popup);
        assertTrue(window.isShowing());
        LinearLayout choices = (LinearLayout) window.getContentView().findViewById(R.id.layout_map_choose);
        // Two folders installed give two choices, in the order checked below.
        assertEquals(2, choices.getChildCount());
        assertEquals("Baidu Maps", ((TextView) choices.getChildAt(0)).getText().toString());
        TextView gaode = (TextView) choices.getChildAt(1);
        assertEquals("Amap", gaode.getText().toString());

        // The second choice's package is installed and handles its scheme, so its app-route URI is
        // started.
        gaode.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("androidamap://route?sourceApplication=softname&slat=31.2&slon=121.4&sname=Office"
                + "&dlat=31.3&dlon=121.5&dname=Hotel&dev=0&t=2", started.getDataString());
        assertFalse(window.isShowing());
    }

    @Test
    public void aChosenMapThatCannotStartOpensTheRouteOnTheWebAndCancelCloses() throws Exception {
        installed("com.baidu.BaiduMap");
        // Only one map folder exists and no activity takes its scheme; the one handler registered
        // takes http, under an unrelated package.
        handles("http", "com.example.browser");
        MapNavigationPopup popup = new MapNavigationPopup(context(), activity.getWindow().getDecorView(), location());
        popup.showPopup();
        LinearLayout choices = (LinearLayout) window(popup).getContentView().findViewById(R.id.layout_map_choose);
        assertEquals(1, choices.getChildCount());

        // Starting the app route fails under checkActivities, so the popup falls back to the web
        // route URI, which the http handler takes.
        choices.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://api.map.baidu.com/direction?origin=latlng:31.2,121.4|name:Office"
                + "&destination=latlng:31.3,121.5|name:Hotel&region=Shanghai&mode=driving&output=html"
                + "&coord_type=gcj02&src=yourCompanyName|yourAppName", started.getDataString());
        assertFalse(window(popup).isShowing());

        // The popup can be shown again after a choice has closed it, and cancel closes it without
        // starting anything.
        popup.showPopup();
        View cancel = window(popup).getContentView().findViewById(R.id.tv_cancel);
        cancel.performClick();
        assertFalse(window(popup).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoMapInstalledOnlyAToastTellsSo() throws Exception {
        MapNavigationPopup popup = new MapNavigationPopup(context(), activity.getWindow().getDecorView(), location());

        // With no package folders, the popup never shows and only a toast appears.
        popup.showPopup();

        assertFalse(window(popup).isShowing());
        assertEquals("No map app is installed", ShadowToast.getTextOfLatestToast());
    }
}
