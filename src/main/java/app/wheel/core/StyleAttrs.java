package app.wheel.core;

import com.quaretix.quiz.R;

/**
 * The styled attributes of the lucky wheel, in the order LuckyWheel reads them by index:
 * 0 arrow_image, 1 background_color, 2 image_padding (declare-styleable "LuckyWheel").
 */
public final class StyleAttrs {
    public static final int[] LuckyWheel = R.styleable.LuckyWheel;
}
