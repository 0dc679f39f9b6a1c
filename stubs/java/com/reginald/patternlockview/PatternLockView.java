// Small working replacement for the PatternLockView library.
package com.reginald.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// A 3x3 grid of nodes (0..8, row by row) spread evenly over the view. Dragging a finger
// across them collects each node once; lifting the finger reports the sequence.
public class PatternLockView extends View {

    public interface CallBack {
        int onFinish(Password password);
    }

    public interface OnNodeTouchListener {
        void onNodeTouched(int index);
    }

    public static class Password {
        public String string;

        public Password(List<Integer> nodes) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nodes.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(nodes.get(i));
            }
            string = sb.toString();
        }

        @Override
        public String toString() {
            return "Password{ " + string + " }";
        }
    }

    private static final int TOUCHED_COLOR = Color.GREEN;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> touched = new ArrayList<>();
    private CallBack callBack;
    private OnNodeTouchListener nodeTouchListener;

    public PatternLockView(Context context) {
        super(context);
    }

    /**
     * Custom XML attributes are not read here; node positions and size come only from the view's
     * bounds and colours are fixed, unlike the library, which reads its own attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnNodeTouchListener(OnNodeTouchListener listener) {
        this.nodeTouchListener = listener;
    }

    private float nodeX(int index) {
        return getWidth() * (2 * (index % 3) + 1) / 6f;
    }

    private float nodeY(int index) {
        return getHeight() * (2 * (index / 3) + 1) / 6f;
    }

    // About a third of the smaller cell side.
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    private void hitTest(float x, float y) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        for (int i = 0; i < 9; i++) {
            float dx = x - nodeX(i);
            float dy = y - nodeY(i);
            if (dx * dx + dy * dy <= r * r && !touched.contains(i)) {
                touched.add(i);
                if (nodeTouchListener != null) {
                    nodeTouchListener.onNodeTouched(i);
                }
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched.clear();
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    hitTest(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hitTest(event.getX(), event.getY());
                if (!touched.isEmpty() && callBack != null) {
                    // The int returned by onFinish is discarded here; the library uses it to show
                    // the drawn pattern as correct or wrong.
                    callBack.onFinish(new Password(new ArrayList<>(touched)));
                }
                touched.clear();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                touched.clear();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 4f);
        paint.setColor(TOUCHED_COLOR);
        for (int i = 1; i < touched.size(); i++) {
            int a = touched.get(i - 1);
            int b = touched.get(i);
            canvas.drawLine(nodeX(a), nodeY(a), nodeX(b), nodeY(b), paint);
        }

        paint.setStrokeWidth(r / 8f);
        for (int i = 0; i < 9; i++) {
            boolean hit = touched.contains(i);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(hit ? TOUCHED_COLOR : Color.WHITE);
            canvas.drawCircle(nodeX(i), nodeY(i), r, paint);
        }
    }
}
