/*
 * Builds a centred row of a platform spinner followed by a line of text, whose content callers set
 * from a string resource.
 */
package com.kd.smartwatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text beside it, shown while a page loads.
 */
public class LoadingView extends LinearLayout {
    private final TextView textView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout's default horizontal orientation puts the text to the right of the spinner.
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
