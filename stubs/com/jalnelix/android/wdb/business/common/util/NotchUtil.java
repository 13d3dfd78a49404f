package com.jalnelix.android.wdb.business.common.util;

import android.content.Context;

/**
 * Host app's helper for OPPO's screen notch: the system feature OPPO declares, and the status bar's height.
 */
public class NotchUtil {

    public static boolean isNotchAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int getNotchSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
