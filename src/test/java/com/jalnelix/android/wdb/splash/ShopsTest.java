/*
 * Drives NewUserSelectShopsActivity under Robolectric against the in-process ThorServer.
 * ThorServer's getNewUserShops answers are cut from the shops file in pages, and shops already in
 * its followed set come back flagged. Each test first prepares the shops data through Jobs, then
 * open() builds the screen and idles so the first page lands; the helpers scroll the list and
 * fetch row views by adapter position. The assertions cover paging, empty and failing loads,
 * follow toggling with the skip and done buttons, the cached follow list and its use at login, and
 * the title bar fade.
 */
package com.jalnelix.android.wdb.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.qualator.buyer.util.FileUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.jalnelix.android.lib.protocol.thor.ThorServer;
import com.jalnelix.android.wdb.splash.activity.NewUserSelectShopsActivity;
import com.jalnelix.android.wdb.splash.util.NewUserUtils;
import com.jalnelix.android.wdb.splash.util.SplashStartUtil;
import com.jalnelix.lib.pulltorefresh.recyclerview.WdRecyclerView;
import com.jalnelix.login.WdLogin;
import com.jalnelix.login.model.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shops screen through NewUserSelectShopsActivity, on the server replacement's shops file. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /**
     * Replaced by each open(); assertGuideFinished and the helpers always read whichever screen
     * was opened last.
     */
    private NewUserSelectShopsActivity activity;
    /**
     * The shop list of the current activity, looked up again on every open() so it never points
     * into an earlier screen.
     */
    private WdRecyclerView list;

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void firstPageComesWithTheFollowedShopsSelected() throws Exception {
        // The assertions expect shops 2 and 5, at positions 1 and 4, to come back already
        // followed; shop ids run one above the row position, so row 0 is "shop 1".
        Jobs.shops(45, 2, 5);
        open();
        // A first page of 20 rows out of 45, with no header row before them.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(follow(1).isSelected());
        assertFalse(follow(2).isSelected());
        assertEquals("shop 1", ((TextView) row(0).findViewById(R.id.shop_name)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.follow_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.jump).getVisibility());
        assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());
    }

    @Test
    public void nearTheEndTheNextPagesComeUntilAnEmptyOneShowsTheFooter() throws Exception {
        // With 20 per page, ThorServer cuts page 3 as indexes 40 to min(45, 60), which is five
        // shops, and page 4 as 60 to min(45, 80), which is nothing; the empty page is what ends
        // paging.
        Jobs.shops(45);
        open();
        scrollToEnd();
        assertEquals(40, list.getAdapter().getItemCount());
        // This one scroll has to load page 3 and then the empty page 4, which is why scrollToEnd
        // idles twice.
        scrollToEnd();
        assertEquals(1, list.getFootLayoutCount());
        // 45 shops plus the one footer row.
        assertEquals(46, list.getAdapter().getItemCount());
        // Pages 1 to 4, one call each.
        assertEquals(4, Jobs.calls("getNewUserShops"));
        scrollToEnd();
        // Once the footer shows, scrolling to the end asks for no further page.
        assertEquals(4, Jobs.calls("getNewUserShops"));
    }

    @Test
    public void failingNextPageShowsAToast() throws Exception {
        Jobs.shops(25);
        open();
        // Set after the first page is loaded, so only the next request fails: ThorServer throws a
        // ThorException whose description becomes the toast text.
        System.setProperty("wdb.shops", "/no/such/shops.json");
        scrollToEnd();
        assertEquals("shops file cannot be read: /no/such/shops.json", ShadowToast.getTextOfLatestToast());
        // The failure keeps the 20 rows already shown.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyFirstPageShowsEmptyAndFailingOneShowsTheErrorWithRetry() throws Exception {
        // An empty array yields a first page with no items.
        Jobs.shops(0);
        open();
        ViewGroup loading = (ViewGroup) view(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Child 1 of the loading layout holds the status text, here the empty-state message.
        assertEquals("暂无数据", ((TextView) loading.getChildAt(1)).getText().toString());

        // A second screen opened on an unreadable file shows the ThorException description in the
        // same text view.
        System.setProperty("wdb.shops", "/no/such/shops.json");
        open();
        loading = (ViewGroup) view(R.id.loading_layout);
        assertEquals("shops file cannot be read: /no/such/shops.json", ((TextView) loading.getChildAt(1)).getText().toString());
        // The retry passes only because this makes the shops file readable again in place of the
        // missing path set above.
        Jobs.shops(3);
        // Child 2 is the retry control; the idle lets the new request's answer arrive.
        loading.getChildAt(2).performClick();
        Jobs.idle();
        assertEquals(View.GONE, loading.getVisibility());
        // The footer count is subtracted so only shop rows are compared, whether or not a footer
        // shows for a short list.
        assertEquals(3, list.getAdapter().getItemCount() - list.getFootLayoutCount());
    }

    @Test
    public void unfollowingEveryShopBringsSkipBack() throws Exception {
        Jobs.shops(45, 2, 5);
        open();
        // Position 1 is the followed shop 2, so this click unfollows it and logs its id.
        follow(1).performClick();
        assertTrue(Jobs.events().contains("shop_unfollow {shopId=2}"));
        // Shop 5 is still followed, so the done button stays.
        assertEquals(View.VISIBLE, view(R.id.follow_layout).getVisibility());
        // Unfollowing the last followed shop swaps the done button for skip; following it again
        // swaps them back.
        follow(4).performClick();
        assertEquals(View.VISIBLE, view(R.id.jump).getVisibility());
        assertEquals(View.GONE, view(R.id.follow_layout).getVisibility());
        follow(4).performClick();
        assertEquals(View.VISIBLE, view(R.id.follow_layout).getVisibility());
    }

    @Test
    public void followDoneCachesTheShopsForTheNextLoginAndEndsTheGuide() throws Exception {
        Jobs.shops(45);
        open();
        // Positions 2, 0 and 3 are shops 3, 1 and 4; the event and the cache both keep click
        // order, not list order.
        follow(2).performClick();
        follow(0).performClick();
        follow(3).performClick();
        view(R.id.follow_layout).performClick();
        assertTrue(Jobs.events().contains("follow_done {shopId=3,1,4}"));
        assertEquals("[3, 1, 4]", FileUtil.loadString(activity, SplashStartUtil.NEW_USER_FOLLOW_SHOPS_KEY));
        assertGuideFinished();

        // Login is expected to send the cached ids with collectShops, which ThorServer adds to its
        // followed set; ThorServer.get() keeps the same instance while the application stays the
        // same.
        WdLogin.getInstance().login(new LoginResponse());
        // Set equality ignores order, so this checks which ids arrived, not the order they arrived
        // in.
        assertEquals(new LinkedHashSet<>(Arrays.asList("3", "1", "4")), ThorServer.get().followed);
    }

    @Test
    public void skipEndsTheGuide() throws Exception {
        // No shops are prepared here, so whatever shops file is current is used; only the skip
        // path is checked.
        open();
        view(R.id.jump).performClick();
        assertTrue(Jobs.events().contains("start_skip"));
        assertGuideFinished();
    }

    @Test
    public void collapsingTheHeaderFadesTheTitleBarIn() throws Exception {
        Jobs.shops(45);
        open();
        // With the header fully expanded, the title bar is transparent.
        assertEquals(0f, view(R.id.title_bar).getAlpha(), 0f);
        ((AppBarLayout) view(R.id.bar_layout)).setExpanded(false, false);
        // setExpanded(false, false) collapses without animation; the idle lets the offset change
        // reach the title bar, which should then be opaque to within 0.01.
        Jobs.idle();
        assertEquals(1f, view(R.id.title_bar).getAlpha(), 0.01f);
    }

    /**
     * Checks three signs that the guide ended: the finished flag in the FileUtil.PREFS
     * preferences, the home link handed to navigation, and the activity closing itself.
     */
    private void assertGuideFinished() {
        // Mode 0 is Context.MODE_PRIVATE; the default of false makes a missing key fail the check.
        assertTrue(activity.getSharedPreferences(FileUtil.PREFS, 0).getBoolean(NewUserUtils.NEW_USER_FINISHED_KEY, false));
        assertEquals("weidianbuyer://wdb/home?tab=home", Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle afterwards
     * delivers the first page, which ThorManager posts to the main looper rather than answering
     * inside the call.
     */
    private void open() {
        activity = Robolectric.buildActivity(NewUserSelectShopsActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        Jobs.idle();
    }

    /**
     * Two idle passes are needed, because in the paging test one call must load both page 3 and
     * the empty page 4.
     */
    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.idle();
        Jobs.idle();
    }

    /**
     * The row is scrolled into view and laid out before its holder is looked up, since only
     * laid-out positions have a holder to return.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        Jobs.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The follow toggle inside a shop row; its selected state mirrors whether that shop is
     * followed.
     */
    private View follow(int position) {
        return row(position).findViewById(R.id.shop_follow);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }
}
