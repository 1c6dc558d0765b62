/*
 * Draws a horizontal ruler whose ticks slide under a fixed centre line, and reports the value at
 * that centre while the user drags or flings it. Each tick stands for a tenth of the step, so tick
 * i has the value min + step*i/10. Every tenth tick is long and labelled, and every fifth is
 * medium. The whole position lives in mMoveX, which is kept between mMinMoveX and 0. Finger moves
 * and Scroller frames both feed a pixel delta through scrollByTouch, and finger release or the end
 * of a fling rounds the position to a whole tick in snapToValue. initViewParam must run before
 * anything is drawn.
 */
package com.quatelix.ihealth.weiget.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DensityUtil;

public class DecimalScaleRulerView extends View {
    private int mViewWidth;                             // 控件宽度
    private int mViewHeight;                            // 控件高度
    private int mTickSpace;                             // 刻度间距
    private int mTickMaxHeight;                         // 刻度最大高度
    private int mTickMediumHeight;                      // 刻度次高高度
    private int mTickMinHeight;                         // 刻度最小高度
    private int mTickWidth;                             // 刻度宽度
    private int mTextOffset;                            // 文本偏移量(距底部刻度的距离)
    private float mFontHeight;                          // 文本高度
    private Paint mTextPaint;                           // 文本画笔
    private Paint mLinePaint;                           // 线条画笔
    private float mCurrentValue = 50;                   // 当前刻度初始值
    private float mMaxValue = 100;                      // 刻度最大值
    private float mMinValue = 0;                        // 刻度最小值
    /**
     * One tick is mValueStep/10 of a unit, so a step of 1 gives 0.1 per tick and labels every
     * whole unit.
     */
    private int mValueStep = 1;                         // 刻度步长
    /**
     * Stays 0 until initViewParam, so onDraw draws no ticks before then.
     */
    private int mTickNumber;                            // 刻度总数
    private int mMinMoveX;                              // 最小移动距离
    /**
     * Offset in pixels of tick 0 from the centre line. At 0 the minimum sits at the centre, and at
     * mMinMoveX the last tick does. The centred tick index is -mMoveX / mTickSpace.
     */
    private float mMoveX;                               // 移动距离
    private int mLastX;                                 // 上次触摸的位置
    /**
     * Pending delta, computed as previous x minus new x. It is positive when the content moves
     * left and is always subtracted from mMoveX.
     */
    private int mMoveLastX;                             // 本次移动的距离

    /**
     * 通过速度监测器来获取手指滑动时的速度
     */
    private VelocityTracker mVelocityTracker;
    /**
     * 通过Scroller来处理滚动时时的过度动画
     */
    private Scroller mScroller;
    /**
     * 用户滑动时最小速度
     */
    private int mMinimumVelocity;
    private OnValueChangeListener mValueChangeListener;

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        mScroller = new Scroller(context);
        // Releases slower than this in pixels per second do not start a fling.
        mMinimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // 默认刻度尺初始化参数
        mTickSpace = DensityUtil.dip2px(AppContext.getContext(), 14);        // 默认刻度间距为14dp
        mTickWidth = DensityUtil.dip2px(AppContext.getContext(), 1);          // 默认刻度宽度为1dp
        mTickMaxHeight = DensityUtil.dip2px(AppContext.getContext(), 42);    // 默认最大刻度高度为42dp
        mTickMediumHeight = DensityUtil.dip2px(AppContext.getContext(), 31);    // 默认次高刻度高度为31dp
        mTickMinHeight = DensityUtil.dip2px(AppContext.getContext(), 17);    // 默认最小刻度高度为17dp
        mTextOffset = DensityUtil.dip2px(AppContext.getContext(), 11);       // 默认文本偏移量为11dp

        // 初始化文本画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtil.sp2px(AppContext.getContext(), 16));
        mTextPaint.setColor(0x80222222);
        mFontHeight = DensityUtil.getFontHeight(mTextPaint);

