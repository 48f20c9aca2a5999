// A small stand-in for the Glide image slider library (com.glide.slider.library), which cannot be
// had here, written for this app.
package com.glide.slider.library.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per slide; the dot of the current slide is white and selected, the others
 * grey.
 */
public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows count dots with the one at current marked. Called by SliderLayout.
     */
    public void update(int count, int current) {
        int size = dp(8);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(dp(3), dp(3), dp(3), dp(3));
            addView(new View(getContext()), params);
        }
        for (int i = 0; i < count; i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.rgb(0xBD, 0xBD, 0xBD));
            shape.setStroke(dp(1), Color.rgb(0x9E, 0x9E, 0x9E));
            dot.setBackground(shape);
            dot.setSelected(i == current);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
