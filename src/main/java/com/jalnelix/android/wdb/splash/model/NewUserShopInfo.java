/*
 * Serializable shop record parsed by fastjson for the new-user shop list, carrying display text,
 * images and a follow flag. The selection activity appends these records to its adapter and adds
 * the ids of flagged shops to its selection.
 */
package com.jalnelix.android.wdb.splash.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 新用户选择店铺实体类
 */
public class NewUserShopInfo implements Serializable{

    /**
     * 店铺id
     */
    private String shopId;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 店铺头像
     */
    private String shopLogo;
    /**
     * 店铺头像上角标
     */
    private String shopSpecialLogo;
    /**
     * 店铺简介
     */
    private String shopNote;

    /**
     * feed数量
     */
    private String feedCount;

    /**
     * 是否已关注
     */
    private boolean isCollected;

    /**
     * This id is what gets collected into the selection list and logged in analytics events.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopSpecialLogo() {
        return shopSpecialLogo;
    }

    public void setShopSpecialLogo(String shopSpecialLogo) {
        this.shopSpecialLogo = shopSpecialLogo;
    }

    public String getShopNote() {
        return shopNote;
    }

    public void setShopNote(String shopNote) {
        this.shopNote = shopNote;
    }

    /**
     * The count is kept as text, so any numeric use requires parsing.
     */
    public String getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(String feedCount) {
        this.feedCount = feedCount;
    }

    /**
     * Both getter and setter map this flag to the JSON key followShop instead of isCollected, so
     * fastjson reads and writes it under that name; a missing key leaves it false.
     */
    @JSONField(name = "followShop")
    public boolean isCollected() {
        return this.isCollected;
    }

    @JSONField(name = "followShop")
    public void setCollected(boolean collected) {
        this.isCollected = collected;
    }
}
