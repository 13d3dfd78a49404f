package com.fenvolin.qualator.buyer.util;

/**
 * Host app's plug-in debug flag: the same system property as Builder.isDebug.
 */
public class BPluginDebugUtil {

    public static boolean isDebug() {
        return Builder.isDebug();
    }
}
