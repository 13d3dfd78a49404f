package vdbubble.lib.vidian.com.vdbubblepick.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's bubble picker: what one bubble shows.
 */
public class PickerItem {
    private String title;
    private boolean alwaysShowImage;
    private int overlayAlpha;
    private float textSize;
    private int textColor;
    private Typeface typeface;
    private Drawable backgroundImage;
    private Drawable selectedBgImg;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlwaysShowImage(boolean alwaysShowImage) {
        this.alwaysShowImage = alwaysShowImage;
    }

    public void setOverlayAlpha(int overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Drawable getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public Drawable getSelectedBgImg() {
        return selectedBgImg;
    }

    public void setSelectedBgImg(Drawable selectedBgImg) {
        this.selectedBgImg = selectedBgImg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
