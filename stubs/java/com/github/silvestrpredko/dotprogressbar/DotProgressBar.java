// Stand-in for com.github.silvestrpredko:dot-progress-bar (DotProgressBar), which is not served here.
// Only the members the app calls: a row of dots where one dot after the other grows and takes the start colour
// while the others show the end colour. Layout attributes read by name: amount, duration, startColor, endColor,
// animationDirection.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    public static final int RIGHT_DIRECTION = 1;

    private int dotAmount = 5;
    private int startColor = Color.parseColor("#404040");
    private int endColor = Color.parseColor("#c0c0c0");
    private int animationTime = 300;
    private int animationDirection = RIGHT_DIRECTION;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotPosition;
    private long stepStarted;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - stepStarted >= animationTime) {
                stepStarted = now;
                if (animationDirection < 0) {
                    dotPosition = dotPosition - 1 < 0 ? dotAmount - 1 : dotPosition - 1;
                } else {
                    dotPosition = dotPosition + 1 >= dotAmount ? 0 : dotPosition + 1;
                }
            }
            invalidate();
            if (running) postDelayed(this, 16);
        }
    };

    public DotProgressBar(Context context) {
        super(context);
        init();
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                // Only attributes written on the view's own layout tag are matched here, by their
                // local name, so a value set through a style or theme is not read; the library
                // reads its attributes through obtainStyledAttributes, which also resolves styles.
                if ("amount".equals(name)) {
                    dotAmount = attrs.getAttributeIntValue(i, dotAmount);
                } else if ("duration".equals(name)) {
                    animationTime = attrs.getAttributeIntValue(i, animationTime);
                } else if ("startColor".equals(name)) {
                    startColor = readColor(context, attrs, i, startColor);
                } else if ("endColor".equals(name)) {
                    endColor = readColor(context, attrs, i, endColor);
                } else if ("animationDirection".equals(name)) {
                    animationDirection = attrs.getAttributeIntValue(i, animationDirection);
                }
            }
        }
        init();
    }

    private static int readColor(Context context, AttributeSet attrs, int index, int fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            try {
                return context.getResources().getColor(res);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(index);
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return attrs.getAttributeIntValue(index, fallback);
        }
    }

    private void init() {
        if (dotAmount < 1) dotAmount = 1;
        dotPosition = animationDirection < 0 ? dotAmount - 1 : 0;
        stepStarted = System.currentTimeMillis();
    }

    public void setDotAmount(int amount) {
        this.dotAmount = amount;
    }

    public void setStartColor(int color) {
        this.startColor = color;
    }

    public void setAnimationDirection(int direction) {
        this.animationDirection = direction;
    }

    /** Applies the values set and starts the animation again (what the library's builder calls in build()). */
    public void reinitialize() {
        init();
        requestLayout();
        invalidate();
        startAnimation();
    }

    private void startAnimation() {
        if (running || getWindowToken() == null) return;
        running = true;
        post(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            running = false;
            removeCallbacks(tick);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        float step = width / (float) dotAmount;
        float radius = Math.min(step, height) / 2f;
        float small = radius * 0.6f;
        float phase = Math.min(1f, (System.currentTimeMillis() - stepStarted) / (float) Math.max(1, animationTime));
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < dotAmount; i++) {
            float cx = getPaddingLeft() + step * i + step / 2f;
            if (i == dotPosition) {
                // the active dot grows towards full size and blends to the start colour
                paint.setColor(blend(endColor, startColor, phase));
                canvas.drawCircle(cx, cy, small + (radius - small) * phase, paint);
            } else {
                paint.setColor(endColor);
                canvas.drawCircle(cx, cy, small, paint);
            }
        }
    }

    private static int blend(int from, int to, float t) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
