/*
 * Only keeps its context; Weex's own WXSDKInstance renders a page from its JavaScript bundle,
 * which this stub cannot do.
 */
package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for the Weex renderer (not served here; it runs JavaScript in native code): one page's render instance.
 */
public class WXSDKInstance {

    protected final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }
}
