package com.fenvolin.qualator.buyer.util;

/**
 * Host app's build flags: a debug build is told by the system property wdb.debug (false by default).
 */
public class Builder {

    public static boolean isDebug() {
        return Boolean.getBoolean("wdb.debug");
    }
}
