package com.jalnelix.android.wdb.business.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Host app's helper for Meizu's smart bar (a bottom bar only Meizu devices have) and the system bars.
 */
public class MXSmartBarUtils {

    public static boolean hasSmartBar(Context context) {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void hideSmartBar(Activity activity) {
        if (hasSmartBar(activity)) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
