package com.jalnelix.android.wdb.business.common.util;

import com.alibaba.fastjson.JSON;

/**
 * Host app's JSON helper over fastjson; bad JSON throws.
 */
public class FastJsonConverUtil {

    public static <T> T JsonToObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
