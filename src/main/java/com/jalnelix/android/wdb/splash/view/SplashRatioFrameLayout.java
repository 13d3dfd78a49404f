/*
 * A FrameLayout that derives one dimension from the other using a ratio read from the
 * wdb_splash_radio attribute, defaulting to 1. With matchWidth at its default of true, onMeasure
 * forces the height to width times ratio. Otherwise it forces the width to height times ratio. A
 * ratio of zero or less leaves measuring to FrameLayout.
 */
package com.jalnelix.android.wdb.splash.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.jalnelix.android.wdb.splash.R;

public class SplashRatioFrameLayout extends FrameLayout {

    private float ratio = 1f;

    private boolean matchWidth = true;

    public SplashRatioFrameLayout(Context context) {
        super(context);
    }

    public SplashRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.wdb_splash_radio_style, defStyleAttr, 0);
            // The ratio defaults to 1 when the attribute is absent.
            ratio = array.getFloat(R.styleable.wdb_splash_radio_style_wdb_splash_radio, 1f);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only logs the height mode and has no effect on measuring.
        if (hMode == MeasureSpec.EXACTLY || hMode == MeasureSpec.AT_MOST) {
            Log.i("ratio_layout", "isExactyle:" + (hMode == MeasureSpec.EXACTLY) + "__is_atMost:" + (hMode == MeasureSpec.AT_MOST));
        }

        if (ratio > 0) {
            if (matchWidth) {
                //指定宽度 和 高度
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Adding 0.5 rounds to the nearest pixel: width 1080 with ratio 1.25 gives 1350,
                // and with ratio 0.5 gives 540.
                int height = (int) (width * ratio + 0.5f);
                //使用 指定宽度和 指定高度
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                // 按高度和比例计算宽度
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) (height * ratio + 0.5f);
                // Keeps the original height spec and forces the computed width exactly.
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
