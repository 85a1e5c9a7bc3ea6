/*
 * Tests the country-code picker with Robolectric, driving it from the test thread through Ui so
 * that every view read and click runs on the main thread. setUp starts the app harness, launches
 * the picker with no intent and waits until the list holds ten rows; the tests then read those
 * rows by position, and tearDown stops the harness. One test checks the order of the codes, the
 * section labels and the jumps made from the side index. The other taps the first row and checks
 * the result intent, that the screen finishes, and the single event posted on the default
 * EventBus.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.customview.SideBar;
import com.veltezo.tnbt.model.CountryTelInfo;
import com.veltezo.tnbt.rn.model.NotificationRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The country codes from the server, hot ones first, the side index, and the choice handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChooseCountryTelActivityTest {

    private ChooseCountryTelActivity choose;

    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppStart.start();
        choose = Ui.launch(ChooseCountryTelActivity.class, null);
        list = Ui.view(choose, R.id.lv_country_tel);
        // The tests expect exactly ten rows, the hot block plus the all-countries block, and read
        // them by position, so setUp waits up to Ui.await's limit rather than reading a
        // half-filled list.
        assertTrue(Ui.await(() -> list.getCount() == 10));
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    private String code(int position) {
        // Reads the row's model on the main thread; the cast expects every item to be a
        // CountryTelInfo.
        return Ui.get(() -> ((CountryTelInfo) list.getItemAtPosition(position)).code);
    }

    private String label(int position) {
        return Ui.get(() -> {
            // Builds a fresh row from the adapter instead of reading an on-screen child, so rows
            // that are scrolled out of view can still be checked; a label counts only when its
            // container is VISIBLE, otherwise null is returned.
            View row = list.getAdapter().getView(position, null, list);
            return row.findViewById(R.id.ll_country_label).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.tv_country_label)).getText().toString() : null;
        });
    }

    /** Touches the side index on its letter's row. */
    private void touch(int letter) {
        SideBar bar = Ui.view(choose, R.id.sidebar);
        // The y coordinate splits the bar's height into 27 equal rows and aims at the middle of
        // row letter: for letter 18 on a 540-pixel bar, (18 + 0.5) × 540 / 27 = 370.
        Ui.run(() -> bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, (letter + 0.5f) * bar.getHeight() / 27, 0)));
        // Advances the app's clock so the scroll asked for by the touch settles before top() reads
        // the first visible position.
        Ui.idleFor(100);
    }

    private int top() {
        return Ui.get(list::getFirstVisiblePosition);
    }

    @Test
    public void theServersHotAndAllCountriesAreListedAndTheIndexJumpsToALetter() {
        // hot ones first, then all countries by initial, each block under its label
        String[] codes = {"0065", "0086", "00852", "0061", "0049", "0081", "0065", "0044", "0086", "00852"};
        String[] labels = {choose.getString(R.string.hot_country_label), null, null, "A", "D", "R", "X", "Y", "Z", null};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], code(i));
            assertEquals(labels[i], label(i));
        }
        // R (the 18th row of the index) jumps to its section; B, which has no country, stays; hot goes back to the top
        touch(18);
        // Row 5 is where the R section starts in the expected list above.
        assertEquals(5, top());
        touch(2);
        assertEquals(5, top());
        touch(0);
        assertEquals(0, top());
    }

    /** Receives what the list posts for React Native. */
    public static class Notifications {
        final List<NotificationRequest> received = new ArrayList<>();

        public void onEvent(NotificationRequest request) {
            received.add(request);
        }
    }

    @Test
    public void aTapReturnsTheCountryAndTellsReactNative() {
        Notifications notifications = new Notifications();
        EventBus.getDefault().register(notifications);
        try {
            // The click runs while the receiver is registered, so the event posted during the
            // click is caught; unregistering in finally takes the receiver off the shared default
            // bus even if the click throws.
            Ui.run(() -> list.getChildAt(0).findViewById(R.id.rl_country_tel).performClick());
        } finally {
            EventBus.getDefault().unregister(notifications);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        CountryTelInfo chosen = (CountryTelInfo) shadowOf(choose).getResultIntent().getSerializableExtra("country_tel_info");
        assertEquals("0065", chosen.code);
        assertTrue(choose.isFinishing());
        assertEquals(1, notifications.received.size());
        assertEquals("nativeCountryCodeNotification", notifications.received.get(0).notifName);
        // The params are checked as text: they must contain the chosen code as the JSON pair
        // "code":"0065".
        assertTrue(notifications.received.get(0).params.contains("\"code\":\"0065\""));
    }
}
