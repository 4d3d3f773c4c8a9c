// Stand-in for MPAndroidChart's ValueFormatter: a chart library not served to this build; the stand-in
// chart draws no values, so this is only the type PieData.setValueFormatter takes.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
