/*
 * Custom view that draws a circular progress ring with a two-color gradient arc over a white
 * background arc, plus an optional hint line. Construction reads styled attributes, creates the
 * paints, then animates from empty to the value given in XML. Layout in onSizeChanged fixes the
 * center, radius, arc bounds, hint baseline and sweep shader. setValue starts a ValueAnimator that
 * moves animFraction toward value / maxValue and redraws on each frame. onDraw turns the canvas by
 * startAngle and divides sweepAngle between the filled and unfilled arcs.
 */
package com.kd.smartwatch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.kd.smartwatch.R;

import util.ViewUtil;

public class CircleProgressV2 extends View {

    /**
     * Default width and height in pixels, handed to ViewUtil.measure as the fallback.
     */
    private int size; // 控件默认大小
    private Point center; // 控件的中心
    private float radius; // 圆环的半径
    // 渐变圆弧相关属性
    private RectF arcRect; // 绘制圆弧的矩形区域
    private Paint arcPaint; // 画弧形（渐变圆弧）的画笔
    private float arcStrokeWidth; // 圆弧的宽度
    private int[] gradientColors; // 渐变圆弧的渐变色
    private SweepGradient gradient; // 渲染着色对象
    private float startAngle; // 开始角度
    /**
     * The filled arc reaches this angle when animFraction is 1.
     */
    private float sweepAngle; // 扫过的角度
    private int progressColor;// 背景圆弧的颜色
    private Paint progressPaint;// 背景圆弧的画笔
    private float progressStrokeWidth;
    // 显示文字
    private CharSequence hint; // 提示文本文字(说明文字的内容)
    private TextPaint textPaint; // 文字的画笔

    private float textY; // 绘制文字的位置
    private int textColor;//文字颜色
    private float textSize;//文字大小

    private int valueColor;//文字颜色
    private float valueSize;//文字大小
    private int unitColor;//文字颜色
    private float unitSize;//文字大小
    // 值，最大值，及其精度
    private float value;  // 当前值
    private float maxValue; // 最大值
    /**
     * readAttributes and setPrecision update format together with this.
     */
    private int precision; // 精度, 小数后几位
    private String format; // 值和最大值的格式化字符串

    private CharSequence unit; // 单位的格式化字符串

    // 动画相关
    private ValueAnimator animator; // 值发生变化时的动画器
    /**
     * Shown fraction of maxValue, written only by the animator and read by drawProgress on every
     * frame.
     */
    private float animFraction; // 当前动画的进度(值的百分比)
    private long animTime; // 动画的时长

    // 其他配置属性
    private float textRatio; // 文字的纵向位置占圆环半径的比值(在控件中心偏上还是偏下)
    private boolean antiAlias; // 画笔的抗锯齿设置
    private Context context;

    public CircleProgressV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default two-color gradient, used unless an arcColors resource is given.
        gradientColors = new int[]{Color.parseColor("#1883F2"), Color.parseColor("#ff2366")};
        init(context, attrs);
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        // Example: sweepAngle 360 and animFraction 0.5 give cur = 180 degrees.
        float cur = sweepAngle * animFraction; // 当前扫过的角度

