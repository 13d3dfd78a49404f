package com.vidan.android.navtomain;

import android.app.Activity;

/**
 * Stand-in for the host app's task tracking, which decides where the app goes back to. Nothing to track here.
 */
public class ActivityStore {

    public static void recordStartNext(Activity activity) {
    }

    public static void detectAppTask(Activity activity) {
    }
}
