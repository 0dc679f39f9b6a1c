/*
 * Horizontal layout whose children are plain Views painted as circles. PinLockView calls setDots
 * after each change, so the row tracks both the PIN length and how many digits are typed.
 */
package com.almefen.photo.lockscreen.Activity.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per PIN digit: the typed ones filled, the others hollow.
 */
public class IndicatorDots extends LinearLayout {

    public @interface IndicatorType {
        int FIXED = 0;
    }

    private int mIndicatorType = IndicatorType.FIXED;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorType(int type) {
        mIndicatorType = type;
    }

    /**
     * Children are added or removed until their count equals pinLength, then every dot is
     * repainted. Each dot is 16dp across, has an 8dp margin and a stroke one eighth of its size.
     * With pinLength 4 and filled 2, the first two are solid white and the last two show only the
     * white ring.
     */
    void setDots(int pinLength, int filled) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        while (getChildCount() < pinLength) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        while (getChildCount() > pinLength) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < pinLength; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i < filled ? Color.WHITE : Color.TRANSPARENT);
            circle.setStroke(size / 8, Color.WHITE);
            getChildAt(i).setBackground(circle);
        }
    }
}
