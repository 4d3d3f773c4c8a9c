// Stand-in for MPAndroidChart's Highlight: a chart library not served to this build; which value was
// selected (x is the entry's index in a pie data set).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
