package com.jalnelix.android.wdb.business.tool;

import java.util.HashMap;

/**
 * Host app's event-data map: a null value is dropped instead of stored.
 */
public class NullMap extends HashMap<String, Object> {

    public NullMap() {
    }

    public NullMap(int capacity) {
        super(capacity);
    }

    @Override
    public Object put(String key, Object value) {
        return value == null ? null : super.put(key, value);
    }
}
