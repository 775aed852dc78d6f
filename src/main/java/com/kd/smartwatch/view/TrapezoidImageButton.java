/*
 * Clips the button's whole drawing to a trapezoid that is rebuilt from its current size on every
 * draw.
 */
package com.kd.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button drawn as a trapezoid: its top edge is a quarter narrower on each side.
 */
public class TrapezoidImageButton extends ImageButton {
    private final Path path = new Path();

    public TrapezoidImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The path object is reused, so it must be reset first; for a width of 200 the top edge
        // runs from 50 to 150.
        path.reset();
        path.moveTo(w / 4f, 0);
        path.lineTo(w * 3 / 4f, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        // Save and restore keep the clip from reaching whatever is drawn after the button.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
