/*
 * Robolectric tests that drive GuideSelectTagsActivity's bubble picker by tapping bubbles found by
 * their text. They check the child count, the ok and skip buttons, what the fake server received,
 * the logged events and the link that was opened. Each test starts from Jobs.newProcess and a
 * newly built activity, so no state carries over between tests. The last test checks
 * RecommendTagsBean's lookups directly on a bean built by hand.
 */
package com.jalnelix.android.wdb.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.android.lib.protocol.thor.ThorServer;
import com.jalnelix.android.wdb.splash.activity.GuideSelectTagsActivity;
import com.jalnelix.android.wdb.splash.model.RecommendTagsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bubble guide through GuideSelectTagsActivity, then RecommendTagsBean's lookups. */
@RunWith(RobolectricTestRunner.class)
public class BubbleGuideTest {

    private GuideSelectTagsActivity activity;
    private ViewGroup picker;

    @Before
    public void setUp() throws Exception {
        // Resets the SplashStartUtil singleton and the wdb properties before the activity is
        // built, so it starts from a clean state.
        Jobs.newProcess();
        activity = Robolectric.buildActivity(GuideSelectTagsActivity.class).setup().get();
        picker = activity.findViewById(R.id.bubble_picker);
    }

    @Test
    public void opensWithElevenCategoriesAndOkDisabled() {
        // The picker opens with 11 top-level bubbles, and ok stays disabled and half transparent
        // until something is picked.
        assertEquals(11, picker.getChildCount());
        assertNotEquals(bubble("DIY手工").getBackground(), bubble("全球购").getBackground());
        assertFalse(view(R.id.select_ok).isEnabled());
        assertEquals(0.5f, view(R.id.select_ok).getAlpha(), 0f);
        assertEquals(View.VISIBLE, view(R.id.splash_skip).getVisibility());
    }

