/*
 * Ends the new-user guide in two steps: it writes a finished flag to app storage, then routes to
 * the home page.
 */
package com.jalnelix.android.wdb.splash.util;

import android.content.Context;

import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.route.WDBRoute;

public class NewUserUtils {

    /**
     * Set once the new-user guide is over.
     */
    public static final String NEW_USER_FINISHED_KEY = "new_user_guide_finished";

    /**
     * 结束新用户引导：记录已完成，并进入首页
     */
    public static void finishNewUser() {
        Context context = AppUtil.getAppContext();
        // Written before routing, so the flag is already stored by the time the home page opens.
        FileUtil.saveBoolean(context, NEW_USER_FINISHED_KEY, true);
        WDBRoute.home(context, "home");
    }
}
