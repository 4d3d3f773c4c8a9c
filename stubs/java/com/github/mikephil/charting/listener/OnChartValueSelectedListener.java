// Stand-in for MPAndroidChart's OnChartValueSelectedListener: a chart library not served to this
// build; the stand-in chart keeps it (tests may call it through PieChart's getter).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
