/*
 * A horizontal ruler picker: the finger drags ticks under a fixed center triangle, and the value
 * under the center is kept in currentValue. Touch moves add pixel distance to scrollOffset.
 * updateValueFromOffset turns each whole tick of offset into a value step and keeps the rest, and
 * drawRuler draws ticks and numbers around the middle, shifted by that rest. On release
 * settleValue rounds the rest into the value. A Scroller fling then feeds more offset through
 * computeScroll until it ends and settles again. Each value change is reported to the
 * ValueChangeListener.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 个人信息用的横向刻度尺选择控件
 */
public class PersonalInfoSeekBarView extends View {

    private static final int TEXT_SIZE = 15;// 正常字体大小
    private static final int CHOICED_TEXT_SIZE = 20;// 选中字体大小
    private static final int ITEM_MIN_HEIGHT = 20;// 短线高度
    private static final int ITEM_MAX_HEIGHT = 50;// 长线高度
    public static final int MOD_TYPE_ONE = 1;// 1为X一格
    /**
     * Multiplied by unitScale wherever it is drawn, so one value step spans 10 × 5 × density
     * pixels, e.g. 100 px at density 2.
     */
    private static final int ITEM_ONE_DIVIDER = 10;// 1单位的像素间距
    private int lineColor = Color.parseColor("#a9bbc9");// 刻度线颜色

    private int viewWidth;// 自身宽度
    private int viewHeight;// 自身高度

    /**
     * Equals 5 × screen density, so a text size of N × unitScale / 5 comes out as N dp, e.g.
     * TEXT_SIZE gives 15 dp.
     */
    private float unitScale;

    private int valueStep = MOD_TYPE_ONE;// 刻度值步长
    private int currentValue = 0;// 当前值(划尺中间选中值)，一般用户进页面初始会自己设定
    private int minValue = 0;// 可设置最小值
    private int maxValue = 200;// 可设置最大值
    /**
     * Pixel distance dragged or flung that is not yet turned into whole value steps. A positive
     * offset moves the ruler left and raises the value. It is reset to 0 on touch down, after
     * settling and at a range limit.
     */
    private int scrollOffset;// 滑动偏移(中间数字)

    // 划尺最小格位
    private int tickSpacing = ITEM_ONE_DIVIDER;

    /**
     * Called only while valueStep is MOD_TYPE_ONE; it receives currentValue after each change.
     */
    private ValueChangeListener valueChangeListener;


    private VelocityTracker velocityTracker;// 计算速率
    private Scroller scroller;// fling效果工具类
    private int minFlingVelocity;// fuling进行的最小速率
    /**
     * Last x seen: the finger's while dragging and scroller.getCurrX() while flinging. settleValue
     * sets it to 0, so the fling, which starts at x 0, yields correct deltas.
     */
    private int lastTouchX;

