// Stand-in for MPAndroidChart (v2 API) PieData, which is not served here: the x labels and the one data set
// of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final List<PieDataSet> mDataSets = new ArrayList<>();

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        if (dataSet != null) mDataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<PieDataSet> getDataSets() {
        return mDataSets;
    }
}
