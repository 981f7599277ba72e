package com.quaretix.quiz.spinwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of equal sectors, one per item, with its text, under a pointer at the top. The first item
 * starts centred under the pointer. rotate(maxAngle, duration, interval) turns the wheel at about maxAngle
 * per interval at first, slowing evenly to a stop after duration ms, through whole turns (whatever ticks the
 * timer drops), so it stops with the first item under the pointer again; that item is reported to the
 * OnRotationListener (callers place the winner first).
 */
public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] SECTOR_COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#FFC107"), Color.parseColor("#4CAF50"),
            Color.parseColor("#2196F3"), Color.parseColor("#9C27B0"), Color.parseColor("#FF9800")
    };

    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private OnRotationListener onRotationListener;
    private float angle = 0f;
    private boolean rotating = false;
    private CountDownTimer rotationTimer;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final Path pointer = new Path();

    public SpinningWheelView(Context context) {
        super(context);
        init();
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setColor(Color.WHITE);
    }

    public void setItems(List<?> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        invalidate();
    }

    public <T> void setOnRotationListener(OnRotationListener<T> onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /**
     * Turns the wheel: about maxAngle degrees per interval at first, falling to 0 over duration ms, in
     * whole turns. Ignored while the wheel is turning or when it has no items.
     */
    public void rotate(final float maxAngle, final long duration, long interval) {
        if (rotating || items.isEmpty()) {
            return;
        }
        rotating = true;
        final float start = angle;
        final float turns = 360f * (float) Math.ceil(maxAngle * duration / (2f * interval) / 360f);
        rotationTimer = new CountDownTimer(duration, interval) {
            @SuppressWarnings("unchecked")
            @Override
            public void onTick(long millisUntilFinished) {
                float left = millisUntilFinished / (float) duration;
                angle = (start + turns * (1f - left * left)) % 360f;
                invalidate();
                if (onRotationListener != null) {
                    onRotationListener.onRotation();
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onFinish() {
                angle = (start + turns) % 360f;
                rotating = false;
                invalidate();
                if (onRotationListener != null) {
                    onRotationListener.onStopRotation(getSelectedItem());
                }
            }
        }.start();
    }

    /** The item whose sector is under the pointer at the top. */
    private Object getSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }
        float sweep = 360f / items.size();
        // Item i starts centred at the top: it spans [-sweep/2, sweep/2) around it before turning.
        float atPointer = ((sweep / 2f - angle) % 360f + 360f) % 360f;
        int index = (int) (atPointer / sweep);
        return items.get(Math.min(index, items.size() - 1));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotationTimer != null) {
            rotationTimer.cancel();
        }
        rotating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float pointerSize = Math.min(width, height) / 12f;
        float radius = Math.min(width, height) / 2f - pointerSize / 2f;
        if (radius <= 0) {
            return;
        }
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int count = items.size();
        if (count > 0) {
            float sweep = 360f / count;
            canvas.save();
            canvas.rotate(angle, cx, cy);
            for (int i = 0; i < count; i++) {
                // item i is centred at 270 + i * sweep degrees (the top, before turning)
                float start = 270f - sweep / 2f + i * sweep;
                sectorPaint.setColor(sectorColor(i, count));
                canvas.drawArc(circle, start, sweep, true, sectorPaint);
                canvas.drawArc(circle, start, sweep, true, strokePaint);

                canvas.save();
                canvas.rotate(start + sweep / 2f, cx, cy);
                String text = String.valueOf(items.get(i));
                float textWidth = textPaint.measureText(text);
                float maxWidth = radius * 0.7f;
                if (textWidth > maxWidth) {
                    textWidth = maxWidth;
                }
                // text runs along the sector's middle line, ending near the rim
                canvas.drawText(text, 0, text.length(), cx + radius * 0.9f - textWidth, cy + textPaint.getTextSize() / 3f, textPaint);
                canvas.restore();
            }
            canvas.restore();
        }
        canvas.drawCircle(cx, cy, radius, strokePaint);

        pointer.reset();
        pointer.moveTo(cx - pointerSize / 2f, cy - radius - pointerSize / 2f);
        pointer.lineTo(cx + pointerSize / 2f, cy - radius - pointerSize / 2f);
        pointer.lineTo(cx, cy - radius + pointerSize / 2f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    // neighbouring sectors never share a colour, also where the last meets the first
    private static int sectorColor(int index, int count) {
        int color = SECTOR_COLORS[index % SECTOR_COLORS.length];
        if (index == count - 1 && index > 0 && index % SECTOR_COLORS.length == 0) {
            color = SECTOR_COLORS[1];
        }
        return color;
    }
}
