/*
 * Declares the remote call that fetches recommended tags; the ThorApi annotation sets its name,
 * scope and version.
 */
package com.jalnelix.android.wdb.splash.thor;

import com.jalnelix.android.lib.protocol.thor.ThorApi;
import com.jalnelix.android.wdb.splash.request.RecommendRequest;

public interface PlutoService {

    /**
     * 获取推荐标签
     */
    @ThorApi(name = "recommend", scope = "pluto", version = "1.0")
    void getRecommendTags(RecommendRequest request);
}
