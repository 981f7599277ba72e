/*
 * GradientDrawable whose setColor override only forwards to the parent.
 */
package app.indicator;

import android.graphics.drawable.GradientDrawable;

public final class DotColorDrawable extends GradientDrawable {
    @Override
    public void setColor(int color) {
        super.setColor(color);
    }
}
