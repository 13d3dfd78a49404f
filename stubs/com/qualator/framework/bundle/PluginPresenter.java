package com.qualator.framework.bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host's plug-in framework, which loads this plug-in into the shopping app. Here the plug-in runs as
 * an ordinary app, so there is no plug-in context or theme to swap in and nothing to track.
 */
public class PluginPresenter {

    public PluginPresenter(Activity activity) {
    }

    public void onCreate() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The context as given: no plug-in resources to merge in. */
    public Context createContext(Context base) {
        return base;
    }

    /** 0: no replacement theme. */
    public int getTheme(int resId) {
        return 0;
    }

    public void startActivityForResult(Intent intent) {
    }
}
