/*
 * Frame layout that inflates a wheel view and an arrow image, styles them from XML attributes, and
 * starts a spin when the user swipes. Touches are ignored until setTarget gives a non-negative
 * target, and also while a spin is running. A left or downward swipe of more than 100 pixels calls
 * spin, which sets spinning and asks the wheel to rotate to the target. The view registers itself
 * as the wheel's rotation listener, and refresh clears spinning so that a later swipe can spin
 * again.
 */
package com.quaretix.quiz.luckywheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.Refreshable;
import app.wheel.core.listener.WheelListener;

import com.quaretix.quiz.R;

public class LuckyWheel extends FrameLayout implements View.OnTouchListener, Refreshable {

    public WheelView wheelView;
    public ImageView arrowImage;
    public float downX, upX;
    public float downY, upY;
    public float deltaX;
    public float deltaY;
    /**
     * A value of -1 means no target is set, and onTouch rejects every touch while target is
     * negative.
     */
    public int target = -1;
    /**
     * True from spin until refresh, and onTouch blocks new swipes during that time.
     */
    public boolean spinning = false;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before applyAttributes, because applyAttributes uses wheelView and
        // arrowImage, which are null until the views are found.
        initViews();
        applyAttributes(attrs);

    }

    public LuckyWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

        applyAttributes(attrs);

    }

    public void spin(int target) {

        spinning = true;
        wheelView.rotateWheelTo(target);
    }

    public void applyAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.LuckyWheel, 0, 0);
        try {

            int backgroundColor = attributes.getColor(R.styleable.LuckyWheel_background_color, Color.GREEN);
            // If the layout gives no arrow_image attribute, this default drawable is used.
            int arrowImageId =
                    attributes.getResourceId(R.styleable.LuckyWheel_arrow_image, R.drawable.ic_arrow_back_black_24dp);
            int itemImagePadding = attributes.getDimensionPixelSize(R.styleable.LuckyWheel_image_padding, 0);


            wheelView.setWheelBackgoundWheel(backgroundColor);
            wheelView.setItemsImagePadding(itemImagePadding);
            arrowImage.setImageResource(arrowImageId);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Any exception from styling is caught above, so recycle still runs after a failed
        // attribute read.
        attributes.recycle();


    }

    @Override
    public void refresh() {

        spinning= false;
    }
    public final void initViews() {
        inflate(getContext(), R.layout.lucky_wheel_layout, this);
        this.setOnTouchListener(this);


        wheelView = findViewById(R.id.wv_main_wheel);
        wheelView.setOnRotationListener(this);

        arrowImage = findViewById(R.id.iv_arrow);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false lets the event pass on, so nothing is tracked without a target or during
        // a spin.
        if (target < 0 || spinning) {
            return false;
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();

                break;


            case MotionEvent.ACTION_UP:

                upX = event.getX();
                upY = event.getY();

                // Example: down at (300,200) and up at (150,220) give deltaX -150 and deltaY 20.
                // The horizontal distance wins, it is leftward, and 150 exceeds 100, so spin runs.
                // A swipe right or up does nothing at any length.
                deltaX = upX - downX;
                deltaY = upY - downY;
                // a swipe left or down of more than 100px starts the spin
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX < 0 && Math.abs(deltaX) > 100) {
                        spin(target);
                    }
                } else {
                    if (deltaY > 0 && Math.abs(deltaY) > 100) {
                        spin(target);
                    }
                }
                break;


        }
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this listener.
        return true;
    }
    public void setLuckyWheelReachTheTarget(WheelListener listener) {
        wheelView.setWheelListener(listener);
    }

    /**
     * Swipes have no effect until this is called with a value of 0 or more.
     */
    public void setTarget(int target) {
        this.target = target;
    }

}
