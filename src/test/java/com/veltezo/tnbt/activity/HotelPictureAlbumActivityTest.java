/*
 * Opens the hotel picture album through DeepLinkHandler with a JSON parameters string, then checks
 * the tabs, the grouped list and the HotelPictureActivity viewer that the album starts. The album
 * builds one tab for all pictures plus one per group, and the list shows one row per group with a
 * two-column grid of pictures. A tap on a picture starts the viewer with the group's name, its
 * picture list and the tapped position, and the viewer is then built from that same intent. Data
 * is therefore followed from deep-link JSON through the album to the pager. Odd input is covered
 * too: null groups, pictures without a url, a missing picture, and an empty or non-array
 * pictureList.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.DeepLinkHandler;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.common.view.LoadablePhotoView;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.customview.HackyViewPager;
import com.veltezo.tnbt.model.HotelDetailOutPutItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The hotel's picture album opened by a deep link, and the full-screen pager a picture opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelPictureAlbumActivityTest {

    private Application app;
    /**
     * A plain activity that dispatches the deep link. The intent it starts is what the album is
     * built from.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        // A fixed width of 720 is set before any screen is built, so code that reads
        // AppConfigLib.sScreenWidth sees the same value in every run.
        AppConfigLib.sScreenWidth = 720;
        JvmFresco.initialize(app);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        from = Robolectric.setupActivity(Activity.class);
    }

    private HotelPictureAlbumActivity open(String pictureList) {
        // The pictureList JSON is spliced in raw, so a caller can pass a non-array such as a
        // quoted string. hotelId and pictureAmount stay fixed.
        String parameters = "{\"hotelId\":\"88\",\"pictureAmount\":\"3\",\"pictureList\":" + pictureList + "}";
        // dispatch has to accept the link and start an activity, and the album is built from that
        // started intent, so the deep-link parsing is part of what is tested.
        assertTrue(DeepLinkHandler.dispatch(from, Uri.parse("tntmc://page?androidPageName="
                + HotelPictureAlbumActivity.class.getName() + "&parameters=" + Uri.encode(parameters))));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HotelPictureAlbumActivity.class, intent).setup().get();
    }

    private static String tab(LinearLayout tabs, int index) {
        // Reads the count label of one tab: the group type followed by its picture count, for
        // example index 1 gives Rooms 2.
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.tv_count)).getText().toString();
    }

    /** Taps a picture of a group row of the list. */
    private static void tapPicture(ListView list, int group, int picture) {
        ListAdapter adapter = list.getAdapter();
        // A fresh row view is built from the adapter rather than taken from the ListView's
        // children, so it works even when the list has not laid that row out.
        View row = adapter.getView(group, null, list);
        ViewGroup grid = (ViewGroup) row.findViewById(R.id.gv_hotel_pictures);
        // The grid is rows of two cells: picture 1 is child 0, cell 1, and picture 2 is child 1,
        // cell 0.
        View cell = ((ViewGroup) grid.getChildAt(picture / 2)).getChildAt(picture % 2);
        cell.findViewById(R.id.sdv_hotel_image).performClick();
    }

    @Test
    public void deepLinkShowsTheGroupsAndAPictureOpensTheViewerAtIt() throws Exception {
        // Small real PNG files in the cache dir give the pictures local addresses that load. Their
        // colours keep them apart.
        String room1 = JvmFresco.pngFile(app.getCacheDir(), "room1.png", 8, 6, Color.RED);
        String room2 = JvmFresco.pngFile(app.getCacheDir(), "room2.png", 8, 6, Color.GREEN);
        String lobby = JvmFresco.pngFile(app.getCacheDir(), "lobby.png", 8, 6, Color.BLUE);
        HotelPictureAlbumActivity album = open("[{\"type\":\"Rooms\",\"rows\":[{\"name\":\"Twin room\",\"url\":\"" + room1
                + "\"},{\"name\":\"King room\",\"url\":\"" + room2 + "\"}]},"
                + "{\"type\":\"Lobby\",\"rows\":[{\"name\":\"Guest lounge\",\"url\":\"" + lobby + "\"}]}]");

        assertEquals("Hotel pictures", ((TextView) album.findViewById(R.id.tv_header_title)).getText().toString());
        LinearLayout tabs = (LinearLayout) album.findViewById(R.id.ll_pic_tab);
        // There are three tabs, All plus one per group, in list order.
        assertEquals(3, tabs.getChildCount());
        // The All tab counts every group: 2 rooms plus 1 lobby make 3.
        assertEquals("All 3", tab(tabs, 0));
        assertEquals("Rooms 2", tab(tabs, 1));
        assertEquals("Lobby 1", tab(tabs, 2));
        ListView list = (ListView) album.findViewById(R.id.lv_ghotel_picture);
        // Under All the list has one row per group, not one per picture.
        assertEquals(2, list.getAdapter().getCount());
        View rooms = list.getAdapter().getView(0, null, list);
        assertEquals("Rooms (2)", ((TextView) rooms.findViewById(R.id.tv_hotel_picture_type_name)).getText().toString());
        // The string is checked first because the mark on the next row depends on it: the Guest
        // lounge picture, whose name holds it, shows iv_person.
        assertEquals("Guest", app.getString(R.string.g_detail_share_person_picture));
        View lounge = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, lounge.findViewById(R.id.iv_person).getVisibility());

        // the "Lobby" tab lists its group alone, and its picture opens the viewer on that group
        tabs.getChildAt(2).findViewById(R.id.tv_count).performClick();
        // A group's tab filters the adapter down to that one group.
        assertEquals(1, list.getAdapter().getCount());
        tapPicture(list, 0, 0);
        Intent lobbyViewer = shadowOf(album).getNextStartedActivity();
        // The viewer intent carries the group type as product_name and the group's pictures as a
        // serializable list of HotelDetailOutPutItem.
        assertEquals("Lobby", lobbyViewer.getStringExtra("product_name"));
        assertEquals(lobby, ((List<HotelDetailOutPutItem>) lobbyViewer.getSerializableExtra("hotel_data_list")).get(0).url);

        // back on "All", the second room picture opens the viewer at that picture of the rooms
        tabs.getChildAt(0).findViewById(R.id.tv_count).performClick();
        assertEquals(2, list.getAdapter().getCount());
        tapPicture(list, 0, 1);
        Intent viewerIntent = shadowOf(album).getNextStartedActivity();
        assertEquals(HotelPictureActivity.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("Rooms", viewerIntent.getStringExtra("product_name"));
        // hotel_position is the index inside the group, so the second room picture gives 1. The -1
        // default would show that the extra was missing.
        assertEquals(1, viewerIntent.getIntExtra("hotel_position", -1));

        HotelPictureActivity viewer = Robolectric.buildActivity(HotelPictureActivity.class, viewerIntent).setup().get();
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.hvp_picture);
        TextView counter = (TextView) viewer.findViewById(R.id.tv_pic_number);
        // The pager holds only the tapped group's pictures, two for Rooms, and starts at the
        // tapped position.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: position 1 of 2 shows 2 / 2.
        assertEquals("2 / 2", counter.getText().toString());
        assertEquals("King room", ((TextView) viewer.findViewById(R.id.tv_warm)).getText().toString());
        // Turning the page updates both the counter and the tv_warm caption to that picture's
        // name.
        pager.setCurrentItem(0);
        assertEquals("1 / 2", counter.getText().toString());
        assertEquals("Twin room", ((TextView) viewer.findViewById(R.id.tv_warm)).getText().toString());

        // a tap on the photo closes the viewer
        LoadablePhotoView photo = (LoadablePhotoView) pager.getChildAt(0).findViewById(R.id.lpv_picture);
        // The tap listener is called directly, because a real touch is not needed for the photo to
        // close the viewer.
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aTapAfterANullGroupOrAfterAPictureWithoutAnAddressOpensTheTappedPicture() throws Exception {
        String room = JvmFresco.pngFile(app.getCacheDir(), "room.png", 8, 6, Color.RED);
        // The second group is a JSON null, and Pool view has no url, so Rooms has three rows with
        // one unloadable.
        HotelPictureAlbumActivity album = open("[{\"type\":\"Rooms\",\"rows\":[{\"name\":\"Twin room\",\"url\":\"" + room
                + "\"},{\"name\":\"Pool view\"},{\"name\":\"King room\",\"url\":\"" + room + "\"}]},null,"
                + "{\"type\":\"Lobby\",\"rows\":[{\"name\":\"Guest lounge\",\"url\":\"" + room + "\"}]}]");
        ListView list = (ListView) album.findViewById(R.id.lv_ghotel_picture);
        // The null group is left out of the list, so row 1 is Lobby and the tap opens the Lobby
        // viewer.
        tapPicture(list, 1, 0);
        assertEquals("Lobby", shadowOf(album).getNextStartedActivity().getStringExtra("product_name"));
        // back on "All" from a group's tab, the list is the same
        LinearLayout tabs = (LinearLayout) album.findViewById(R.id.ll_pic_tab);
        tabs.getChildAt(1).findViewById(R.id.tv_count).performClick();
        tabs.getChildAt(0).findViewById(R.id.tv_count).performClick();
        // Passing through the Rooms tab and back to All rebuilds the same two rows, with the null
        // group still left out.
        assertEquals(2, list.getAdapter().getCount());
        tapPicture(list, 1, 0);
        assertEquals("Lobby", shadowOf(album).getNextStartedActivity().getStringExtra("product_name"));

        // King room comes after Pool view, which has no address: it opens its own page
        tapPicture(list, 0, 2);
        HotelPictureActivity viewer = Robolectric.buildActivity(HotelPictureActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // Pool view is dropped from the pages, so King room is page 2 of 2 rather than 3 of 3. The
        // tapped index 2 is mapped into the filtered list.
        assertEquals("2 / 2", ((TextView) viewer.findViewById(R.id.tv_pic_number)).getText().toString());
        assertEquals("King room", ((TextView) viewer.findViewById(R.id.tv_warm)).getText().toString());
        ((HackyViewPager) viewer.findViewById(R.id.hvp_picture)).setCurrentItem(0);
        assertEquals("Twin room", ((TextView) viewer.findViewById(R.id.tv_warm)).getText().toString());

        // Pool view itself opens the viewer with no page
        tapPicture(list, 0, 1);
        HotelPictureActivity none = Robolectric.buildActivity(HotelPictureActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // The pager adapter is empty, yet the viewer still builds without failing.
        assertEquals(0, ((HackyViewPager) none.findViewById(R.id.hvp_picture)).getAdapter().getCount());

        // in a group whose first picture is missing, the other picture opens as the only page
        HotelPictureAlbumActivity gap = open("[{\"type\":\"Rooms\",\"rows\":[null,{\"name\":\"King room\",\"url\":\""
                + room + "\"}]}]");
        tapPicture((ListView) gap.findViewById(R.id.lv_ghotel_picture), 0, 1);
        HotelPictureActivity single = Robolectric.buildActivity(HotelPictureActivity.class,
                shadowOf(gap).getNextStartedActivity()).setup().get();
        // The null first row is dropped, so tapped index 1 becomes page 1 of 1.
        assertEquals("1 / 1", ((TextView) single.findViewById(R.id.tv_pic_number)).getText().toString());
    }

    @Test
    public void anEmptyListShowsNoTabsAndABrokenOneClosesTheAlbum() {
        HotelPictureAlbumActivity empty = open("[]");
        // An empty array gives no tabs and no rows, and the album stays open until its back
        // control is used.
        assertEquals(0, ((LinearLayout) empty.findViewById(R.id.ll_pic_tab)).getChildCount());
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_ghotel_picture)).getAdapter().getCount());
        assertFalse(empty.isFinishing());
        empty.findViewById(R.id.tv_back).performClick();
        assertTrue(empty.isFinishing());

        // A pictureList that is not an array makes the album finish during setup.
        assertTrue(open("\"not a list\"").isFinishing());
    }
}