    @Test
    public void pickingAddsSubBubblesOnceBesideTheirParentAndTogglesOk() {
        // Picking DIY手工 adds its three sub-bubbles after the looper runs: 11 + 3 = 14.
        tap("DIY手工");
        Jobs.idle();
        assertEquals(14, picker.getChildCount());
        // A sub-bubble is placed beside its parent, not on top of it: both its left and its top
        // differ.
        assertNotEquals(bubble("DIY手工").getLeft(), bubble("手账").getLeft());
        assertNotEquals(bubble("DIY手工").getTop(), bubble("手账").getTop());
        assertTrue(view(R.id.select_ok).isEnabled());
        assertEquals(View.GONE, view(R.id.splash_skip).getVisibility());

        // Unpicking the only pick disables ok and shows skip again.
        tap("DIY手工");
        assertFalse(view(R.id.select_ok).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.splash_skip).getVisibility());
        // Picking DIY手工 a second time still leaves 14 children, so sub-bubbles are added only
        // once.
        tap("DIY手工");
        assertEquals(14, picker.getChildCount());
        // Toggling a sub-bubble twice leaves the main tag picked, so ok stays enabled.
        tap("手账");
        tap("手账");
        assertTrue(view(R.id.select_ok).isEnabled());
    }

    @Test
    public void okSendsTheSelectionThenShowsTheHomeButtonWhichOpensHome() {
        tap("DIY手工");
        tap("手账");
        tap("小饰品");
        tap("全球购");
        view(R.id.select_ok).performClick();
        Jobs.idle();
        // Each main tag is joined to its picked subs with ':', and the groups are joined with ';'.
        // Here DIY手工 with 手账 and 小饰品 is one group, and 全球购 alone is the other.
        assertEquals("DIY手工:手账:小饰品;全球购", ThorServer.get().recommendTags);
        // 148 is the business id when wdb.debug is unset, as ColdStartTest also shows.
        assertEquals("148", ThorServer.get().recommendBusinessId);
        assertTrue(activity.getSharedPreferences(FileUtil.PREFS, 0).getBoolean("show_guide_home_toast", false));
        assertTrue(Jobs.events().contains("recommend_tag_selected {userSelectStr=DIY手工:手账:小饰品;全球购}"));

        // The home button appears only after a delay; idling 3 seconds of looper time reaches it.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, view(R.id.to_home_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.to_home_btn).getVisibility());
        view(R.id.to_home_btn).performClick();
        assertTrue(Jobs.events().contains("start_home"));
        assertEquals("weidianbuyer://wdb/home?tab=home", Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectionStringMarksAMainTagNotPickedAndNothingPickedIsASkip() {
        // With nothing picked, ok acts as skip: it logs open_skip and makes no recommend call.
        view(R.id.select_ok).performClick();
        assertEquals(Arrays.asList("open_skip"), Jobs.events());
        assertEquals(0, Jobs.calls("recommend"));

        // A second activity in the same test, built without newProcess, to start again with no
        // picks.
        setUp2();
        tap("园丁");
        tap("多肉");
        tap("园丁");
        view(R.id.select_ok).performClick();
        // 园丁 was picked, then 多肉, then 园丁 was unpicked. The unpicked main tag gets a '_' suffix,
        // while its picked sub stays in the string.
        assertEquals("园丁_:多肉", ThorServer.get().recommendTags);
    }

    @Test
    public void skipPausesAndOpensHome() {
        // Skip logs open_skip, opens the home link and finishes the screen.
        view(R.id.splash_skip).performClick();
        assertTrue(Jobs.events().contains("open_skip"));
        assertEquals("weidianbuyer://wdb/home?tab=home", Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshBuildsModelAndPickerAgain() {
        tap("DIY手工");
        // onRefresh rebuilds the model and the picker: the count drops back to 11, and picking
        // DIY手工 adds its subs again.
        activity.onRefresh();
        assertEquals(11, picker.getChildCount());
        tap("DIY手工");
        assertEquals(14, picker.getChildCount());
    }

    @Test
    public void beanLooksUpMainTagsAndSubTagPositions() {
        RecommendTagsBean bean = new RecommendTagsBean();
        RecommendTagsBean.TagsBean main = new RecommendTagsBean.TagsBean();
        main.tag = "园丁";
        // 多肉 appears twice, to show that findPositionByText returns the first match.
        main.secondLevel = Arrays.asList("多肉", "鲜花", "多肉");
        bean.result = Arrays.asList(main);
        // textToPosition is filled by hand here, and the lookups below depend on it.
        bean.textToPosition.put("园丁", 0);
        bean.textToPosition.put("鲜花", 0);
        // isOneLevelTag is true only for a main tag; a sub tag, an empty string and unknown text
        // all give false.
        assertTrue(bean.isOneLevelTag("园丁"));
        assertFalse(bean.isOneLevelTag("鲜花"));
        assertFalse(bean.isOneLevelTag(""));
        assertFalse(bean.isOneLevelTag("集邮"));
        // getBeanByTag maps a sub tag to its main bean and returns null for unknown text or null.
        assertNull(bean.getBeanByTag("集邮"));
        assertEquals(main, bean.getBeanByTag("鲜花"));
        assertNull(bean.getBeanByTag(null));
        // 多肉 gives 0 (the first of two), 鲜花 gives 1, unknown text gives -1, and a null secondLevel
        // also gives -1.
        assertEquals(0, main.findPositionByText("多肉"));
        assertEquals(1, main.findPositionByText("鲜花"));
        assertEquals(-1, main.findPositionByText("集邮"));
        main.secondLevel = null;
        assertEquals(-1, main.findPositionByText("多肉"));
    }

    private void setUp2() {
        activity = Robolectric.buildActivity(GuideSelectTagsActivity.class).setup().get();
        picker = activity.findViewById(R.id.bubble_picker);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Linear search by exact text that fails the test when nothing matches; it assumes every
     * picker child is a TextView.
     */
    private TextView bubble(String title) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            TextView bubble = (TextView) picker.getChildAt(i);
            if (title.equals(bubble.getText().toString())) {
                return bubble;
            }
        }
        throw new AssertionError("no bubble " + title);
    }

    private void tap(String title) {
        bubble(title).performClick();
    }
}
