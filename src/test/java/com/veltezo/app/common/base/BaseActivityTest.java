/*
 * Tests BaseActivity through Screen, a minimal subclass, covering the status bar colour, showing
 * and dismissing the progress dialog, and the double-back exit done by ExitHandler. setUp resets
 * the tracker process state, initialises AppConfigLib, names a process as the main one and starts
 * the tracker. tearDown destroys that process and resets again, so no tracker state carries into
 * the next test.
 */
package com.veltezo.app.common.base;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.ExitHandler;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /** A screen as the app's screens are made: content layout, screen name, double back to leave. */
    public static class Screen extends BaseActivity {
        /**
         * Created in initData, so onKeyDown depends on initData having run.
         */
        ExitHandler exitHandler;

        @Override
        public int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String getScreenName() {
            return "test screen";
        }

        @Override
        public void initData() {
            // The parent's initData runs first, and only then is the handler created.
            super.initData();
            exitHandler = new ExitHandler(this);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back finishes the screen only when the handler reports a second press. Every key
            // returns true and is consumed, including ones that do nothing.
            if (exitHandler.handleBackKey(keyCode, event)) {
                onBackPressed();
            }
            return true;
        }
    }

    private Process mainProcess;

    @Before
    public void setUp() throws Exception {
        TrackerTestSupport.freshProcess();
        AppConfigLib.init(RuntimeEnvironment.getApplication(), false);
        // Kept so tearDown can destroy it.
        mainProcess = TrackerTestSupport.nameProcess(TrackerTestSupport.MAIN_PROCESS);
        TrackerTestSupport.startTracker(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        mainProcess.destroy();
        TrackerTestSupport.freshProcess();
    }

    /**
     * A back key-down event; the handler counts only down events, as the ACTION_UP check below
     * shows.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void screenStartsShowsAndDismissesItsDialogColoursTheBarAndLeavesOnTwoBacks() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // BaseActivity colours the status bar from the library's status_bar_background.
        assertEquals(ContextCompat.getColor(screen, R.color.status_bar_background), screen.getWindow().getStatusBarColor());

        // The exit string is reused as the dialog message only so the test can read a known text.
        screen.showProgressDialog(R.string.press_again_to_exit);
        // Showing the dialog is posted to the main looper, so the looper is idled before it is
        // checked.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Press back again to exit", ((TextView) dialog.findViewById(R.id.tv_loading_message)).getText().toString());
        screen.dismissProgressDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The first back press shows the toast and does not finish the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(screen.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyASecondBackDownWithinTwoSecondsLeaves() {
        // Uses the handler directly on a set-up screen, without any key dispatch.
        ExitHandler handler = new ExitHandler(Robolectric.buildActivity(Screen.class).setup().get());
        // A key other than back never counts.
        assertFalse(handler.handleBackKey(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(handler.handleBackKey(KeyEvent.KEYCODE_BACK, BACK));
        // The key-up does not count as the second press, as the next step shows: 2500 ms after the
        // first down event, the next down event only starts a new round.
        assertFalse(handler.handleBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        // Too late: this press only starts a new round.
        assertFalse(handler.handleBackKey(KeyEvent.KEYCODE_BACK, BACK));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // This press comes 1500 ms after the previous down event, inside the two-second window, so
        // it leaves.
        assertTrue(handler.handleBackKey(KeyEvent.KEYCODE_BACK, BACK));
        // After leaving, the count starts again.
        assertFalse(handler.handleBackKey(KeyEvent.KEYCODE_BACK, BACK));
    }
}
