/*
 * Gives a button the pill shape of RoundTextView by calling its shared roundBackground after each
 * size change and each new colour, so the radius keeps to half the current height.
 */
package com.drarevik.widget.textview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button whose solid background colour is drawn with fully rounded ends, like RoundTextView.
 */
public class RoundButton extends AppCompatButton {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RoundTextView.roundBackground(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is set as a ColorDrawable first, so roundBackground can swap it for a rounded
        // one.
        setBackground(new ColorDrawable(color));
        RoundTextView.roundBackground(this);
    }
}
