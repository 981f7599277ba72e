/*
 * Image view that clips everything it draws to a rounded rectangle the size of the view, with
 * cornerRadius pixels for both corner radii. Each constructor creates the one reusable Path, and
 * onDraw rebuilds it every frame from the current width and height before drawing the image.
 */
package com.quaretix.quiz.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {

    public float cornerRadius = 20f;
    public Path path;
    public RectF bounds;

    public RoundCornerImageView(Context context) {
        super(context);
        initPath();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath();
    }

    public final void initPath() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds = new RectF(0, 0, getWidth(), getHeight());
        // The same Path is reused, so without reset each frame would append another rounded
        // rectangle to it.
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the image itself is drawn inside the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
