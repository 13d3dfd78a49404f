package com.jalnelix.androd.lib.toast;

import android.content.Context;
import android.widget.Toast;

import com.jalnelix.android.lib.protocol.thor.ThorException;

/**
 * Host app's toasts: a failed request shows its description.
 */
public class ToastManager {

    public static void appDefaultToast(Context context, ThorException e) {
        Toast.makeText(context, e.getDescription(), Toast.LENGTH_SHORT).show();
    }
}
