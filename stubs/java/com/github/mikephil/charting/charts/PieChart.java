// Stand-in for MPAndroidChart (v2 API) PieChart, which is not served here.
// Only the members the app calls: draws the slices of the data it is given (each slice's share of the total,
// in the data set's colours, with its value and x label), with a hole in the middle; animateY grows the
// slices in over the given time.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private PieData mData;
    private float mPhaseY = 1f;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    /** Grows the slices from nothing to their full angle over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        PieDataSet dataSet = mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
        if (dataSet == null || dataSet.getYVals().isEmpty()) {
            canvas.drawText(NO_DATA_TEXT, cx, cy, mInfoPaint);
            return;
        }
        float radius = Math.min(width, height) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        List<Entry> entries = dataSet.getYVals();
        float total = 0f;
        for (Entry e : entries) total += Math.abs(e.getVal());
        if (total <= 0f) return;

        float density = getResources().getDisplayMetrics().density;
        mValuePaint.setColor(dataSet.getValueTextColor());
        mValuePaint.setTextSize(dataSet.getValueTextSize() * density);
        List<String> xVals = mData.getXVals();

        float angle = 270f; // the first slice starts at the top, as in the library
        float[] starts = new float[entries.size()];
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / total * 360f * mPhaseY;
            mSlicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mSlicePaint);
            starts[i] = angle;
            sweeps[i] = sweep;
            angle += sweep;
        }

        // hole in the middle (half the radius)
        canvas.drawCircle(cx, cy, radius * 0.5f, mHolePaint);

        // value and x label in the middle of the ring part of each slice
        float textRadius = radius * 0.75f;
        for (int i = 0; i < entries.size(); i++) {
            if (sweeps[i] <= 0f) continue;
            double mid = Math.toRadians(starts[i] + sweeps[i] / 2f);
            float x = cx + (float) (textRadius * Math.cos(mid));
            float y = cy + (float) (textRadius * Math.sin(mid));
            Entry e = entries.get(i);
            String value = e.getVal() == (int) e.getVal() ? String.valueOf((int) e.getVal()) : String.valueOf(e.getVal());
            canvas.drawText(value, x, y, mValuePaint);
            int xIndex = e.getXIndex();
            if (xVals != null && xIndex >= 0 && xIndex < xVals.size() && xVals.get(xIndex) != null) {
                canvas.drawText(xVals.get(xIndex), x, y + mValuePaint.getTextSize(), mValuePaint);
            }
        }
    }
}
