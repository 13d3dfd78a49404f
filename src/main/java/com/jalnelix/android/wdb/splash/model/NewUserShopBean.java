/*
 * Page of recommended shops parsed by fastjson, which maps the JSON "items" array into shopList.
 */
package com.jalnelix.android.wdb.splash.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 新用户推荐店铺列表
 */
public class NewUserShopBean implements Serializable {

    @JSONField(name = "items")
    public List<NewUserShopInfo> shopList;

    /**
     * True when the list is null or has no entries.
     */
    public boolean isEmpty(){
        return shopList == null || shopList.isEmpty();
    }
}
