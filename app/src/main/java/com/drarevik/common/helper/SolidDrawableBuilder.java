package com.drarevik.common.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a drawable of one solid colour, with rounded corners when asked.
 */
public class SolidDrawableBuilder {

    private int normalColor = Color.TRANSPARENT;
    private float radius;

    public SolidDrawableBuilder setNormalColor(int color) {
        this.normalColor = color;
        return this;
    }

    /**
     * @param radius corner radius in px, the same on all four corners
     */
    public SolidDrawableBuilder round(float radius) {
        this.radius = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(normalColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
