// Stand-in for com.mukesh:otpview (OtpView), which is not served here.
// Only the members the app calls: an edit text that takes one digit per box, draws the boxes with the digits
// typed, and reports the code to its OnOtpCompletionListener once all boxes are filled.
// Layout attribute read by name: itemCount (default 4).
package com.mukesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    private static final int DEFAULT_COUNT = 4;

    private int otpViewItemCount = DEFAULT_COUNT;
    private OnOtpCompletionListener onOtpCompletionListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public OtpView(Context context) {
        super(context);
        init(null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only attributes written on the view's own layout tag are matched here, by their
                // local name, so an itemCount given through a style or theme is ignored; the
                // library reads it through obtainStyledAttributes, which also resolves styles.
                if ("itemCount".equals(attrs.getAttributeName(i))) {
                    otpViewItemCount = attrs.getAttributeIntValue(i, DEFAULT_COUNT);
                }
            }
        }
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(otpViewItemCount)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        digitPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener otpCompletionListener) {
        this.onOtpCompletionListener = otpCompletionListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // called from the EditText constructor too, before this class is set up
        if (onOtpCompletionListener != null && text.length() == otpViewItemCount) {
            onOtpCompletionListener.onOtpCompleted(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the boxes and the digits in them stand in for the plain text line
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        int count = Math.max(1, otpViewItemCount);
        float spacing = 8f * getResources().getDisplayMetrics().density;
        float itemWidth = Math.min(height, (width - spacing * (count - 1)) / count);
        float total = itemWidth * count + spacing * (count - 1);
        float left = getPaddingLeft() + (width - total) / 2f;
        float top = getPaddingTop() + (height - itemWidth) / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        digitPaint.setColor(getCurrentTextColor());
        digitPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float x = left + i * (itemWidth + spacing);
            box.set(x, top, x + itemWidth, top + itemWidth);
            boxPaint.setColor(i == length && isFocused() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRoundRect(box, itemWidth / 8f, itemWidth / 8f, boxPaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(),
                        box.centerY() - (fm.ascent + fm.descent) / 2f, digitPaint);
            }
        }
    }
}
