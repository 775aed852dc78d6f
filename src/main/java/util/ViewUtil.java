/*
 * Static helpers for custom views: converting dip to pixels, building float formats, measuring
 * text height and resolving a MeasureSpec against a default size.
 */
package util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class ViewUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dip at density 1.5 gives 2.0,
        // which is cast to 2.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A format with the given number of decimals: 0 gives "%.0f", 2 gives "%.2f".
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full line height: an ascent of -11 and a descent of 3
        // give 14.
        return fm.descent - fm.ascent;
    }

    /**
     * An exact spec gives its size, AT_MOST the smaller of its size and the default, UNSPECIFIED
     * the default.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }
}
