/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException from the
 * base touch interception and returns false instead. The pager then does not take that gesture,
 * and the event goes on to the child view.
 */
package com.kd.smartwatch.function.previewlargerimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            //需要处理IndexOutOfBoundsException
            return false;
        }
    }
}
