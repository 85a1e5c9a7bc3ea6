/*
 * Checks the visible behaviour of several of the app's custom widgets, each built inside a plain
 * Robolectric activity. The tests cover how a badge shows numbers, the order of callbacks from the
 * code-entry layout, a countdown button's text and enabled state, grid row building and adapter
 * updates, and auto-scrolling pager paging. The timing tests advance the paused main looper's
 * clock instead of waiting in real time.
 */
package com.veltezo.app.common.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.app.common.scrolloop.AutoScrollLoopViewPager;
import com.veltezo.app.common.view.passWordView.PassWordLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void badgeHidesAtZeroShowsADotAtMinusOneAndCapsAt99() {
        // setBadgeNumber returns the view itself, which lets calls be chained.
        BadgeView badge = new BadgeView(activity).setBadgeNumber(0);
        assertEquals(View.GONE, badge.getVisibility());
        badge.setBadgeNumber(-1);
        // Measuring with unspecified specs gives the view a measured size, so the empty dot can be
        // checked as square.
        badge.measure(0, 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("", badge.getText().toString());
        assertEquals(badge.getMeasuredWidth(), badge.getMeasuredHeight());
        // Above 99 the text is capped, while getBadgeNumber still returns the real value of 120.
        assertEquals("99+", badge.setBadgeNumber(120).getText().toString());
        assertEquals(120, badge.getBadgeNumber());
    }

    @Test
    public void codeInputReportsEachChangeTheFullCodeOnceAndAnEmptiedField() {
        PassWordLayout layout = new PassWordLayout(activity);
        final List<String> heard = new ArrayList<>();
        layout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            public void onChange(String password) {
                heard.add("change " + password);
            }

            public void onNull() {
                heard.add("null");
            }

            public void onFinished(String password) {
                heard.add("finished " + password);
            }
        });
        // The layout's input field is its first child; the text changes are made there.
        EditText input = (EditText) layout.getChildAt(0);
        input.setText("12");
        // Seven digits are cut to six, and one change callback is followed by one finished
        // callback for "123456".
        input.setText("1234567");
        // Clearing the field produces only the null callback, with no change report.
        input.setText("");
        assertEquals(Arrays.asList("change 12", "change 123456", "finished 123456", "null"), heard);
    }

    @Test
    public void retryTextCountsDownDisabledThenOffersANewCode() {
        TextView retry = new TextView(activity);
        // A 3000 ms run ticking every 1000 ms.
        new CountDownTimerView(retry, 3000, 1000).start();
        // Running due tasks delivers the first tick, which disables the view and shows 3 s.
        ShadowLooper.idleMainLooper();
        assertFalse(retry.isEnabled());
        assertEquals("Resend in 3 s", retry.getText().toString());
        // 3100 ms goes past the 3000 ms end, so the finish step has run.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(retry.isEnabled());
        assertEquals("Get a new code", retry.getText().toString());
    }

    @Test
    public void gridFillsRowsOfTheColumnCountAndFollowsTheAdapter() {
        ViewGroupGridView grid = new ViewGroupGridView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c")));
        // The column count is set before the adapter so rows are built two items wide.
        grid.setColumn(2);
        grid.setAdapter(adapter);
        // Three items in two columns give ceil(3 / 2) = 2 rows, and "c" opens the second row.
        assertEquals(2, grid.getChildCount());
        assertEquals("c", ((TextView) ((LinearLayout) grid.getChildAt(1)).getChildAt(0)).getText().toString());
        // Adding to the adapter rebuilds the grid, and "d" fills the second slot of row 1.
        adapter.add("d");
        assertEquals("d", ((TextView) ((LinearLayout) grid.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    @Test
    public void pagerTurnsEachIntervalAndGoesRoundToTheFirstPage() {
        AutoScrollLoopViewPager pager = new AutoScrollLoopViewPager(activity);
        activity.setContentView(pager);
        // Three pages, each a bare view added to and removed from the container.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setInterval(1000);
        pager.startAutoScroll();
        // At a 1000 ms interval, 2100 ms allows two turns: 0 to 1, then 1 to 2.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        // One more interval from the last page, 2, wraps round to 0.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
