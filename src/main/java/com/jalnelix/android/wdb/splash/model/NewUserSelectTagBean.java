/*
 * Data for one tag on the new-user tag screen, built by NewUserTagProvider and then read and
 * changed by TagAdapter.
 */
package com.jalnelix.android.wdb.splash.model;

/**
 * 新用户选择的标签：名称和是否选中；位置和图标来自动画数据
 */
public class NewUserSelectTagBean extends NewUserTagAnimationBean {

    private String name;

    /**
     * False until a tap in TagAdapter flips it; it is the only record of whether the tag is
     * picked.
     */
    private boolean isCollected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        this.isCollected = collected;
    }
}
