// Stand-in for com.anupkumarpanwar:scratchview (ScratchView), which is not served here.
// Only the members the app calls: a view laid over the content that draws a cover; touching it scratches the
// cover away. It tells its IRevealListener the share scratched so far and, once all of it is cleared
// (reveal()), that the content is revealed. Layout attribute read by name: overlay_image (a drawable).
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final float STROKE_WIDTH_DP = 12f;
    private static final float TOUCH_TOLERANCE = 4f;

    private IRevealListener mRevealListener;
    private Drawable mOverlay;
    private Bitmap mScratchBitmap;
    private Canvas mCanvas;
    private final Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mErasePath = new Path();
    private float mX, mY;
    private float mRevealPercent;
    private boolean mRevealed;
    /** Cells of a GRID x GRID net over the view that a stroke has passed over (the share scratched). */
    private static final int GRID = 40;
    private final boolean[] mScratchedCells = new boolean[GRID * GRID];

    public ScratchView(Context context) {
        super(context);
        init(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("overlay_image".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        try {
                            mOverlay = context.getResources().getDrawable(res);
                        } catch (RuntimeException ignored) {
                            mOverlay = null;
                        }
                    }
                }
            }
        }
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        this.mRevealListener = listener;
    }

    /** Clears the whole cover at once and reports the content as revealed. */
    public void reveal() {
        if (mScratchBitmap != null) {
            mScratchBitmap.eraseColor(Color.TRANSPARENT);
        }
        mRevealPercent = 1f;
        invalidate();
        notifyRevealed();
    }

    private void notifyRevealed() {
        if (mRevealed) return;
        mRevealed = true;
        if (mRevealListener != null) {
            mRevealListener.onRevealed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        mScratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mScratchBitmap);
        if (mRevealed) {
            mScratchBitmap.eraseColor(Color.TRANSPARENT);
        } else if (mOverlay != null) {
            mOverlay.setBounds(0, 0, w, h);
            mOverlay.draw(mCanvas);
        } else {
            mScratchBitmap.eraseColor(Color.parseColor("#C0C0C0"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScratchBitmap != null) {
            canvas.drawBitmap(mScratchBitmap, 0, 0, mBitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanvas == null || mRevealed) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mErasePath.reset();
                mErasePath.moveTo(x, y);
                mX = x;
                mY = y;
                drawPath();
                markCells(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - mX) >= TOUCH_TOLERANCE || Math.abs(y - mY) >= TOUCH_TOLERANCE) {
                    mErasePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    markCells(mX, mY, x, y);
                    mX = x;
                    mY = y;
                    drawPath();
                }
                break;
            case MotionEvent.ACTION_UP:
                mErasePath.lineTo(x, y);
                drawPath();
                markCells(mX, mY, x, y);
                mErasePath.reset();
                checkRevealed();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawPath() {
        mCanvas.drawPath(mErasePath, mErasePaint);
    }

    /** Marks the cells within half a stroke of the segment from (x0, y0) to (x1, y1). */
    private void markCells(float x0, float y0, float x1, float y1) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float r = mErasePaint.getStrokeWidth() / 2f, cw = w / (float) GRID, ch = h / (float) GRID;
        int steps = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0) / Math.max(1f, r));
        for (int i = 0; i <= steps; i++) {
            float px = x0 + (x1 - x0) * i / steps, py = y0 + (y1 - y0) * i / steps;
            for (int cy = Math.max(0, (int) ((py - r) / ch)); cy <= Math.min(GRID - 1, (int) ((py + r) / ch)); cy++) {
                for (int cx = Math.max(0, (int) ((px - r) / cw)); cx <= Math.min(GRID - 1, (int) ((px + r) / cw)); cx++) {
                    // a cell counts as scratched once the stroke reaches into it
                    if (Math.hypot((cx + 0.5f) * cw - px, (cy + 0.5f) * ch - py) <= r + Math.max(cw, ch) / 2f) {
                        mScratchedCells[cy * GRID + cx] = true;
                    }
                }
            }
        }
    }

    /** Works out the share of the cover scratched so far and tells the listener when it changed. */
    private void checkRevealed() {
        int cleared = 0;
        for (boolean cell : mScratchedCells) if (cell) cleared++;
        float percent = cleared / (float) mScratchedCells.length;
        if (percent != mRevealPercent) {
            mRevealPercent = percent;
            if (mRevealListener != null) {
                mRevealListener.onRevealPercentChangedListener(this, percent);
            }
        }
        if (percent >= 1f) {
            notifyRevealed();
        }
    }
}
