/*
 * Adds LabelFragment to a plain FragmentActivity and checks three things. The binding filled in
 * its label; the tracker got a page view whose path holds the current city and the screen name;
 * and removing the fragment cleared the binding. setUp and tearDown reset the tracker process
 * state as BaseActivityTest does.
 */
package com.veltezo.app.common.base;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tatracker.model.protobuf.TAInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;

import standin.StatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    private Process mainProcess;

    @Before
    public void setUp() throws Exception {
        TrackerTestSupport.freshProcess();
        AppConfigLib.init(RuntimeEnvironment.getApplication(), false);
        mainProcess = TrackerTestSupport.nameProcess(TrackerTestSupport.MAIN_PROCESS);
        TrackerTestSupport.startTracker(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        mainProcess.destroy();
        TrackerTestSupport.freshProcess();
    }

    @Test
    public void fragmentBindsItsViewsAndReportsItsPageToTheTracker() throws Exception {
        // The city name becomes a segment of the reported page path.
        AppConfigLib.setCurrentCityName("上海");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LabelFragment fragment = new LabelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("bound", fragment.label.getText().toString());
        // Waits for at least one recorded report and takes the last one, which is this page's.
        List<TAInfo> infos = StatRoutes.awaitTaInfos(1, 10000);
        // The vu value is URL-encoded. Decoded, it reads /APP/android/<city>/<screen name>.
        assertEquals("/APP/android/上海/label page", URLDecoder.decode(infos.get(infos.size() - 1).ta.vu, "utf-8"));

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment ran unbind, which set the label to null.
        assertNull(fragment.label);
    }
}
