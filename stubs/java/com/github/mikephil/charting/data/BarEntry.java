// Stand-in for MPAndroidChart (v2 API) BarEntry, which is not served here: an Entry made from a value and x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
