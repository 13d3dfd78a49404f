/*
 * Robolectric tests for NewUserOpenNoticeActivity. They check which notice text and picture it
 * shows from the NewUserNotice config entry, whether read from a file at start or pushed later
 * through ConfigCenter, and where its two buttons lead depending on whether notifications are
 * enabled. The last test measures SplashRatioFrameLayout at an exact 300 by 40 to check its height
 * rule.
 */
package com.jalnelix.android.wdb.splash;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalnelix.android.wdb.splash.activity.NewUserOpenNoticeActivity;
import com.jalnelix.android.wdb.splash.view.SplashRatioFrameLayout;
import com.qualator.configcenter.ConfigCenter;
import com.qualator.wdimage.imagelib.view.WdImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice screen through NewUserOpenNoticeActivity, then SplashRatioFrameLayout's measuring. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * The title's JSON holds a backslash followed by n, which the screen shows as a real line
     * break.
     */
    private static final String NOTICE = "{\"pic\":\"https://img.example/p.png\",\"title\":\"A\\\\nB\",\"desc\":\"D\"}";

    private NewUserOpenNoticeActivity activity;

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void configuredNoticeIsShownInThePicturesRatio() throws Exception {
        // wdb.config points the configuration at a file that holds the notice.
        System.setProperty("wdb.config", Jobs.file("{\"NewUserNotice\":" + NOTICE + "}"));
        open();
        assertEquals("A\nB", text(R.id.notice_title));
        assertEquals("D", text(R.id.notice_desc));
        WdImageView picture = activity.findViewById(R.id.notice_img);
        assertEquals("https://img.example/p.png", picture.getUrl());
        View area = (View) picture.getParent();
        assertTrue(area.getWidth() > 0);
        // The picture area's height is its width times 243/351, rounded, allowing 1 pixel of
        // difference.
        assertEquals((int) (area.getWidth() * 243 / 351f + 0.5f), area.getHeight(), 1);
    }

    @Test
    public void pushedNoticeIsShownAndBadJsonShowsTheDefault() {
        open();
        // With no configuration the title starts empty.
        assertEquals("", text(R.id.notice_title));
        // A pushed update redraws the open screen without rebuilding it.
        ConfigCenter.getInstance().update("NewUserNotice", NOTICE);
        assertEquals("A\nB", text(R.id.notice_title));
        // Unparseable JSON falls back to the built-in default title and description.
        ConfigCenter.getInstance().update("NewUserNotice", "not json");
        assertEquals("开启通知\n最快抢到店铺新品", text(R.id.notice_title));
        assertEquals("第一时间发现你喜欢的店铺新品，及时了解包裹的物流信息", text(R.id.notice_desc));
    }

    @Test
    public void openGoesToTheNotificationSettingsOnlyWhenTheyAreOff() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, open leads to the app's notification settings, logs open_message
        // and closes.
        shadowOf(manager).setNotificationsEnabled(false);
        open();
        activity.findViewById(R.id.btn_open_notice).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertTrue(Jobs.events().contains("open_message"));
        assertTrue(activity.isFinishing());

        shadowOf(manager).setNotificationsEnabled(true);
        open();
        activity.findViewById(R.id.btn_open_notice).performClick();
        // With notifications on, nothing is started, but the screen still closes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giveUpCloses() {
        open();
        activity.findViewById(R.id.btn_give_up).performClick();
        assertTrue(Jobs.events().contains("close_message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratioLayoutSetsHeightFromWidthUnlessTheRatioIsNotPositive() {
        Context context = RuntimeEnvironment.getApplication();
        // With no ratio set, height equals width, 300. A ratio of 0.5 gives 150, and a ratio of 0
        // keeps the given exact height of 40.
        assertEquals(300, measure(new SplashRatioFrameLayout(context)));
        assertEquals(150, measure(new SplashRatioFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wdb_splash_radio, "0.5").build())));
        assertEquals(40, measure(new SplashRatioFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wdb_splash_radio, "0").build())));
    }

    private static int measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        return view.getMeasuredHeight();
    }

    private void open() {
        activity = Robolectric.buildActivity(NewUserOpenNoticeActivity.class).setup().get();
        // Idled so that work posted during startup has run before the checks.
        Jobs.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
