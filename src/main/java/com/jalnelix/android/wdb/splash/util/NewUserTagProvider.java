/*
 * Turns two parallel resource arrays, tag names and tag images, into a fresh list of unpicked tag
 * beans, through a lazily made singleton. The list length follows the names array, and each bean's
 * position is its index, so screen order matches resource order. Because each call builds new
 * beans, picks made on one list never show up in a later call.
 */
package com.jalnelix.android.wdb.splash.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.splash.R;
import com.jalnelix.android.wdb.splash.model.NewUserSelectTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户可选的标签，名称和图标来自资源数组
 */
public class NewUserTagProvider {

    private static NewUserTagProvider instance;

    private NewUserTagProvider() {
    }

    /**
     * Synchronized, so two threads that call this first at the same moment still share one
     * instance.
     */
    public static synchronized NewUserTagProvider getInstance() {
        if (instance == null) {
            instance = new NewUserTagProvider();
        }
        return instance;
    }

    /**
     * Builds new beans on each call, none selected; entry i takes the i-th name and image.
     */
    public List<NewUserSelectTagBean> getTags() {
        Context context = AppUtil.getAppContext();
        String[] names = context.getResources().getStringArray(R.array.wdb_splash_new_user_tag_names);
        TypedArray images = context.getResources().obtainTypedArray(R.array.wdb_splash_new_user_tag_images);
        List<NewUserSelectTagBean> tags = new ArrayList<>();
        // Entry i pairs names[i] with image i. For example, with three names, the beans get
        // positions 0, 1 and 2.
        for (int i = 0; i < names.length; i++) {
            NewUserSelectTagBean bean = new NewUserSelectTagBean();
            bean.setName(names[i]);
            bean.setPosition(i);
            // 0 is the fallback id when entry i of the image array holds no resource.
            bean.setAnimationImg(images.getResourceId(i, 0));
            tags.add(bean);
        }
        // Recycled only after the loop, because a TypedArray can't be read once recycled.
        images.recycle();
        return tags;
    }
}
