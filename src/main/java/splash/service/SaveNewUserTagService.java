/*
 * Declares three server calls, each named by a ThorApi annotation with its name, scope and
 * version. Callers get an implementation from ThorManager.getService, and results come back
 * through a ThorCallback rather than a return value. ColdStartTest shows that the callback runs on
 * a later main-looper turn, not during the call itself.
 */
package splash.service;

import com.jalnelix.android.lib.protocol.thor.ThorApi;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.wdb.splash.model.NewUserShopBean;
import com.jalnelix.android.wdb.splash.model.SplashBaseSuccessModel;
import com.jalnelix.android.wdb.splash.request.ListShopRequest;
import com.jalnelix.android.wdb.splash.request.SaveNewUserTagRequest;
import com.jalnelix.android.wdb.splash.request.SplashPageRequest;

public interface SaveNewUserTagService {

    /**
     * 保存新用户选择的标签
     */
    @ThorApi(name = "saveNewUserTag", scope = "wdbuyer", version = "1.0")
    void save(SaveNewUserTagRequest request, ThorCallback<SplashBaseSuccessModel> callback);

    /**
     * 批量关注店铺
     */
    @ThorApi(name = "collectShops", scope = "wdbuyer", version = "1.0")
    void collectShops(ListShopRequest request, ThorCallback<SplashBaseSuccessModel> callback);

    /**
     * 新用户推荐店铺
     */
    @ThorApi(name = "getNewUserShops", scope = "wdbuyer", version = "1.0")
    void getNewUserShops(SplashPageRequest request, ThorCallback<NewUserShopBean> callback);
}
