/*
 * Draws a wheel of eight pie sectors inside the view's padding and spins it by animating the
 * view's own rotation property, so the drawing never changes with the spin. Colours come from
 * wheelBackground, lightened for even sectors and darkened for odd ones, and each sector gets a
 * white dot on its middle line. rotateWheelTo sets an absolute end rotation of fifteen turns plus
 * the angle that brings the chosen sector's middle to the top. The end callback then notifies
 * wheelListener and after it onRotationListener.
 */
package com.quaretix.quiz.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.image.Refreshable;
import app.wheel.core.listener.WheelListener;

/**
 * The turning part of LuckyWheel: a disc in the wheel background colour split into equal sectors
 * (alternately lighter and darker), each with a marker set in from the rim by the item image padding.
 * rotateWheelTo(i) turns it several times and stops with sector i under the arrow at the top, then tells
 * the WheelListener and the rotation listener.
 */
public class WheelView extends View {

    private static final int SECTOR_COUNT = 8;
    /**
     * Milliseconds of one spin, eased by a DecelerateInterpolator.
     */
    private static final long ROTATION_TIME = 5000;
    private static final int FULL_TURNS = 15;

    public int wheelBackground = Color.GREEN;
    public int itemsImagePadding;
    public WheelListener wheelListener;
    public Refreshable onRotationListener;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF range = new RectF();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelBackgoundWheel(int color) {
        wheelBackground = color;
        invalidate();
    }

    public void setItemsImagePadding(int padding) {
        itemsImagePadding = padding;
        invalidate();
    }

    public void setWheelListener(WheelListener listener) {
        wheelListener = listener;
    }

    public void setOnRotationListener(Refreshable listener) {
        onRotationListener = listener;
    }

    /**
     * Sector i spans i * sweep to (i + 1) * sweep degrees, clockwise from three o'clock; the wheel turns
     * so that the middle of the target sector ends at the top (270 degrees).
     */
    public void rotateWheelTo(int number) {
        float sweep = 360f / SECTOR_COUNT;
        // Wraps any int, negatives included, into 0..7: number -1 gives index 7, and number 10
        // gives 2.
        int index = ((number % SECTOR_COUNT) + SECTOR_COUNT) % SECTOR_COUNT;
        // For index 2: sweep is 45, the sector middle is 112.5 and stopAngle is 157.5, and a
        // clockwise turn of 157.5 carries 112.5 to 270, the top. Index 7 gives -67.5, which the
        // next line turns into 292.5.
        float stopAngle = 270f - (index * sweep + sweep / 2f);
        stopAngle = ((stopAngle % 360f) + 360f) % 360f;
        // The end rotation is absolute, so trimming the current value below one turn keeps each
        // spin at roughly fifteen turns however many spins came before.
        setRotation(getRotation() % 360f);
        animate().cancel();
        animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(ROTATION_TIME)
                .rotation(360f * FULL_TURNS + stopAngle)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator keeps its listener between animations, so it is
                        // cleared here before the callbacks run.
                        animate().setListener(null);
                        if (wheelListener != null) {
                            wheelListener.onReachTarget();
                        }
                        if (onRotationListener != null) {
                            onRotationListener.refresh();
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        range.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float sweep = 360f / SECTOR_COUNT;
        // blend moves each channel a fraction of the way to the target: the default green 0,255,0
        // becomes 76,255,76 when lightened and 0,216,0 when darkened.
        int lighter = blend(wheelBackground, Color.WHITE, 0.3f);
        int darker = blend(wheelBackground, Color.BLACK, 0.15f);
        markerPaint.setColor(Color.WHITE);
        float markerRadius = radius / 12f;
        // Clamped at zero, so a padding larger than the radius puts every marker at the centre
        // rather than past it.
        float markerDistance = Math.max(0f, radius - itemsImagePadding - markerRadius);
        for (int i = 0; i < SECTOR_COUNT; i++) {
            sectorPaint.setColor(i % 2 == 0 ? lighter : darker);
            canvas.drawArc(range, i * sweep, sweep, true, sectorPaint);
            // drawArc and the cos/sin offsets both count degrees clockwise from three o'clock on
            // screen, so each dot lands on its sector's middle line.
            double middle = Math.toRadians(i * sweep + sweep / 2f);
            canvas.drawCircle(cx + (float) (markerDistance * Math.cos(middle)),
                    cy + (float) (markerDistance * Math.sin(middle)), markerRadius, markerPaint);
        }
    }

    /**
     * Color.rgb makes the result opaque, so any alpha in from is dropped.
     */
    private static int blend(int from, int to, float amount) {
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * amount),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * amount),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * amount));
    }
}
