package com.jalnelix.android.lib.ut;

import android.util.Log;

import com.jalnelix.android.lib.ut.bean.TraceInfo;

import java.util.Map;

/**
 * Stand-in for the app's analytics: each event is logged (tag WDUT) with its data instead of being uploaded.
 */
public class WDUT {

    public static final String TAG = "WDUT";

    public static void commitClickEvent(String event) {
        commitClickEvent(event, null);
    }

    public static void commitClickEvent(String event, Map<String, ?> data) {
        Log.i(TAG, event + (data == null ? "" : " " + data));
    }

    public static void trackClickEvent(String event) {
        commitClickEvent(event, null);
    }

    public static void trackClickEvent(String event, Map<String, ?> data) {
        commitClickEvent(event, data);
    }

    public static void commitEvent(TraceInfo.TraceBuilder builder) {
        Log.i(TAG, builder.toString());
    }
}
