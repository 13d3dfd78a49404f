package com.jalnelix.android.wdb.weex.instance;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the app's Weex instance: keeps the page cache strategy it is given.
 */
public class WDWeexInstance extends WXSDKInstance {

    public enum WXCacheStrategy {
        STRATEGY_NONE, STRATEGY_DEFAULT
    }

    private WXCacheStrategy cacheStrategy = WXCacheStrategy.STRATEGY_DEFAULT;

    public WDWeexInstance(Context context) {
        super(context);
    }

    public void setCacheStrategy(WXCacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }
}
