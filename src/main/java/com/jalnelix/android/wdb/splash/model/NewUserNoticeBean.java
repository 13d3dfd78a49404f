/*
 * Serializable model for a prompt's picture, title and description, with a factory that supplies
 * built-in values.
 */
package com.jalnelix.android.wdb.splash.model;

import java.io.Serializable;

public class NewUserNoticeBean implements Serializable {

    /**
     * 宣传图
     */
    private String pic;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String desc;

    /**
     * Builds a new bean with fixed text and a fixed picture address. The escaped "\\n" in the
     * title yields a backslash followed by n, not a newline character.
     */
    public static NewUserNoticeBean createDeafult(){
        NewUserNoticeBean bean= new NewUserNoticeBean();
        bean.setDesc("第一时间发现你喜欢的店铺新品，及时了解包裹的物流信息");
        bean.setPic("https://img.example/notice_351_243.png");
        bean.setTitle("开启通知\\n最快抢到店铺新品");
        return bean;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
