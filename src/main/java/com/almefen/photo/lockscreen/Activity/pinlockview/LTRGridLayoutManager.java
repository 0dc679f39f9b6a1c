/*
 * Grid layout manager for the PIN pad that always lays items out left to right.
 */
package com.almefen.photo.lockscreen.Activity.pinlockview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class LTRGridLayoutManager extends GridLayoutManager {

    public LTRGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LTRGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LTRGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false even in right-to-left locales keeps the keypad columns in left-to-right
     * order.
     */
    @Override
    public boolean isLayoutRTL() {
        return false;
    }
}
