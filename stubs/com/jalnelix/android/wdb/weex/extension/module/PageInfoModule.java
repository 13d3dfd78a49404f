package com.jalnelix.android.wdb.weex.extension.module;

/**
 * Stand-in for the app's Weex page-info module: a page's share information.
 */
public class PageInfoModule {

    public static class UrlShareInfo {
    }
}
