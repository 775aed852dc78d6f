/*
 * A ScrollView that lets its first child be pulled past the top or bottom edge and springs it back
 * when the finger lifts. onFinishInflate captures that child, and onTouchEvent passes each event
 * to handleTouch before normal ScrollView handling. While the view sits at an edge, ACTION_MOVE
 * shifts the child's layout by half the finger travel and records its pre-drag bounds in
 * originalRect. On ACTION_UP, a non-empty originalRect (isPulled) triggers resetPosition, which
 * animates the child back, restores the bounds and empties the rectangle.
 */
package com.kd.smartwatch.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    /**
     * An empty rectangle means the child is not pulled; any other value is the layout to return
     * to.
     */
    private Rect originalRect = new Rect();// 用来记录正常的布局位置
    private View contentView;// 子View
    private float lastY;// 手指最后落下的Y坐标
    /**
     * False on the first move of a gesture, so that move's delta, taken from a stale lastY, counts
     * as zero.
     */
    private boolean dragging = false;// 滚动标志

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 手指拖动控件返回弹性动画
     */
    public void resetPosition() {
        // 开启移动动画
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        // 设置回到正常的布局位置
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

        // Emptying the rectangle makes isPulled false, so the next pull records fresh bounds.
        originalRect.setEmpty();
    }

    /**
     * 处理触摸事件
     *
     * @param ev 触摸事件
     */
    public void handleTouch(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 手指移动时，对容器的位置进行改变
                float nowY = ev.getY();
                // A positive delta means the finger moved up. Example: lastY 300, nowY 280 gives
                // deltaY 20, and the child moves up by 20 / 2 = 10 px; integer division turns a
                // delta of 1 into no movement.
                int deltaY = (int) (lastY - nowY);
                if (!dragging) {
                    deltaY = 0;
                }

                lastY = nowY;
                // 只有滚动到顶部或底部时才移动子View
                if (isAtEdge()) {
                    // Bounds are recorded only once per pull, so the reset returns to the pre-drag
                    // layout, not an intermediate one.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }

                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(), contentView.getBottom() - deltaY / 2);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起时，容器内的子View移动退回原位置，重置为初始状态
                // Every gesture ends its drag, pulled or not, so the next one drops its first delta.
                dragging = false;
                if (!isPulled()) {
                    break;
                }
                resetPosition();
                break;
            default:
                break;
        }

    }

    /**
     * 判断是否所容器内的子View是否被移动
     */
    public boolean isPulled() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否滚动到顶部或底部
     *
     */
    public boolean isAtEdge() {
        // offset is the largest scrollY. Example: child 1200 px tall, view 800 px, so offset is
        // 400 and scrollY 0 or 400 counts as an edge; when the child is shorter than the view,
        // offset is negative and only scrollY 0 matches.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }

    // 当xml中的View被解析完时调用
    @Override
    protected void onFinishInflate() {
        // With no child, contentView stays null and onTouchEvent skips the bounce handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        // Every event still reaches ScrollView, so ordinary scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }
}
