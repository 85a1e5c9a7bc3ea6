/*
 * Robolectric tests of the home page fragment inside NewMainActivity, for two users with different
 * roles. setUp prepares the network, images and tracker through MainScreenTestSupport.start. open
 * logs the user in by password, builds the activity with the login's user detail, takes the
 * fragment tagged "0" and waits until its tiles and apply count are filled. Each test then reads
 * the fragment's views and checks which screen a click or event starts, using the activity's
 * shadow queue of started intents.
 */
package com.veltezo.tnbt.Fragment;

import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.app.common.base.web.WebActivity;
import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.activity.EmptyH5Activity;
import com.veltezo.tnbt.activity.NewMainActivity;
import com.veltezo.tnbt.rn.model.NotificationRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private Application app;
    private NewMainActivity activity;
    private HomePageFragment home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainScreenTestSupport.start(app);
    }

    /** The main screen of a logged-in user, once the home page's three answers are shown. */
    private void open(String phone, String password) throws Exception {
        activity = Robolectric.buildActivity(NewMainActivity.class,
                MainScreenTestSupport.mainIntent(app, MainScreenTestSupport.login(phone, password))).setup().get();
        home = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        // These views are filled from asynchronous answers, so await polls until the tile row has
        // children and the count text is not empty; reading them earlier would find a blank page.
        await(() -> home.homePageLabelView.getChildCount() > 0 && !home.mTvApplyNum.getText().toString().isEmpty());
    }

    /**
     * Consumes the queued intent, so successive calls return successive starts and an intent
     * already taken is not seen again.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anApproverSeesTheWaitingApplicationAndItsRowOpensTheApprovalTab() throws Exception {
        open("13800000002", "Journey88");

        assertTrue(home.mTvUserHello.getText().toString().contains("周航"));
        // This user has a waiting application to approve, so the combined apply-and-approve row
        // shows and the author-only row stays hidden.
        assertEquals(View.VISIBLE, home.mLlApplyArrpove.getVisibility());
        assertEquals(View.GONE, home.mRlOnlyAuthor.getVisibility());
        assertEquals("林薇: 05月06日, 上海 to 北京", home.mTvInformation.getText().toString());
        assertEquals(app.getString(R.string.homepage_no_applyNum_desc), home.mTvApplyNum.getText().toString());

        home.mRlAuthorTips.performClick();
        // The tab switch is a fragment transaction run on the main looper; idling it lets the
        // fragment tagged "1" become visible and home become hidden before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void theApplicationRowOpensTheApprovalSelector() throws Exception {
        open("13800000001", "Travel2024");

        assertEquals(View.VISIBLE, home.mRlOnlyApply.getVisibility());
        assertEquals(View.GONE, home.mLlApplyArrpove.getVisibility());
        assertEquals("Approved travel applications: 3", home.mTvApplyOnlyNum.getText().toString());

        home.mRlOnlyApply.performClick();
        Intent selector = nextStarted();
        assertEquals("approvalFormSelector", selector.getStringExtra("rctModuleName"));
        // The params are a JSON string, matched by substring so the other keys in it don't matter.
        assertTrue(selector.getStringExtra("rctModuleParams").contains("\"hiddenSelector\":true"));
    }

    /**
     * Native graphics mode makes the fetched logo a real bitmap whose pixels can be read; its
     * first pixel is expected to be 0xFF8E24AA.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productTilesOpenTheirScreens() throws Exception {
        open("13800000001", "Travel2024");

        // the company has flights, trains, hotels and taxis, not the custom trips
        assertEquals(4, home.homePageLabelView.getChildCount());
        // Index 2 is expected to be the hotel tile, and index 3 the taxi tile used below.
        assertEquals("酒店", ((TextView) home.homePageLabelView.getChildAt(2).findViewById(R.id.tv_label_name)).getText().toString());
        // a tile shows the logo its product names, fetched from the server (the hotel's is purple)
        ImageView logo = (ImageView) home.homePageLabelView.getChildAt(2).findViewById(R.id.iv_icon);
        await(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF8E24AA, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0));

        home.homePageLabelView.getChildAt(2).findViewById(R.id.label_content).performClick();
        Intent hotel = nextStarted();
        assertEquals("tnbtrnhotel", hotel.getStringExtra("rctModule"));
        assertEquals("hotelMainPage", hotel.getStringExtra("rctModuleName"));
        assertTrue(hotel.getStringExtra("rctModuleParams").contains("\"userPhoneNum\":\"13800000001\""));
        assertTrue(hotel.getStringExtra("rctModuleParams").contains("\"productKind\":39"));

        home.homePageLabelView.getChildAt(3).findViewById(R.id.label_content).performClick();
        // Unlike the hotel tile, the taxi start is not queued right after the click, so the test
        // polls with peek, which leaves the intent for nextStarted to take.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent taxi = nextStarted();
        assertEquals(WebActivity.class.getName(), taxi.getComponent().getClassName());
        assertTrue(taxi.getStringExtra("url").startsWith("http://msite-sit.travel.example/msite/didi?ticket=10001-"));
    }

    @Test
    public void aChosenTaxiApplicationOpensItsTaxiPage() throws Exception {
        open("13800000001", "Travel2024");

        NotificationRequest chosen = new NotificationRequest();
        chosen.notifName = "selectedApproval";
        chosen.params = "{\"applyCode\":\"SQ7003\",\"productCategory\":32}";
        // Posting a NotificationRequest named selectedApproval on the default EventBus acts as a
        // choice from the approval selector; its params carry the application code and product
        // category 32.
        EventBus.getDefault().post(chosen);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent page = nextStarted();
        assertEquals(EmptyH5Activity.class.getName(), page.getComponent().getClassName());
        // The chosen applyCode is expected as the last query parameter of the page URL.
        assertTrue(page.getStringExtra("h5_url").endsWith("&applyCode=SQ7003"));
    }
}
