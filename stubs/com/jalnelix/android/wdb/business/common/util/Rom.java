package com.jalnelix.android.wdb.business.common.util;

import android.os.Build;

/**
 * Host app's device-maker check.
 */
public class Rom {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
