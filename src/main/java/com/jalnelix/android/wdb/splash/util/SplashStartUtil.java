/*
 * Follows up a cold-start shop selection once the user is logged in. saveColdStartString stores a
 * string of shop ids under a persistent key, and isShowColdStart reports whether that string
 * yields any ids. When the user is already logged in, registerLoginCallBack sends the parsed ids
 * in a collect-shops service call right away. Otherwise it registers a one-shot login
 * post-processor that sends them after login succeeds. initCacheData fills the shared
 * collectShopIds list, which batchCollectShops reads before clearing the stored value.
 */
package com.jalnelix.android.wdb.splash.util;

import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.qualator.buyer.util.BPluginDebugUtil;
import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.lib.protocol.thor.ThorException;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.protocol.thor.ThorStatus;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.splash.model.SplashBaseSuccessModel;
import com.jalnelix.android.wdb.splash.request.ListShopRequest;
import com.jalnelix.login.WdLogin;
import com.jalnelix.login.model.response.LoginResponse;
import com.jalnelix.login.processor.PostProcessor;
import splash.service.SaveNewUserTagService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashStartUtil {

    private static SplashStartUtil instance;
    private PostProcessor loginProcessor;
    private List<String> collectShopIds;


    private SplashStartUtil() {
    }

    public static final String NEW_USER_FOLLOW_SHOPS_KEY = "new_user_follow_shops";

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static SplashStartUtil getInstance() {

        if (instance == null) {
            synchronized (SplashStartUtil.class) {
                instance = new SplashStartUtil();
            }
        }
        return instance;
    }


    /**
     * Returns early when no cached ids exist or a processor is still pending, so repeated calls do
     * not stack processors.
     */
    public void registerLoginCallBack() {

        if (!isShowColdStart()) {
            if (BPluginDebugUtil.isDebug()) {
                Log.i(SplashStartUtil.class.getSimpleName(), "no cache data");
            }
            return;
        }

        if (loginProcessor != null) {
            if (BPluginDebugUtil.isDebug()) {
                Log.i(SplashStartUtil.class.getSimpleName(), "has register");
            }
            return;
        }

        if (WdLogin.getInstance().isLogin()) {
            initCacheData();
            batchCollectShops();
        } else {
            // After login the processor reloads and sends the ids, then unregisters itself and
            // resets both fields so a later call can register again.
            loginProcessor = new PostProcessor() {
                @Override
                public void postSuccessProcess(LoginResponse loginResponse) {
                    initCacheData();
                    batchCollectShops();
                    WdLogin.getInstance().unRegisterPostProcessor(loginProcessor);
                    loginProcessor = null;
                    collectShopIds = null;
                }
            };

            WdLogin.getInstance().registerPostProcessor(loginProcessor);
        }
    }

    /**
     * Skips the call when there are no ids. The callback ignores both outcomes, and the stored
     * value is cleared as soon as the call is issued, without waiting for its result.
     */
    private void batchCollectShops() {

        if (collectShopIds == null || collectShopIds.isEmpty()) {
            return;
        }

        ListShopRequest shopRequest = new ListShopRequest();
        shopRequest.shopIds = collectShopIds;

        ThorCallback<SplashBaseSuccessModel> callback = new ThorCallback<SplashBaseSuccessModel>() {
            @Override
            public void onSuccess(ThorStatus status, SplashBaseSuccessModel splashBaseSuccessModel) {

            }

            @Override
            public void onFailure(ThorException e) {

            }
        };
        SaveNewUserTagService service = ThorManager.getInstance()
                .getService(SaveNewUserTagService.class);
        service.collectShops(shopRequest, callback);
//        clear cacheData
        FileUtil.clearValue(AppUtil.getAppContext(), NEW_USER_FOLLOW_SHOPS_KEY);
    }

    /**
     * Rebuilds the list from storage when it is null or empty. If parsing finds nothing, the fresh
     * empty list is returned, so callers never receive null.
     */
    public List<String> getCollectShopIds() {
        // 为空时从缓存重新初始化一遍
        if (collectShopIds == null || collectShopIds.isEmpty()) {
            collectShopIds = new ArrayList<>();
            initCacheData();
        }
        return collectShopIds;
    }

    /**
     * Removes all square brackets, splits on commas and trims each piece, so "[12, 34]" becomes
     * ["12", "34"]. Arrays.asList makes the result fixed-size. Empty or blank input leaves
     * collectShopIds as it was.
     */
    private void initCacheData() {
        try {
            String shopIdsString = FileUtil.loadString(AppUtil.getAppContext(), NEW_USER_FOLLOW_SHOPS_KEY);
            if (TextUtils.isEmpty(shopIdsString)) {
                return;
            } else {
                shopIdsString = shopIdsString.replace("[", "")
                        .replace("]", "");
                if (shopIdsString.trim().isEmpty()) {
                    return;
                }
                String[] cacheLocalShopIds = shopIdsString.split(",");
                if (cacheLocalShopIds == null || cacheLocalShopIds.length == 0) {
                    return;
                }
                for (int i = 0; i < cacheLocalShopIds.length; i++) {
                    cacheLocalShopIds[i] = cacheLocalShopIds[i].trim();
                }
                collectShopIds = Arrays.asList(cacheLocalShopIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the stored string, which initCacheData later parses as a bracketed, comma-separated
     * list.
     */
    public void saveColdStartString(String coldStartString) {
        FileUtil.clearValue(AppUtil.getAppContext(), NEW_USER_FOLLOW_SHOPS_KEY);
        FileUtil.saveString(AppUtil.getAppContext(), NEW_USER_FOLLOW_SHOPS_KEY, coldStartString);
    }


    /**
     * True only when the stored string is non-empty and parses to at least one id. Calling
     * getCollectShopIds may load the cache into collectShopIds as a side effect.
     */
    public boolean isShowColdStart() {

        String coldStartShopIds = FileUtil.loadString(AppUtil.getAppContext(), NEW_USER_FOLLOW_SHOPS_KEY);
        return !TextUtils.isEmpty(coldStartShopIds) && !getCollectShopIds().isEmpty();
    }
}
