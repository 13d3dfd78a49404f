/*
 * Joins a list of shop ids into one delimited string.
 */
package com.jalnelix.android.wdb.splash.util;

import android.text.TextUtils;

import java.util.List;

public class ShopIdUtils {

    /**
     * The ids joined by the separator, "," when it is null; "" for no ids.
     */
    public static String joinIds(List<String> ids, String separator) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        // For example, ["1","2"] with a null separator gives "1,2", and with ";" gives "1;2".
        return TextUtils.join(separator == null ? "," : separator, ids);
    }
}
