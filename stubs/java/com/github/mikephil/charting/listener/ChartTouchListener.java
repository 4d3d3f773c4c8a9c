// Stand-in for MPAndroidChart's ChartTouchListener: a chart library not served to this build; the
// stand-in chart handles no touches, so only the gesture names remain.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}
