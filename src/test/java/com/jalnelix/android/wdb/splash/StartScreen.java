/*
 * Starts one splash activity by class name under Robolectric, with the same "url" extra handling
 * WeexGuideTest uses. It lets the main looper run for a simulated second, then prints the visible
 * view tree as an indented outline. It asserts nothing; its output is the log lines and the tree.
 */
package com.jalnelix.android.wdb.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the screen named by -Dscreen (an activity of the activity package) as the app starts it, with the
 * "url" extra from -Durl, runs the main looper and prints each shown view. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to the console, so the ThorServer calls and WDUT events
        // the screen makes show up next to the tree.
        ShadowLog.stream = System.out;
        String screen = System.getProperty("screen", "GuideSelectTagsActivity");
        Intent intent = new Intent();
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        // An unknown name fails with ClassNotFoundException, and a class that is not an Activity
        // fails with ClassCastException, before anything is built.
        Class<? extends Activity> type = Class.forName("com.jalnelix.android.wdb.splash.activity." + screen)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks due within one second of main-looper time, such as posted network answers,
        // before the tree is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "(finished)" marks a screen that closed itself while starting, as the guide does when it
        // downgrades to home.
        System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children. Each line gives the
     * indent, the resource entry name or "-", the class, quoted text for TextViews, and "
     * disabled" when the view is disabled. For example, a shop name label might print as shop_name
     * TextView "shop 1"; each level of children is indented two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id carry View.NO_ID, which is -1, and print as "-".
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text
                + (view.isEnabled() ? "" : " disabled"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