    /**
     * Every constructor comes here, which creates the scroller, sets unitScale and the fling
     * threshold, and sets the background. Touch handling and drawing rely on all of them.
     */
    public PersonalInfoSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(getContext());
        unitScale = 5 * getContext().getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        setBackgroundDrawable(createBackgroundDrawable());
    }

    public PersonalInfoSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalInfoSeekBarView(Context context) {
        this(context, null);
    }

    /**
     * A plain black gradient at alpha 30 of 255, giving a faint dark backdrop.
     */
    private GradientDrawable createBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.BLACK, Color.BLACK, Color.BLACK});
        drawable.setAlpha(30);
        return drawable;
    }

    /**
     * 1.初始化控件界面
     * 2.设置值类型
     * @param startValue 初始值
     * @param minVlaue 最小值
     * @param maxVale 最大值
     * @param modType 格子类型
     */
    public void initViewParam(int startValue, int minVlaue, int maxVale, int modType) {
        // Only MOD_TYPE_ONE applies the new values. Any other modType leaves value, range and step
        // as they were, yet the offsets are still reset and the listener is still told below.
        switch (modType) {
            case MOD_TYPE_ONE:
                this.valueStep = MOD_TYPE_ONE;
                tickSpacing = ITEM_ONE_DIVIDER;
                currentValue = startValue;
                minValue = minVlaue;
                maxValue = maxVale;
                break;
            default:
                break;
        }
        invalidate();
        this.lastTouchX = 0;
        this.scrollOffset = 0;
        // Reports startValue at once, so a listener matches the ruler before any touch.
        notifyValueChange();
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 获取滑动完毕后最终值(中间那个据)
     */
    public float getValue() {
        // The whole value, widened to float; a partial tick is folded in only when settleValue
        // runs.
        return this.currentValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached for drawRuler and drawIndicator; both stay 0 until the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画标尺
        drawRuler(canvas);
        // 画指示器
        drawIndicator(canvas);
    }

    private void drawRuler(Canvas canvas) {

        canvas.save();

        Paint circlePaint = new Paint();
        circlePaint.setStrokeWidth(2f);
        circlePaint.setColor(lineColor);
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE * unitScale / 5.0f);
        textPaint.setColor(lineColor);
        // fullWidth / 2 is the center x.
        int fullWidth = viewWidth;
        // Width of one digit, used as half the width of the center zone and as the per-digit width
        // when centering numbers; it is measured again each time the text size changes below.
        float width = Layout.getDesiredWidth("0", textPaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), circlePaint); // 画横线

        // Each pass draws value currentValue + times right of center and currentValue − times left
        // of center, one tick further out. horizontalOffset grows by two tick widths per pass, and
        // the loop stops past four view widths: width 1080 with 100 px ticks gives 22 passes.
        int horizontalOffset = 0;// 横向偏移
        int times = 0; // 叠加的次数

        // 画刻度
        while (horizontalOffset <= fullWidth * 4) {

            int length = (String.valueOf(currentValue + times)).length();

            // The tick for currentValue sits scrollOffset px left of the view middle, and each
            // following value lies one tick further right.
            float midpoint = fullWidth / 2 - this.scrollOffset;// 实际中心点
            // 当前刻度的绘制位置
            float midpointYZ = midpoint + tickSpacing * times * unitScale;
            // 中间值选中区域范围
            float centerMinX = fullWidth / 2 - width / 2.0f;
            float centerMaxX = fullWidth / 2 + width / 2.0f;

            // 正刻度
            if (midpointYZ + this.getPaddingRight() < this.viewWidth) {
                // Ticks stop before the right edge less its padding. Values that are multiples of
                // valueStep get a label.
                if ((currentValue + times) % valueStep == 0) {

                    float textY = 0;
                    if (centerMinX < midpointYZ && midpointYZ < centerMaxX) {

                        // 中间值放大处理
                        textPaint.setTextSize(CHOICED_TEXT_SIZE * unitScale / 5.0f);
                        textPaint.setColor(Color.WHITE);
                        width = Layout.getDesiredWidth("0", textPaint);
                        // The selected number sits higher, 20 px plus one digit width above the
                        // bottom, and gets no bottom tick mark.
                        textY = (getHeight() - width) - 20;

                    } else {

                        // 非中间值处理
                        textPaint.setTextSize(TEXT_SIZE * unitScale / 5.0f);
                        textPaint.setColor(lineColor);

                        // A 10 px tick rises from the bottom edge under each unselected number.
                        canvas.drawLine(midpointYZ, getHeight() - 10, midpointYZ, getHeight(), circlePaint);
                        width = Layout.getDesiredWidth("0", textPaint);
                        textY = (getHeight() - width) - (ITEM_MIN_HEIGHT - 10);
                    } // end if

                    // Values past maxValue keep their place on the ruler but get no number.
                    if (currentValue + times <= maxValue) {

                        switch (valueStep) {
                            case MOD_TYPE_ONE:
                                // Centers the label by treating every digit as one "0" wide: for
                                // 150 with a 10 px digit, the text starts 15 px left of the tick.
                                canvas.drawText(String.valueOf(currentValue + times), midpointYZ - width * length / 2, textY, textPaint);
                                break;
                            default:
                                break;
                        }

                    } // end if

                } else {

                    canvas.drawLine(midpointYZ, getPaddingTop(), midpointYZ, 20 * unitScale, circlePaint);// 短刻度
                }

            }

            // 负刻度
            float midpointFZ = fullWidth / 2 - this.scrollOffset - tickSpacing * times * unitScale;
            if (midpointFZ > getPaddingLeft()) {// 限定左边界
                if ((currentValue - times) % valueStep == 0) {

                    float textY = 0;
                    // 中间值区域 or 非中间值区域
                    if (fullWidth / 2 - width / 2.0f < midpointFZ && midpointFZ < fullWidth / 2 + width / 2.0f) {
                        textPaint.setTextSize(CHOICED_TEXT_SIZE * unitScale / 5.0f);
                        textPaint.setColor(Color.WHITE);
                        width = Layout.getDesiredWidth("0", textPaint);
                        textY = (getHeight() - width) - 20;

                    } else {

                        // 非中间值区域
                        textPaint.setTextSize(TEXT_SIZE * unitScale / 5.0f);
                        textPaint.setColor(lineColor);
                        canvas.drawLine(midpointFZ, getHeight() - 10, midpointFZ, getHeight(), circlePaint);
                        width = Layout.getDesiredWidth("0", textPaint);
                        textY = (getHeight() - width) - (ITEM_MIN_HEIGHT - 10);
                    }// end if

                    if (currentValue - times >= minValue) {// 最下方刻度下限值限定

                        switch (valueStep) {
                            case MOD_TYPE_ONE:
                                canvas.drawText(String.valueOf(currentValue - times), midpointFZ - width * length / 2, textY, textPaint);
                                break;
                            default:
                                break;
                        }// end switch

                    }// end if

                } else {

                    canvas.drawLine(midpointFZ, getPaddingTop(), midpointFZ, 20 * unitScale, circlePaint);// 短刻度
                }// end if
            }

            horizontalOffset += 2 * tickSpacing * unitScale;
            times++;
        }

        canvas.restore();
    }

    private float computeTextX(int textLen, float midX, float textPaintX) {

        return textLen < 20 ? midX - 1 * textPaintX / 2.0f : midX - textPaintX * 2 / 2.0f;
    }

    private void drawIndicator(Canvas canvas) {

        canvas.save();

        Path indicator = new Path();

        // A white triangle 40 px wide, its base 4 px above the bottom and its tip 20 px higher,
        // fixed at the middle where the selected value is read.
        indicator.moveTo(viewWidth / 2 - 20, getHeight() - 4);
        indicator.lineTo(viewWidth / 2 + 20, getHeight() - 4);
        indicator.lineTo(viewWidth / 2, (getHeight() - 4) - 20);
        indicator.close();

        Paint indPaint = new Paint();
        indPaint.setAntiAlias(true);// 抗锯齿(处理线条的效果)
        indPaint.setStrokeWidth(1);
        indPaint.setColor(Color.WHITE);
        canvas.drawPath(indicator, indPaint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returned on up or cancel, so those events are reported as not consumed; every other
        // event returns true and keeps the gesture coming.
        boolean back = false;
        int action = event.getAction();
        int touchX = (int) event.getX();

        // The tracker is obtained for a gesture and fed its every event; startFling recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);// 每帧事件传入，进行计算fuling abs速度

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                scroller.forceFinished(true);// 按下时立即停止流动
                lastTouchX = touchX;
                // Any rest from an interrupted fling is dropped here, not rounded into the value.
                this.scrollOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:

                // A finger moving left gives a positive step, which shifts the ticks left and
                // raises the value.
                int moveX = lastTouchX - touchX; // 滑动中偏差
                this.scrollOffset += moveX;// 距离总和
                updateValueFromOffset();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling first also zeroes lastTouchX, which the fling's deltas in computeScroll
                // are measured from.
                settleValue();
                startFling(event);// 快速滑动时的fuling惯性效果
                return back;
        }// end switch

        // Keeps this x so the next move's delta is measured from it.
        lastTouchX = touchX;
        return true;
    }// end method

    private void startFling(MotionEvent event) {

        // Velocity in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        float vX = velocityTracker.getXVelocity();// 控制fugli快慢
        // The gesture is over: the tracker goes back to its pool, a new one is taken on the next touch.
        velocityTracker.recycle();
        velocityTracker = null;

        if (Math.abs(vX) > this.minFlingVelocity) {// 进行惯性效果范围
            // Flings from x 0 with no bounds on x, so only the range clamp in
            // updateValueFromOffset stops it early. A left swipe gives a negative velocity and a
            // falling x, which computeScroll turns into positive offset, as a drag would.
            scroller.fling(0, 0, (int) vX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }// end if
    }

    // 滑动时计算
    private void updateValueFromOffset() {

        // 判断是进行刻度移动并不是进行大格子位移
        int i = (int) (scrollOffset / (tickSpacing * unitScale));

        // i is the whole number of ticks in the offset, cut toward zero: with 100 px ticks an
        // offset of 250 gives i = 2 and leaves 50, and −250 gives −2 and leaves −50.
        if ((Math.abs(i)) > 0) {

            currentValue += i;
            scrollOffset = (int) (scrollOffset - i * tickSpacing * unitScale);

            // Landing exactly on minValue also counts as the limit and clears the offset and any
            // fling; a value beyond either end is pinned to it.
            if (currentValue <= minValue || currentValue > maxValue) {

                currentValue = currentValue <= minValue ? minValue : maxValue;// 如果接近最小值,
                                                                              // 则置为最小值,
                                                                              // 若接近最大值,
                                                                              // 则置为最大值
                scrollOffset = 0;
                scroller.forceFinished(true);
            }

            // update value;
            notifyValueChange();
        } // end if

        // The redraw makes the framework call computeScroll again, which keeps a running fling
        // advancing.
        postInvalidate();
    }

    // 滑动结束时按偏移量取整修正当前值
    private void settleValue() {

        // Rounds the rest to the nearest tick: an offset of 60 with 100 px ticks adds 1, while 40
        // adds nothing.
        int times = (int) (Math.round(scrollOffset / (tickSpacing * unitScale)));
        currentValue += times;
        // The value is first held within 0 and maxValue; the block below then pins it to minValue
        // when at or below it.
        currentValue = currentValue <= 0 ? 0 : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;

        if (currentValue <= minValue || currentValue > maxValue) {
            // 判断是否达到边界
            currentValue = currentValue <= minValue ? minValue : maxValue;// 如果接近最小值,
                                                                          // 则置为最小值,
                                                                          // 若接近最大值,
                                                                          // 则置为最大值
        }

        // Both offsets return to 0, so the next drag or fling starts from an exact tick.
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChange();
        postInvalidate();
    }

    private void notifyValueChange() {
        if (this.valueChangeListener != null && this.valueStep == MOD_TYPE_ONE) {
            valueChangeListener.onValueChange(this.currentValue);
        }
    }// end method

    // 值改变时监听实时提供改变的值(1格子时)
    public interface ValueChangeListener {
        void onValueChange(float value);
    }// end

    // 处理fling滚动
    @Override
    public void computeScroll() {
        // if scroller has already finished, computeScrollOffset() returns false
        super.computeScroll();

        // computeScrollOffset advances the fling and stays true until it has finished. When the
        // final x is reached, the value is settled instead of offset being added.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                settleValue();
            } else {
                int currentX = scroller.getCurrX();
                // The scroller's x change since the last frame is applied like a finger move, with
                // the same sign rule.
                int deltaX = this.lastTouchX - currentX;
                this.scrollOffset += deltaX;
                updateValueFromOffset();
                lastTouchX = currentX;
            }
        }
    }// end method

} // end class
