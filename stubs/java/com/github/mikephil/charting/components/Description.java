// Stand-in for MPAndroidChart's Description: a chart library not served to this build; this keeps its
// text and draws nothing.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
