/*
 * Holds the values for one tag's animations: an icon resource, a stroke colour and width for the
 * unselected state, and durations, delays, scale targets and Y offset ratios. These cover an
 * unselected entry animation and a selected sequence split into phases A1 to A5. Only the icon,
 * stroke colour, position and unselected delay have setters; every other value is a field default
 * read through a getter, and protected fields let a subclass replace them. The stroke width is
 * computed at construction, so AppUtil.getAppContext must already return a context when the bean
 * is created.
 */
package com.jalnelix.android.wdb.splash.model;

import com.jalnelix.android.wdb.business.tool.AppUtil;

import java.io.Serializable;

/**
 * 为大家智能推荐部分的动画数据
 */
public class NewUserTagAnimationBean implements Serializable {
    //以下简称－S

    /**
     * 图标资源
     */
    protected int animationImg;

    /**
     * 未选中 描边颜色
     */
    protected int unSelectStrokeColor;

    /**
     * 未选中 描边宽度
     */
    protected int unSelectStokeWidth = AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 0.5f);

    /**
     * 未选中 动画1 -S
     * 动画时间
     */
    protected long unSelectAnimation_1Time = 400;
    //未选中 动画1 -E


    /**
     * 未选中 动画2 -S
     * 动画周期
     */
    protected long unSelectAnimation_2Time = 300;
    //未选中 动画2 -E


    /**
     * 未选中 动画延迟
     */
    protected long unSelectDelayToAnimation;

    /**
     * 未选中 初始化缩放比例
     */
    protected float unSelectInitScale = 0.8788f;



    /**
     * 动画编号
     */
    protected int position;

    /**
     * 选中A1 -S
     * 选中动画 第一个缩放比例
     */
    protected float selectA1Scale = 0.793f;
    /**
     * A1 pairs the 0.793 scale with this duration of 200.
     */
    protected long selectA1Duration = 200 ;
    // 选中A1 -E

    /**
     * 选中A2_1 -S
     */
    protected long selectA2PostDelay  = 200 ;

    /**
     * 第一个缩放比例
     */
    protected float selectA2_1Scale = 0.697f;

    /**
     * 第二个缩放比例
     */
    protected float selectA2_2Scale = 1.212f;
    /**
     * A2 has no duration for its first scale, 0.697; this duration belongs to the 1.212 step.
     */
    protected long selectA2_2Duration  = 200 ;
    /**
     * This second post-delay inside A2 is separate from selectA2PostDelay; it comes before the
     * final 1.0 step, which takes 300.
     */
    protected long selectA2_3PostDelay = 400;
    /**
     * 第三个缩放比例
     */
    protected float selectA2_3Scale = 1.0f;
    protected long selectA2_3Duration = 300 ;
    //选中A2_1 -E


    /**
     * 选中A3 -S
     */
    protected long selectA3PostDelay  = 200 ;


    /**
     * A3 has four scale steps with durations 400 + 200 + 100 + 100 = 800. It rises to 1.2323233,
     * dips to 0.97979796, rises to 1.060606 and ends at 1.0.
     */
    protected float selectA3_1Scale = 1.2323233f;
    protected long selectA3_1Duration = 400 ;

    protected float selectA3_2Scale  = 0.97979796f;
    protected long selectA3_2Duration = 200 ;

    protected float selectA3_3Scale  = 1.060606f;
    protected long selectA3_3Duration = 100 ;

    protected float selectA3_4Scale  = 1.0f;
    protected long selectA3_4Duration = 100 ;
    //选中A3





    /**
     * 选中A4 -S
     */
    protected long selectA4PostDelay  = 600 ;

    /**
     * A4 starts at the same scale A3's first step reaches, then repeats A3's last three scales and
     * durations (400 in all) after a post-delay of 600.
     */
    protected float selectA4_1InitScale  = 1.2323233f;

    protected float selectA4_1Scale = 0.97979796f;
    protected long selectA4_1Duration  = 200 ;

    protected float selectA4_2Scale = 1.060606f;
    protected long selectA4_2Duration = 100 ;

    protected float selectA4_3Scale = 1.0f;
    protected long selectA4_3Duration = 100 ;

    //end

    protected long selectA5PostDelay  = 800 ;

    /**
     * 第一段Y方向偏移比例
     */
    protected float selectA5_1YRadio = 0.3838384f ;
    /**
     * A5 has four Y offset ratios falling from 0.3838384 to 0.1010101, each over 200, for 800 in
     * total after its 800 post-delay.
     */
    protected long selectA5_1Duration = 200 ;

    protected float selectA5_2YRadio  = 0.21212122f ;
    protected long selectA5_2Duration = 200 ;

    protected float selectA5_3YRadio  = 0.2020202f ;
    protected long selectA5_3Duration = 200 ;

    protected float selectA5_4YRadio  = 0.1010101f ;
    protected long selectA5_4Duration = 200 ;



    /**
     * Applied only in getUnSelectDelayToAnimation; at 1 the stored delay comes back unchanged, so
     * 150 stays 150.
     */
    private static final long ANIMATION_TEST_RADIO = 1;

    public int getAnimationImg() {
        return animationImg;
    }

    public void setAnimationImg(int animationImg) {
        this.animationImg = animationImg;
    }

    public int getUnSelectStrokeColor() {
        return unSelectStrokeColor;
    }

    public void setUnSelectStrokeColor(int unSelectStrokeColor) {
        this.unSelectStrokeColor = unSelectStrokeColor;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * With no setter, the width stays at 0.5 dp converted to pixels when the bean was built.
     */
    public int getUnSelectStokeWidth() {
        return unSelectStokeWidth;
    }

    /**
     * The two unselected animation steps default to 400 and 300, and neither has a setter.
     */
    public long getUnSelectAnimation_1Time() {
        return unSelectAnimation_1Time;
    }

    public long getUnSelectAnimation_2Time() {
        return unSelectAnimation_2Time;
    }

    /**
     * The delay has no initializer, so it is 0 until setUnSelectDelayToAnimation assigns a value.
     */
    public long getUnSelectDelayToAnimation() {
        return unSelectDelayToAnimation * ANIMATION_TEST_RADIO ;
    }

    public void setUnSelectDelayToAnimation(long unSelectDelayToAnimation) {
        this.unSelectDelayToAnimation = unSelectDelayToAnimation;
    }

    public float getSelectA1Scale() {
        return selectA1Scale;
    }

    public long getSelectA1Duration() {
        return selectA1Duration;
    }

    public long getSelectA2PostDelay() {
        return selectA2PostDelay;
    }

    public float getSelectA2_1Scale() {
        return selectA2_1Scale;
    }

    public float getSelectA2_2Scale() {
        return selectA2_2Scale;
    }

    public long getSelectA2_2Duration() {
        return selectA2_2Duration;
    }

    public long getSelectA2_3PostDelay() {
        return selectA2_3PostDelay;
    }

    public float getSelectA2_3Scale() {
        return selectA2_3Scale;
    }

    public long getSelectA2_3Duration() {
        return selectA2_3Duration;
    }

    public long getSelectA3PostDelay() {
        return selectA3PostDelay;
    }

    public float getSelectA3_1Scale() {
        return selectA3_1Scale;
    }

    public long getSelectA3_1Duration() {
        return selectA3_1Duration;
    }

    public float getSelectA3_2Scale() {
        return selectA3_2Scale;
    }

    public long getSelectA3_2Duration() {
        return selectA3_2Duration;
    }

    public float getSelectA3_3Scale() {
        return selectA3_3Scale;
    }

    public long getSelectA3_3Duration() {
        return selectA3_3Duration;
    }

    public float getSelectA3_4Scale() {
        return selectA3_4Scale;
    }

    public long getSelectA3_4Duration() {
        return selectA3_4Duration;
    }

    public long getSelectA4PostDelay() {
        return selectA4PostDelay;
    }

    public float getSelectA4_1InitScale() {
        return selectA4_1InitScale;
    }

    public float getSelectA4_1Scale() {
        return selectA4_1Scale;
    }

    public long getSelectA4_1Duration() {
        return selectA4_1Duration;
    }

    public float getSelectA4_2Scale() {
        return selectA4_2Scale;
    }

    public long getSelectA4_2Duration() {
        return selectA4_2Duration;
    }

    public float getSelectA4_3Scale() {
        return selectA4_3Scale;
    }

    public long getSelectA4_3Duration() {
        return selectA4_3Duration;
    }

    public long getSelectA5PostDelay() {
        return selectA5PostDelay;
    }

    public long getSelectA5_1Duration() {
        return selectA5_1Duration;
    }

    public float getSelectA5_1YRadio() {
        return selectA5_1YRadio;
    }

    public long getSelectA5_2Duration() {
        return selectA5_2Duration;
    }

    public float getSelectA5_2YRadio() {
        return selectA5_2YRadio;
    }

    public long getSelectA5_3Duration() {
        return selectA5_3Duration;
    }

    public float getSelectA5_3YRadio() {
        return selectA5_3YRadio;
    }

    public long getSelectA5_4Duration() {
        return selectA5_4Duration;
    }

    public float getSelectA5_4YRadio() {
        return selectA5_4YRadio;
    }

    public float getUnSelectInitScale() {
        return unSelectInitScale;
    }
}