        // 绘制直线画笔
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mTickWidth);
        mLinePaint.setColor(0x80222222);
    }

    /**
     * 设置相关参数
     *
     * @param tickSpace      刻度间距几个像素
     * @param maxTickHeight  最大刻度高度
     * @param minTickHeight  最小刻度高度
     * @param textOffset     文本距离刻度的距离
     * @param fontSize       文本字体大小
     */
    public void setParam(int tickSpace, int maxTickHeight, int mediumTickHeight, int minTickHeight, int textOffset, int fontSize) {
        this.mTickSpace = tickSpace;
        this.mTickMaxHeight = maxTickHeight;
        this.mTickMediumHeight = mediumTickHeight;
        this.mTickMinHeight = minTickHeight;
        this.mTextOffset = textOffset;
        mTextPaint.setTextSize(fontSize);
    }

    /**
     * Example: value 50, min 0, max 100, step 1 and a 14px tick space give 1001 ticks, mMinMoveX =
     * -14000 and mMoveX = -7000. That puts tick 500 (value 50.0) at the centre.
     */
    public void initViewParam(float numberValue, float minNumber, float maxNumber, int valueStep) {
        mCurrentValue = numberValue;
        mMaxValue = maxNumber;
        mMinValue = minNumber;
        mValueStep = valueStep;

        // 总刻度数
        mTickNumber = (int) (mMaxValue * 10 - mMinValue * 10) / valueStep + 1;
        // 最小边界值(当前值为指示值[最后一个刻度的值])
        mMinMoveX = -(mTickNumber - 1) * mTickSpace;
        // 移动距离(当前值为指示值)
        mMoveX = (mMinValue - mCurrentValue) / valueStep * mTickSpace * 10;

        invalidate();
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置刻度尺刻度值变化监听事件
     */
    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mValueChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the previously stored size.
        if (w > 0 && h > 0) {
            mViewWidth = w;
            mViewHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX, tickHeight;
        float x;
        float roundX, fade;
        String text;
        // 平移刻度尺
        startX = mViewWidth / 2;
        for (int i = 0; i < mTickNumber; i++) {
            x = startX + mMoveX + (mTickSpace * i);
            if (x < 0 || x > mViewWidth) {
                continue;
            }

            if (i % 10 == 0) {
                tickHeight = mTickMaxHeight;
            } else {
                if (i % 5 == 0) {
                    tickHeight = mTickMediumHeight;
                } else {
                    tickHeight = mTickMinHeight;
                }
            }

            // 根据透明度公式计算刻度线透明度
            roundX = Math.abs(x - startX);
            // fade is 1 at the centre and 0 at either edge, and alpha uses its square. A tick a
            // quarter of the width from the centre has fade 0.5 and alpha 63.
            fade = 1.0f - roundX / startX;
            mLinePaint.setAlpha((int) (255.0f * fade * fade));
            // 画刻度
            canvas.drawLine(x, 0, x, tickHeight, mLinePaint);

            // 画文本
            if (i % 10 == 0) {
                // mValueStep * i / 10 is integer division, and (int) drops any fraction of
                // mMinValue. With min 0, step 1 and i 500, the label is 50.
                text = String.valueOf((int) (mMinValue + (mValueStep * i / 10)));
                mTextPaint.setAlpha((int) (255.0f * fade * fade));
                // The label is centred on the tick, with its baseline below the tick by the text
                // offset plus the font height, less 3dp.
                canvas.drawText(text, x - mTextPaint.measureText(text) / 2,
                        mTextOffset + tickHeight + mFontHeight - DensityUtil.dip2px(AppContext.getContext(), 3), mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            int x = (int) event.getX();
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            // Every event, including DOWN, is added so that the velocity can be computed on
            // release.
            mVelocityTracker.addMovement(event);     //记录触摸事件
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A running fling stops as soon as the finger lands, so the finger takes over
                    // the position.
                    mScroller.forceFinished(true);
                    // 记录移动位置
                    mLastX = x;
                    mMoveLastX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 计算刻度尺移动距离
                    mMoveLastX = mLastX - x;
                    // 滚动处理
                    scrollByTouch();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 调整刻度尺位置为整数刻度
                    snapToValue();
                    fling();
                    return false;
                default:
                    break;
            }
            // 记录移动位置
            mLastX = x;
            return true;
    }

    /**
     * up事件之后的惯性滑动
     */
    private void fling() {
        // 1000代表测量速度的时间间隔. 即1000毫秒内,手指从A点滑动到B点的距离. 默认值是每秒移动的像素点数
        mVelocityTracker.computeCurrentVelocity(1000);
        // X轴方向的速度, 可能为负值
        float xVelocity = mVelocityTracker.getXVelocity();
        // 手势结束, 回收速度追踪器, 下次触摸时重新获取
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        // The fling runs from x=0 with no x bounds, so the ruler's limits come only from the
        // clamping in scrollByTouch.
        if (Math.abs(xVelocity) > mMinimumVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 滚动到离中位线最近的数字位置
     */
    private void snapToValue() {
        // Applies any delta not yet consumed, then clamps the position into [mMinMoveX, 0].
        mMoveX -= mMoveLastX;

        // 修复滑动边界
        if (mMoveX <= mMinMoveX) {
            mMoveX = mMinMoveX;
        } else if (mMoveX >= 0) {
            mMoveX = 0;
        }
        mLastX = 0;
        mMoveLastX = 0;

        // Example with tick space 14, min 0, step 1 and mMoveX -7010: 7010/14 = 500.7 rounds to
        // 501, giving value 50.1. The next step moves mMoveX to -7014 so that tick 501 sits
        // exactly on the centre.
        mCurrentValue = mMinValue + (float) (Math.round(Math.abs(mMoveX) * 1.0f / mTickSpace) * mValueStep / 10.0f);
        mMoveX = (mMinValue - mCurrentValue) * 10 / mValueStep * mTickSpace;
        notifyValueChange();
        postInvalidate();
    }

    /**
     * 滚动
     */
    private void scrollByTouch() {
        // At either limit the delta is zeroed and any fling stops, so the ruler rests exactly on
        // the first or last tick.
        mMoveX -= mMoveLastX;
        // 超出边界时固定在边界并停止滚动
        if (mMoveX <= mMinMoveX) {
            mMoveX = mMinMoveX;
            mMoveLastX = 0;
            mScroller.forceFinished(true);
        } else if (mMoveX >= 0) {
            mMoveX = 0;
            mMoveLastX = 0;
            mScroller.forceFinished(true);
        }
        // Uses the same rounding as snapToValue, but mMoveX is left unrounded. The listener gets
        // the nearest tick's value while the ruler may sit between ticks.
        mCurrentValue = mMinValue + (float) (Math.round(Math.abs(mMoveX) * 1.0f / mTickSpace) * mValueStep / 10.0f);
        notifyValueChange();
        postInvalidate();
    }

    /**
     * 通知数值发生改变
     */
    private void notifyValueChange() {
        if (mValueChangeListener != null) {
            mValueChangeListener.onValueChange(mCurrentValue);
        }
    }

    /**
     * Called while the view redraws. During a fling, the change in the Scroller's x since the last
     * frame becomes mMoveLastX, just like a finger move. The final frame snaps to a tick.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // 先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {

            // 因为松手后只需要左右滑动，所以这里只记录x轴滑动偏移量
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                snapToValue();
            } else {
                int xPosition = mScroller.getCurrX();
                mMoveLastX = mLastX - xPosition;
                scrollByTouch();
                mLastX = xPosition;
            }
        }
    }

    public interface OnValueChangeListener {
        /**
         * 刻度尺刻度发生改变
         *
         * @param value 当前刻度线的值
         */
        void onValueChange(float value);
    }
}
