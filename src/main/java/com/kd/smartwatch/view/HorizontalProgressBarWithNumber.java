/*
 * Draws a standard horizontal progress bar, then paints its percentage as centred text on top each
 * time the bar redraws.
 */
package com.kd.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import util.ViewUtil;

/**
 * A horizontal progress bar that writes its percentage over the bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.BLACK);
        paint.setTextSize(ViewUtil.dipToPx(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic truncates: progress 37 of max 200 gives 3700 / 200 = 18, shown as
        // "18%".
        String text = getProgress() * 100 / getMax() + "%";
        // Centres the text's box from ascent to descent: a height of 40, ascent -11 and descent 3
        // give (40 + 14) / 2 - 3 = 24 as the baseline.
        canvas.drawText(text, getWidth() / 2f, (getHeight() + ViewUtil.getTextHeight(paint)) / 2f - paint.descent(), paint);
    }
}
