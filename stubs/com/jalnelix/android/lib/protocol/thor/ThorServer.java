package com.jalnelix.android.lib.protocol.thor;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnelix.android.wdb.business.tool.AppUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for the app's API server, which ThorManager calls in process. It keeps its state in memory for the
 * running app and logs each call (tag ThorServer) with its API name and JSON. The new-user shops come from the JSON
 * array in the file named by the system property wdb.shops (stubs/new_user_shops.json by default).
 */
public class ThorServer {

    private static ThorServer instance;

    private final Context app;
    /** What the last recommend call carried. */
    public String recommendTags;
    public String recommendBusinessId;
    /** The last saved new-user tag list. */
    public List<String> savedTags;
    /** Shops the user follows. */
    public final Set<String> followed = new LinkedHashSet<>();

    private ThorServer(Context app) {
        this.app = app;
    }

    /** The server of the running app: a new app (as each test starts one) gets a new server. */
    public static synchronized ThorServer get() {
        Context app = AppUtil.getAppContext();
        if (instance == null || instance.app != app) {
            instance = new ThorServer(app);
        }
        return instance;
    }

    String handle(String scope, String name, String version, String json) throws ThorException {
        Log.i("ThorServer", scope + "." + name + "/" + version + " " + json);
        JSONObject request = JSON.parseObject(json);
        switch (name) {
            case "recommend":
                JSONObject params = request.getJSONObject("requestParams");
                recommendTags = params == null ? null : params.getString("selectedTags");
                recommendBusinessId = request.getString("businessId");
                return "{\"success\":true}";
            case "saveNewUserTag":
                savedTags = request.getJSONObject("payload").getJSONArray("tagList").toJavaList(String.class);
                return "{\"success\":true}";
            case "collectShops":
                followed.addAll(request.getJSONArray("shopIds").toJavaList(String.class));
                return "{\"success\":true}";
            case "getNewUserShops":
                return shops(request.getIntValue("page"), request.getIntValue("limit"));
            default:
                throw new ThorException("unknown API " + scope + "." + name);
        }
    }

    private String shops(int page, int limit) throws ThorException {
        String file = System.getProperty("wdb.shops", "stubs/new_user_shops.json");
        JSONArray all;
        try {
            all = JSON.parseArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            throw new ThorException("shops file cannot be read: " + file);
        }
        if (all == null) {
            all = new JSONArray();
        }
        JSONArray items = new JSONArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(all.size(), page * limit); i++) {
            JSONObject shop = all.getJSONObject(i);
            if (followed.contains(shop.getString("shopId"))) {
                shop.put("followShop", true);
            }
            items.add(shop);
        }
        JSONObject answer = new JSONObject();
        answer.put("items", items);
        return answer.toJSONString();
    }
}
