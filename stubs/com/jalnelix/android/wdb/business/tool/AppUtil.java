package com.jalnelix.android.wdb.business.tool;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Host app's utilities: the running application and dp to pixels.
 */
public class AppUtil {

    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    public static class DensityUtil {
        public static int dip2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
