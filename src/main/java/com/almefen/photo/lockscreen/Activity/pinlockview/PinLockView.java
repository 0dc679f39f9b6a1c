/*
 * RecyclerView that builds its own twelve key cells from KEYS and keeps the typed digits in mPin.
 * A tap on a cell calls onKey, which edits mPin, repaints the attached IndicatorDots and informs
 * the listener. resetPinLockView clears the entry from outside, and setPinLength sets how many
 * digits complete it.
 */
package com.almefen.photo.lockscreen.Activity.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The PIN keypad: keys 1-9, an empty cell, 0 and a delete key, three to a row in left-to-right
 * order. A full PIN goes to the listener's onComplete.
 */
public class PinLockView extends RecyclerView {

    /**
     * An entry's index here is its adapter position. The empty string is the blank cell, and the
     * last entry is the delete key, which onKey finds by index.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};

    private String mPin = "";
    /**
     * Four unless setPinLength changes it. Both the dots and the completion check read it.
     */
    private int mPinLength = 4;
    private PinLockListener mPinLockListener;
    private IndicatorDots mIndicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LTRGridLayoutManager(context, 3));
        setAdapter(new KeyAdapter());
    }

    /**
     * The dots are drawn right away, so attaching after digits were typed still shows them.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
        indicatorDots.setDots(mPinLength, mPin.length());
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        updateDots();
    }

    public void resetPinLockView() {
        mPin = "";
        updateDots();
    }

    private void onKey(String key) {
        // The blank cell does nothing.
        if (key.isEmpty()) {
            return;
        }
        if (key.equals(KEYS[KEYS.length - 1])) {
            // Deleting from an empty entry is ignored and sends no callback.
            if (mPin.isEmpty()) {
                return;
            }
            mPin = mPin.substring(0, mPin.length() - 1);
            updateDots();
            if (mPinLockListener != null) {
                // Removing the last digit reports onEmpty instead of onPinChange.
                if (mPin.isEmpty()) {
                    mPinLockListener.onEmpty();
                } else {
                    mPinLockListener.onPinChange(mPin.length(), mPin);
                }
            }
            return;
        }
        // Once the entry is full, further digits are dropped until it is reset or shortened.
        if (mPin.length() >= mPinLength) {
            return;
        }
        mPin = mPin + key;
        // The dots update before the listener runs, so a listener that resets the view leaves them
        // cleared.
        updateDots();
        if (mPinLockListener != null) {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            // With length 4, typing 1, 2, 3 gives only onPinChange calls. Typing 4 then gives
            // onPinChange(4, "1234") followed by onComplete("1234").
            if (mPin.length() == mPinLength) {
                mPinLockListener.onComplete(mPin);
            }
        }
    }

    private void updateDots() {
        if (mIndicatorDots != null) {
            mIndicatorDots.setDots(mPinLength, mPin.length());
        }
    }

    private class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView key = new TextView(parent.getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
            key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(key) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String key = KEYS[position];
            ((TextView) holder.itemView).setText(key);
            // The click listener is set on every bind, so a recycled cell acts as the key it now
            // shows.
            holder.itemView.setOnClickListener(v -> onKey(key));
        }

        @Override
        public int getItemCount() {
            return KEYS.length;
        }
    }
}
