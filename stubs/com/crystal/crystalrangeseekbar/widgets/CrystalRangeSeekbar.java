// Stand-in for CrystalRangeSeekbar (not served here): a bar with a min and a max thumb over the range
// [minValue, maxValue] (0 to 100 until set). The thumbs are kept as fractions of the bar, so a new range keeps them
// at the ends until apply(). apply() puts the min thumb at the min start value and the max thumb at the end, or with
// a fixed gap fixGap after the min thumb (both kept inside the range). Dragging moves the nearer thumb, keeping at
// least gap (or exactly fixGap) between them. apply() and each drag step tell the listener the range, as Longs.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float gap = 0;
    private float fixGap = 0;
    private float normMin = 0;
    private float normMax = 1;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public void apply() {
        float min = clamp(minStartValue, minValue, maxValue);
        float max = maxValue;
        if (fixGap > 0) {
            max = Math.min(min + fixGap, maxValue);
            min = Math.max(minValue, max - fixGap);
        }
        normMin = (min - minValue) / (maxValue - minValue);
        normMax = (max - minValue) / (maxValue - minValue);
        changed();
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float valueAt(float norm) {
        return minValue + norm * (maxValue - minValue);
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged(Long.valueOf(Math.round(valueAt(normMin))), Long.valueOf(Math.round(valueAt(normMax))));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 3f;
        float norm = clamp((event.getX() - radius) / (getWidth() - 2 * radius), 0, 1);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(norm - normMin) <= Math.abs(norm - normMax);
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float range = maxValue - minValue;
        if (fixGap > 0) {
            float g = Math.min(1, fixGap / range);
            normMin = clamp(draggingMin ? norm : norm - g, 0, 1 - g);
            normMax = normMin + g;
        } else if (draggingMin) {
            normMin = clamp(norm, 0, Math.max(0, normMax - gap / range));
        } else {
            normMax = clamp(norm, Math.min(1, normMin + gap / range), 1);
        }
        changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        float width = getWidth() - 2 * radius;
        float y = getHeight() / 2f;
        float left = radius + normMin * width;
        float right = radius + normMax * width;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, radius + width, y, paint);
        paint.setColor(Color.rgb(63, 81, 181));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, radius, paint);
        canvas.drawCircle(right, y, radius, paint);
    }
}
