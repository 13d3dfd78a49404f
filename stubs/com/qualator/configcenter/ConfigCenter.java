package com.qualator.configcenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnelix.android.wdb.business.tool.AppUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's remote configuration. Values start from the JSON object (key -> value) in the file named
 * by the system property wdb.config (none by default); update(key, json) is the server's push, for tests and tries:
 * it stores the key's new value and tells that key's listeners.
 */
public class ConfigCenter {

    public interface OnConfigChangedListener {
        void configChanged(String key, Object value);
    }

    private static ConfigCenter instance;

    private final Context app;
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, List<OnConfigChangedListener>> listeners = new HashMap<>();

    private ConfigCenter(Context app) {
        this.app = app;
        String file = System.getProperty("wdb.config");
        if (file == null) {
            return;
        }
        try {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : all.keySet()) {
                Object value = all.get(key);
                values.put(key, value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        } catch (IOException e) {
            throw new IllegalStateException("configuration file cannot be read: " + file, e);
        }
    }

    /** The configuration of the running app: a new app (as each test starts one) reads the file again. */
    public static synchronized ConfigCenter getInstance() {
        Context app = AppUtil.getAppContext();
        if (instance == null || instance.app != app) {
            instance = new ConfigCenter(app);
        }
        return instance;
    }

    public Object getConfigSync(Context context, String key, Class<?> type) {
        String value = values.get(key);
        return value == null ? null : JSON.parseObject(value, type);
    }

    public void addConfigChangedListener(Context context, String key, OnConfigChangedListener listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void removeConfigChangedListener(Context context, String key, OnConfigChangedListener listener) {
        listeners.getOrDefault(key, new ArrayList<>()).remove(listener);
    }

    public void update(String key, String json) {
        values.put(key, json);
        for (OnConfigChangedListener listener : new ArrayList<>(listeners.getOrDefault(key, new ArrayList<>()))) {
            listener.configChanged(key, json);
        }
    }
}
