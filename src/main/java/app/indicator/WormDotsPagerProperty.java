package app.indicator;

import android.view.View;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.quaretix.quiz.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Lets dynamic-animation drive the layout width of the indicator's moving dot. The View argument is ignored.
 */
public final class WormDotsPagerProperty extends FloatPropertyCompat<View> {
    public final WormDotsIndicator indicator;

    public WormDotsPagerProperty(WormDotsIndicator indicator, String title) {
        super(title);
        this.indicator = indicator;
    }

    // The moving dot is the worm_dot image in the dot layout the indicator adds last.
    private ImageView getDotIndicatorView() {
        View dotIndicatorLayout = this.indicator.getChildAt(this.indicator.getChildCount() - 1);
        return dotIndicatorLayout.findViewById(R.id.worm_dot);
    }

    @Override
    public float getValue(View object) {
        ImageView imageView = getDotIndicatorView();
        // The layout params must already be set, or this throws.
        return (float) imageView.getLayoutParams().width;
    }

    @Override
    public void setValue(View object, float value) {
        ImageView imageView = getDotIndicatorView();
        // The float is truncated to whole pixels.
        imageView.getLayoutParams().width = (int) value;
        // Changing the layout params alone does not resize the view; requestLayout() applies the
        // new width.
        imageView.requestLayout();
    }
}
