package com.jalnelix.android.wdb.business.common.base;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the host app's base activity: a plain Activity with the view lookup the screens use.
 */
public class DefaultActivity extends Activity {

    public View findView(int id) {
        return findViewById(id);
    }
}