        //绘制旋转的效果
        canvas.rotate(startAngle,center.x,center.y);
        // The unfilled arc runs from cur to the end of the sweep, plus 4 degrees. For cur 180 and
        // sweepAngle 360 it starts at 180 and sweeps 184.
        canvas.drawArc(arcRect, cur, sweepAngle - cur + 4, false, progressPaint);
        // 绘制渐变进度
        canvas.drawArc(arcRect, 5, cur, false, arcPaint);
        // Restores the canvas state saved before rotating.
        canvas.restore();
    }

    private void drawHint(Canvas canvas) {
        if (hint != null) {
            // center.x is the text's midpoint because textPaint is center-aligned.
            canvas.drawText(hint.toString(), center.x, textY, textPaint);
        }
    }

    private float measureHalfHeight(Paint paint) {
        // Half the text height lowers the baseline so the text's middle lands on the target point.
        return ViewUtil.getTextHeight(paint) / 2.0f;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        size = ViewUtil.dipToPx(context, 150);
        // Gives animateValue something to cancel on the first setValue call.
        animator = new ValueAnimator(); // 初始化属值变化动画
        arcRect = new RectF();
        center = new Point();
        // 读取自定义属性值
        readAttributes(attrs);
        // 初始化画笔
        initPaints();
        // Placed after attributes and paints are ready, since it divides by maxValue; animFraction
        // starts at 0, so the ring fills from empty.
        setValue(value);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // 文字相关属性
        antiAlias = array.getBoolean(R.styleable.CircleProgress_antiAlias, true);
        hint = array.getString(R.styleable.CircleProgress_hint);
        textColor = array.getColor(R.styleable.CircleProgress_hintColor, Color.BLACK);
        textSize = array.getDimension(R.styleable.CircleProgress_hintSize, 15);

        value = array.getFloat(R.styleable.CircleProgress_value, 0.00f);
        maxValue = array.getFloat(R.styleable.CircleProgress_maxValue, 100);
        precision = array.getInt(R.styleable.CircleProgress_precision, 0);
        // format is derived from precision here and in setPrecision.
        format = ViewUtil.getPrecisionFormat(precision);

        valueColor = array.getColor(R.styleable.CircleProgress_valueColor, Color.BLACK);
        valueSize = array.getDimension(R.styleable.CircleProgress_valueSize, 15);

        unit = array.getString(R.styleable.CircleProgress_unit);
        unitColor = array.getColor(R.styleable.CircleProgress_unitColor, Color.BLACK);
        unitSize = array.getDimension(R.styleable.CircleProgress_unitSize, 30);

        // The background stroke defaults to 30, so with defaults the wider background stroke sets
        // the ring's inset.
        arcStrokeWidth = array.getDimension(R.styleable.CircleProgress_arcWidth, 26); // 园宽
        startAngle = array.getFloat(R.styleable.CircleProgress_startAngle, 270);
        sweepAngle = array.getFloat(R.styleable.CircleProgress_sweepAngle, 360);

        progressColor = array.getColor(R.styleable.CircleProgress_bgArcColor,Color.WHITE);

        progressStrokeWidth = array.getDimension(R.styleable.CircleProgress_bgArcWidth, 30); // 园宽

        textRatio = array.getFloat(R.styleable.CircleProgress_textOffsetPercentInRadius, 0.33f);
        animTime = array.getInt(R.styleable.CircleProgress_animTime, 1000);

        // A missing attribute yields 0, and the default gradient is kept.
        int gradientArcId = array.getResourceId(R.styleable.CircleProgress_arcColors, 0);
        if (gradientArcId != 0) {
            try {
                int[] intArray = getResources().getIntArray(gradientArcId);
                // An empty result means the id is a single color, not an array; it is read and
                // doubled because SweepGradient needs two or more colors. A single-entry array is
                // doubled too.
                if (intArray.length == 0) { // resolve gradient array color
                    int color = getResources().getColor(gradientArcId);
                    gradientColors = new int[]{color, color};
                } else if (intArray.length == 1) {
                    gradientColors = new int[]{intArray[0], intArray[0]};
                } else {
                    gradientColors = intArray;
                }
            } catch (Resources.NotFoundException e) {
                // Rethrown as a new NotFoundException carrying a fixed message.
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }
        // Recycling after the last lookup; the array must not be touched afterwards.
        array.recycle();
    }

    private void initPaints() {
        // 文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(antiAlias);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 圆弧(前景)画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        // Round caps make each arc end extend half a stroke past its angle.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 圆弧(背景)画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void animateValue(float start, float end, long animTime) {
        // A running animation is stopped so only the new one writes animFraction.
        animator.cancel();
        // Animates from the given start fraction, so a change in the middle of an animation picks
        // up from the shown position.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = (float) animation.getAnimatedValue();
                // Recomputed each frame, so getValue reports in-between values during animation.
                value = animFraction * maxValue;
                invalidate();
            }
        });
        animator.start();
    }

    private void updateGradient() {
        // Depends on center, so it must be rebuilt whenever the size changes; null positions
        // spread the colors evenly.
        gradient = new SweepGradient(center.x, center.y, gradientColors, null);
        arcPaint.setShader(gradient);
    }


    public long getAnimTime() {
        return animTime;
    }


    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public CharSequence getUnit() {
        return unit;
    }


    public float getValue() {
        return value;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHint(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These results overwrite whatever the super call measured.
        int width = ViewUtil.measure(widthMeasureSpec, size);
        int height = ViewUtil.measure(heightMeasureSpec, size);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Using the wider stroke keeps both arcs inside the view bounds.
        float strokeWidth = Math.max(arcStrokeWidth, progressStrokeWidth); // 圆环画笔的最大笔触宽度

        // calculate the radius from the width and height
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The int cast applies before doubling. Example: w = h = 300, no padding, stroke 30 gives
        // diameter 300 - 60 = 240.
        int diameter = Math.min(width - (int) strokeWidth * 2, height - (int) strokeWidth * 2);
        // Integer division: a diameter of 241 gives radius 120.
        radius = diameter / 2;
        // The ring centers on the whole view, whatever the padding.
        center.x = w / 2;
        center.y = h / 2;
        // With center 150, radius 120 and stroke 30, the rectangle spans 15 to 285 and the
        // stroke's outer edge touches 0 and 300.
        arcRect.left = center.x - radius - strokeWidth / 2;
        arcRect.top = center.y - radius - strokeWidth / 2;
        arcRect.right = center.x + radius + strokeWidth / 2;
        arcRect.bottom = center.y + radius + strokeWidth / 2;

        // Example: center.y 150, radius 120, textRatio 0.33 puts the text middle at 110.4, above
        // center, before half the text height lowers the baseline.
        textY = center.y - radius * textRatio + measureHalfHeight(textPaint);

        // The shader follows the new center.
        updateGradient();
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }


    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        // Rebuilding the shader and invalidating lets new colors appear without waiting for a
        // layout change.
        updateGradient();
        invalidate();
    }

    public void setHint(CharSequence hint) {
        // Stored without a redraw request; it appears on the next draw.
        this.hint = hint;
    }

    public void setMaxValue(float maxValue) {
        // Starts no animation; the next setValue and any running frames use the new maximum.
        this.maxValue = maxValue;
    }

    public void setPrecision(int precision) {
        // format is refreshed together with precision.
        this.precision = precision;
        this.format = ViewUtil.getPrecisionFormat(precision);

    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public void setValue(float value) {
        value = value > maxValue ? maxValue : value; // 不超过最大值
        // Only values above maxValue are capped. Example: maxValue 100 and setValue(250) animate
        // toward 1.0; setValue(25) animates toward 0.25 from the currently shown fraction.
        animateValue(animFraction, value / maxValue, animTime);
    }
}
