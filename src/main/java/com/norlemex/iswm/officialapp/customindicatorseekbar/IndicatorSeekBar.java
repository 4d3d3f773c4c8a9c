/*
 * Draws the progress number and a percent sign centred over the thumb, after the normal SeekBar
 * drawing; every constructor runs init to set up the paint and make room at the top.
 */
package com.norlemex.iswm.officialapp.customindicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * A SeekBar that writes its progress as a percentage above the thumb.
 */
public class IndicatorSeekBar extends SeekBar {

    private Paint textPaint;

    public IndicatorSeekBar(Context context) {
        super(context);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp becomes pixels through the display metrics; the top padding then grows by 1.5 times
        // that size, on top of any padding from XML or style.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        // Room for the text above the bar.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (textPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With width 200, left padding 20, max 100 and progress 25, x = 20 + 200 × 25 / 100 = 70;
        // a max of 0 puts x at the left padding instead of dividing by zero.
        float x = getPaddingLeft() + (getMax() > 0 ? width * (float) getProgress() / getMax() : 0);
        canvas.drawText(getProgress() + "%", x, textPaint.getTextSize(), textPaint);
    }
}
