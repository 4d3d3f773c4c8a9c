// Stand-in for MPAndroidChart's PercentFormatter: a chart library not served to this build; the
// stand-in chart draws no values, so this formats nothing.
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
}
