package app.indicator;

import android.view.View;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Lets dynamic-animation drive the layout width of indicator.i. The View argument is ignored.
 */
public final class WormDotsPagerProperty extends FloatPropertyCompat<View> {
    public final WormDotsIndicator indicator;

    public WormDotsPagerProperty(WormDotsIndicator indicator, String title) {
        super(title);
        this.indicator = indicator;
    }

    @Override
    public float getValue(View object) {
        ImageView imageView = this.indicator.i;
        // The layout params must already be set, or this throws.
        return (float) imageView.getLayoutParams().width;
    }

    @Override
    public void setValue(View object, float value) {
        ImageView imageView = this.indicator.i;
        // The float is truncated to whole pixels.
        imageView.getLayoutParams().width = (int) value;
        ImageView imageView2 = this.indicator.i;
        // Changing the layout params alone does not resize the view; requestLayout() applies the
        // new width.
        imageView2.requestLayout();
    }
}
