// Stand-in for com.kaopiz:kprogresshud (KProgressHUD), which is not served here.
// Only the members the app calls: a dialog with a turning spinner on a rounded window, with an optional label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    private final ProgressDialog mProgressDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private int mWindowColor = Color.parseColor("#b1000000");
    private int mAnimateSpeed = 1;
    private String mLabel;

    public KProgressHUD(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        mWindowColor = color;
        return this;
    }

    /** 1 is the normal speed, 2 twice as fast and so on. */
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = scale;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        mProgressDialog.updateLabel();
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private class ProgressDialog extends Dialog {
        private TextView mLabelText;

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setGravity(Gravity.CENTER);
            }
            setCanceledOnTouchOutside(false);

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            int pad = dp(16);
            container.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(mWindowColor);
            background.setCornerRadius(dp(10));
            container.setBackground(background);
            container.setMinimumWidth(dp(100));
            container.setMinimumHeight(dp(100));

            SpinView spinner = new SpinView(getContext(), mStyle);
            container.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));

            mLabelText = new TextView(getContext());
            mLabelText.setTextColor(Color.WHITE);
            mLabelText.setGravity(Gravity.CENTER);
            mLabelText.setPadding(0, dp(8), 0, 0);
            container.addView(mLabelText);
            updateLabel();

            setContentView(container);
        }

        void updateLabel() {
            if (mLabelText == null) return;
            if (mLabel != null) {
                mLabelText.setText(mLabel);
                mLabelText.setVisibility(View.VISIBLE);
            } else {
                mLabelText.setVisibility(View.GONE);
            }
        }
    }

    /** Twelve fading spokes turning (SPIN_INDETERMINATE) or an arc turning round a ring (the other styles). */
    private class SpinView extends View {
        private static final int FRAME_TIME = 83; // ms per step at speed 1
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Style mDrawStyle;
        private final RectF mOval = new RectF();
        private int mStep;
        private boolean mRunning;
        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                mStep = (mStep + 1) % 12;
                invalidate();
                if (mRunning) postDelayed(this, FRAME_TIME / Math.max(1, mAnimateSpeed));
            }
        };

        SpinView(Context context, Style style) {
            super(context);
            mDrawStyle = style;
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            mRunning = true;
            post(mTick);
        }

        @Override
        protected void onDetachedFromWindow() {
            mRunning = false;
            removeCallbacks(mTick);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
            if (mDrawStyle == Style.SPIN_INDETERMINATE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(r / 6f);
                for (int i = 0; i < 12; i++) {
                    mPaint.setAlpha(255 - ((i + 12 - mStep) % 12) * 18);
                    canvas.save();
                    canvas.rotate(i * 30f, cx, cy);
                    canvas.drawLine(cx, cy - r * 0.45f, cx, cy - r * 0.9f, mPaint);
                    canvas.restore();
                }
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(r / 5f);
                float inset = r / 5f;
                mOval.set(cx - r + inset, cy - r + inset, cx + r - inset, cy + r - inset);
                mPaint.setAlpha(80);
                canvas.drawOval(mOval, mPaint);
                mPaint.setAlpha(255);
                canvas.drawArc(mOval, mStep * 30f - 90f, 90f, false, mPaint);
            }
        }
    }
}
