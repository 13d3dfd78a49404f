/*
 * Drives GuideSelectTagsTestBActivity through its lifecycle with a page path in the "url" intent
 * extra: a readable page, a missing file, no extra at all, and a skip press. start() only builds
 * the controller, so a test can check the screen between create and the later lifecycle steps.
 * Jobs.idle lets posted work finish. The assertions look at the loading layout's three children,
 * the container, the trace event and the home link.
 */
package com.jalnelix.android.wdb.splash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnelix.android.wdb.splash.activity.GuideSelectTagsTestBActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Weex guide (a page, a page that fails, downgrade, skip) through GuideSelectTagsTestBActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeexGuideTest {

    /**
     * Set by start(); view() reads from it.
     */
    private GuideSelectTagsTestBActivity activity;

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void pageIsRenderedIntoTheContainerAfterLoading() throws Exception {
        // Only create has run at this point, so the loading view shows and the skip button is
        // still hidden.
        ActivityController<GuideSelectTagsTestBActivity> controller = start(Jobs.file("<text>pick tags</text>")).create();
        assertEquals(View.VISIBLE, view(R.id.loading).getVisibility());
        assertEquals(View.GONE, view(R.id.splash_skip).getVisibility());

        // Rendering needs the later lifecycle steps and an idle; once they run, the page source
        // text appears as the container's first child.
        controller.start().resume().visible();
        Jobs.idle();
        ViewGroup container = (ViewGroup) view(R.id.container);
        assertEquals("<text>pick tags</text>", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, view(R.id.loading).getVisibility());
    }

    @Test
    public void unreadablePageShowsTheErrorAndRefreshTriesAgain() {
        // The page path does not exist, so loading fails.
        start("/no/such/page.js").setup();
        ViewGroup loading = (ViewGroup) view(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Child 1 of the loading layout is the error view.
        assertEquals(View.VISIBLE, loading.getChildAt(1).getVisibility());

        // Child 2 refreshes. Child 0, the progress view, shows at once; after the idle, the second
        // failure brings the error back.
        loading.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, loading.getChildAt(0).getVisibility());
        Jobs.idle();
        assertEquals(View.GONE, loading.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, loading.getChildAt(1).getVisibility());
    }

    @Test
    public void noPageDowngradesToHome() {
        // With no "url" extra the screen reports a DownGrade trace, opens home and closes;
        // arg2=null is how TraceBuilder prints an argument that was never set or was set to null.
        start(null).setup();
        assertTrue(Jobs.events().contains("trace page=start_tag_choose eventId=3212 arg1=DownGrade arg2=null"));
        assertEquals("weidianbuyer://wdb/home?tab=home", Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensHome() {
        // A failing page is enough here, because performClick runs the click listener regardless
        // of the view's visibility.
        start("/no/such/page.js").setup();
        view(R.id.splash_skip).performClick();
        assertEquals("weidianbuyer://wdb/home?tab=home", Jobs.nextLink());
        assertTrue(activity.isFinishing());
    }

    /**
     * A null url leaves the extra out entirely rather than storing null. No lifecycle step runs
     * until the caller calls create() or setup() on the returned controller.
     */
    private ActivityController<GuideSelectTagsTestBActivity> start(String url) {
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra("url", url);
        }
        ActivityController<GuideSelectTagsTestBActivity> controller =
                Robolectric.buildActivity(GuideSelectTagsTestBActivity.class, intent);
        activity = controller.get();
        return controller;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }
}
