package com.qualator.wdimage.imagelib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the app's image library: load(url) keeps the url and shows a plain grey placeholder; nothing is fetched.
 */
public class WdImageView extends ImageView {

    private String url;

    public WdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(0xFFD8D8D8));
    }

    public String getUrl() {
        return url;
    }
}
