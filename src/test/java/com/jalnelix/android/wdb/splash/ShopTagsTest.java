/*
 * Robolectric tests for NewUserSelectShopTagsActivity's tag grid. They cover the three-column
 * layout from NewUserTagProvider, picking that enables follow and swaps skip for a notice, follow
 * that saves the picked names and then opens the follow page after a delay, and skip. Tags are
 * tapped by child index, which matches the adapter position as long as the grid shows every tapped
 * item from the top.
 */
package com.jalnelix.android.wdb.splash;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.lib.protocol.thor.ThorServer;
import com.jalnelix.android.wdb.splash.activity.NewUserSelectShopTagsActivity;
import com.jalnelix.android.wdb.splash.util.NewUserTagProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tags screen (open, pick, follow, skip) through NewUserSelectShopTagsActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopTagsTest {

    /**
     * The page that both follow and skip end on.
     */
    private static final String FOLLOW_LINK = "weidianbuyer://wdb/follow?groupId=1&is_auto=1&is_new=1";

    private NewUserSelectShopTagsActivity activity;
    private RecyclerView tags;

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
        activity = Robolectric.buildActivity(NewUserSelectShopTagsActivity.class).setup().get();
        tags = activity.findViewById(R.id.recycler_view);
        // Idled so that the grid is filled and laid out before any test reads its children.
        Jobs.idle();
    }

    @Test
    public void opensWithTheTagsInThreeColumns() {
        // The provider builds fresh beans on each call, so these comparisons see no picks from the
        // screen.
        assertEquals(NewUserTagProvider.getInstance().getTags().size(), tags.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) tags.getLayoutManager()).getSpanCount());
        assertEquals(NewUserTagProvider.getInstance().getTags().get(1).getName(),
                ((TextView) tags.getChildAt(1).findViewById(R.id.tag_name)).getText().toString());
        // Item 3 starts the second row, placed below item 0.
        assertTrue(tags.getChildAt(3).getTop() > tags.getChildAt(0).getBottom());
        assertStartState();
    }

    @Test
    public void pickingEnablesFollowAndUnpickingAllGoesBack() {
        tap(0);
        tap(2);
        assertTrue(view(R.id.follow_layout).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.notice).getVisibility());
        assertEquals(View.GONE, view(R.id.jump).getVisibility());
        assertTrue(tags.getChildAt(2).isSelected());
        // Events carry tagType as position + 1: taps on 0 and 2 log 1 and 3.
        assertEquals(Arrays.asList("star_tag {tagType=1}", "star_tag {tagType=3}"), Jobs.events());
        // Unpicking one of two picks keeps follow enabled; unpicking the last one restores the
        // start state.
        tap(0);
        assertTrue(view(R.id.follow_layout).isEnabled());
        tap(2);
        assertStartState();
    }

    @Test
    public void followSavesThePickedNamesThenOpensTheFollowPage() {
        tap(1);
        tap(4);
        view(R.id.follow_layout).performClick();
        // Follow switches to a loading label and shows the loading view before the save returns.
        assertEquals("正在开启你的专属微店", ((TextView) view(R.id.follow_btn)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.finish_loading).getVisibility());
        Jobs.idle();
        // Saved names come in list order, not tap order.
        assertEquals(Arrays.asList(name(1), name(4)), ThorServer.get().savedTags);
        // No navigation yet: the follow page opens only after a further 1 second of looper time.
        assertNull(Jobs.nextLink());

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FOLLOW_LINK, Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensTheFollowPage() {
        view(R.id.jump).performClick();
        assertTrue(Jobs.events().contains("start_skip"));
        assertEquals(FOLLOW_LINK, Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    private void assertStartState() {
        assertFalse(view(R.id.follow_layout).isEnabled());
        assertEquals(View.GONE, view(R.id.notice).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.jump).getVisibility());
    }

    /**
     * A fresh provider list, in the same order as the grid.
     */
    private static String name(int position) {
        return NewUserTagProvider.getInstance().getTags().get(position).getName();
    }

    private void tap(int position) {
        tags.getChildAt(position).performClick();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }
}
