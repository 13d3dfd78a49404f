package com.jalnelix.android.wdb.route;

import android.content.Context;

import com.fenvolin.nav.Nav;

/**
 * Stand-in for the host app's routes: the home page is the app's link weidianbuyer://wdb/home with the tab to show.
 */
public class WDBRoute {

    public static void home(Context context, String tab) {
        Nav.from(context).toUri("weidianbuyer://wdb/home?tab=" + tab);
    }
}
