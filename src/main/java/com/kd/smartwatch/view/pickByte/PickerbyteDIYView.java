/*
 * Vertical wheel picker that draws a string list around the view's center, with the selected item
 * largest and most opaque, and lets the user drag it. Drags add to scrollOffset; each time it
 * passes half a row, the selection shifts one row, by moving currentIndex or, in loop mode, by
 * rotating the list. On release a Timer task posts to the handler every 10 ms, and the handler
 * steps the offset back to zero. Nothing draws until onMeasure has set the sizes.
 */
package com.kd.smartwatch.view.pickByte;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kd.smartwatch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerbyteDIYView extends View {
    /*控件高宽*/
    private int viewWidth, viewHeight;
    /*是否循环*/
    private boolean isLoop = true;
    /*容器*/
    private List<String> items;
    /**
     * Created in setup and onAttachedToWindow and dropped on detach; handleUp schedules the bounce
     * on it.
     */
    private Timer timer;
    private float maxTextSize = 80, minTextSize = 40;
    private float maxAlpha = 255, minAlpha = 120;
    /*画笔*/
    private Paint textPaint, otherPaint;
    /*当前选项栏位*/
    private int currentIndex;
    /*上一次触摸位置*/
    private float lastTouchY;
    /*选项颜色*/
    private int selectedColor = 0x333333, normalColor = 0x666666;
    /*点击滚动偏移量*/
    private float scrollOffset = 0;
    /*自动滚动操作*/
    private ScrollTask scrollTask;
    /*当前控件状态*/
    private boolean ready = false;
    /**
     * 自动回弹控件中间位置，弹性动画效果
     */
    Handler handler = new Handler() {
        // Runs on the Looper of the thread that built the view, so offset changes and invalidate
        // stay off the Timer thread. Example: an offset of 35 steps to 25, 15 and 5, then becomes
        // 0, and the task is cancelled.
        @Override
        public void handleMessage(Message msg) {
            // 如果此时唯一偏移量达小，则直接结束动画
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    //取消自动滚动
                    scrollTask.cancel();
                    scrollTask = null;
                    onSettled();
                }
            } else {
                // 此时还是有偏移，需要自动滚动，每次滚动10px
                // 根据偏移量正负决定是按正方向还是反方向移动
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            // 重新绘画
            invalidate();
        }
    };
    /*是否可以滚动*/
    private boolean canScroll = true;

    public PickerbyteDIYView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext().obtainStyledAttributes(attrs,
                R.styleable.PickerbyteDIYView).recycle();
        isLoop = true;
        setup(null);
    }

    /**
     * 将数组转为容器
     */
    private void setItems(String[] data) {
        // Copies the array in its given order, discarding any loop-mode rotation; null gives an
        // empty list.
        items = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                items.add(data[i]);
            }
        }
    }

    private void handleDown(MotionEvent event) {
        // Stops a running bounce so the drag continues from the current offset.
        if (scrollTask != null) {
            //取消自动滚动
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleUp(MotionEvent event) {
        // 抬起手后，让它自动回弹到中间位置
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        //取消自动滚动
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Only one task drives the handler at a time; it fires at once, then every 10 ms.
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * 绘画被选中的选项
     */
    private void drawSelectedItem(Canvas canvas) {
        // Scale falls off over a quarter of the height: a 400 px view gives showHeight 100, so an
        // offset of 50 gives scale 0.75 and alpha 120 + 0.75 × 135 ≈ 221.
        float showHeight = viewHeight / 4.0f;
        float scale = computeScale(showHeight, scrollOffset);
        float textSize = (minTextSize) + (maxTextSize - minTextSize) * scale;
        textPaint.setTextSize(textSize);
        textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        float x = (float) (viewWidth / 2.0);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centers the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (items != null && items.size() > 0) {
            //绘画选择的位置字符
            canvas.drawText(items.get(currentIndex), x, baseline, textPaint);
            //绘画前面
            for (int i = 1; (currentIndex - i) >= 0; i++) {
                drawItem(canvas, i, -1);
            }
            //绘画后面
            for (int i = 1; (currentIndex + i) < items.size(); i++) {
                drawItem(canvas, i, +1);
            }
        }
    }

    private void drawItem(Canvas canvas, int position, int direction) {
        // Rows sit minTextSize × 2.8 apart, and since y = center + direction × d, the offset moves
        // every row the same way. Example: spacing 100, one row above, offset 30 gives d = 70 and
        // y = center − 70.
        float d = minTextSize * 2.8f * position + scrollOffset * direction;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = minTextSize + (maxTextSize - minTextSize) * scale;
        otherPaint.setTextSize(size);
        otherPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2.0 + direction * d);
        float x = (float) (viewWidth / 2.0);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(currentIndex + direction * position),
                x, baseline, otherPaint);
    }

    private void setup(String[] data) {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        timer = new Timer();
        items = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                items.add(data[i]);
            }
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.color_222222));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(normalColor);
    }

    /**
     * In loop mode the first item moves to the end, so the next item slides into currentIndex;
     * otherwise the caller moves the index.
     */
    private void rotateForward() {
        if (isLoop) {
            String s = items.get(0);
            items.remove(0);
            items.add(s);
        }
    }

    /**
     * Mirror of rotateForward: the last item moves to the front, so the previous item slides into
     * currentIndex.
     */
    private void rotateBackward() {
        if (isLoop) {
            String s = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, s);
        }
    }

    /**
     * 计算缩放比例
     */
    private float computeScale(float showHeight, float offsetY) {
        // Gives 1 at the center and 0 at showHeight; clamping keeps farther rows at minimum size
        // and alpha.
        float r = (float) (1.0 - Math.pow(offsetY / showHeight, 2.0));
        return r < 0 ? 0 : r;
    }

    // 回弹结束后无额外操作
    private void onSettled() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so onTouchEvent never runs while
        // scrolling is off.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 获取当前选项值
     */
    public String getCurrentItem() {
        return items.get(currentIndex);
    }

    /**
     * The timer's thread runs only while the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        timer.cancel();
        timer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ready is set in onMeasure, so drawing waits until the view has a size.
        if (ready) {
            drawSelectedItem(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // A 700 px view gives maxTextSize 100, minTextSize about 45.5, rows about 127 px apart and
        // a swap threshold near 64 px.
        maxTextSize = viewHeight/7.0f;

        minTextSize = maxTextSize/2.2f;
        ready = true;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动偏移量
                scrollOffset += event.getY() - lastTouchY;
                // Past half a row downward, the previous item is selected and a full row is
                // subtracted, keeping the offset within half a row. Example: with rows 127 px
                // apart, an offset of 70 becomes −57.
                if (scrollOffset > minTextSize * 2.8f / 2) {
                    // Without looping, the first item is an end stop: the offset keeps growing
                    // with the drag, and the bounce on release pulls it back.
                    if (!isLoop && currentIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    } else {
                        if (!isLoop) {
                            currentIndex--;
                        }
                        rotateBackward();
                        scrollOffset -= minTextSize * 2.8f;
                    }
                } else if (scrollOffset < minTextSize * -2.8f / 2) {
                    // As at the first item, the end stop holds only outside loop mode.
                    if (!isLoop && currentIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    } else {
                        if (!isLoop) {
                            currentIndex++;
                        }
                        rotateForward();
                        scrollOffset += minTextSize * 2.8f;
                    }
                }
                // Updated on every path so the next move adds only new travel.
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }


    /**
     * 设置是否可以滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 设置数据
     */
    public void setData(String[] items) {
        // currentIndex and scrollOffset keep their old values; a shorter list moves the index back
        // to its last item.
        this.setItems(items);
        currentIndex = Math.min(currentIndex, Math.max(0, this.items.size() - 1));
        invalidate();
    }

    /**
     * 设置是否循环
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 设置当前选择点
     */
    public void setSelected(int selected) {
        currentIndex = selected;
        if (isLoop) {
            // Loop mode rotates the list until the chosen item sits in the middle. Example: with
            // 10 items, selecting 2 gives p = 3 and three backward rotations, ending at index 5;
            // selecting 8 rotates forward three times, also ending at 5.
            int p = items.size() / 2 - currentIndex;
            if (p < 0) {
                for (int i = 0; i < -p; i++) {
                    rotateForward();
                    currentIndex--;
                }
            } else if (p > 0) {
                for (int i = 0; i < p; i++) {
                    rotateBackward();
                    currentIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 设置当前点
     */
    public void setSelected(String selectedText) {
        // Selects the first equal item; with no match the selection is unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedText)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 设置接口
     */
    public void setOnSelectListener(OnSelectListener listener) {
    }

    /**
     * Runs on the Timer thread and only posts a message; the handler does the work.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
    }

}
