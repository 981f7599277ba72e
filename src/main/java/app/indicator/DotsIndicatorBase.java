/*
 * Turns a pager scroll position into the pair of adjacent dots to draw between and the fraction
 * across that gap. When the pair moves, it resets the dots that drop out of it. Subclasses supply
 * the dot count, the drawing and the per-dot reset. lastLeft and lastRight remember the previous
 * pair, with -1 meaning none yet.
 */
package app.indicator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.Iterator;

public abstract class DotsIndicatorBase {
    public int lastLeft = -1;
    public int lastRight = -1;

    public abstract void drawDots(int left, int right, float offset);

    public abstract int getCount();

    public abstract void updateDot(int i);

    public final void onPageScrolled(int i, float f) {
        float abs = ((float) i) + f;
        float count = ((float) getCount()) - 1.0f;
        // At the last page the position equals count-1, which would push right out of range;
        // nudging it down keeps the pair at (count-2, count-1) with an offset just under 1.
        if (abs == count) {
            abs = count - 0.0001f;
        }
        int left = (int) abs;
        int right = left + 1;
        // Skipped when there is no dot to the right. For example, with one page count is 0, abs
        // becomes -0.0001, left truncates to 0 and right 1 exceeds 0.
        if (((float) right) <= count && left != -1) {
            drawDots(left, right, abs % 1.0f);
            i = this.lastLeft;
            if (i != -1) {
                // Reset the dots that are no longer between the selected pair.
                if (left > i) {
                    // Moving forward, for example from pair 1-2 to 4-5, resets dots 1 through 3,
                    // since until excludes its end.
                    Iterator it = RangesKt.until(i, left).iterator();
                    while (it.hasNext()) {
                        int dot = ((IntIterator) it).nextInt();
                        updateDot(dot);
                    }
                }
                i = this.lastRight;
                if (right < i) {
                    // Moving back, for example from pair 4-5 to 1-2, resets dot 5 and then 3
                    // through 5, because IntRange includes its end, so the old right dot is
                    // updated twice.
                    updateDot(i);
                    IntRange range = new IntRange(right + 1, this.lastRight);
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        int dot = ((IntIterator) it).nextInt();
                        updateDot(dot);
                    }
                }
            }
            this.lastLeft = left;
            this.lastRight = right;
        }
    }
}
