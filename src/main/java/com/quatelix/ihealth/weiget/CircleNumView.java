/*
 * Draws a square badge made of a thin gray outer circle, a thicker blue-to-green gradient ring
 * inside it, and up to two centered lines of text: a large one just above the middle and a small
 * one just below it. onMeasure makes the view square using the smaller of the two requested sizes,
 * and onDraw again uses the smaller side so the rings fit. The setters store the text and call
 * invalidate, so the next onDraw shows it. Null or empty text is not drawn.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quatelix.ihealth.utils.DensityUtil;
import com.theme.assist.R;

public class CircleNumView extends View {
	private static final String TAG = "CircleNumView";
	private final Context context;
	private final Paint paint;

	private String hintText1 = "";

	private String hintText2 = "本月测量次数";

	public CircleNumView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		paint = new Paint();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int mWidth = this.getWidth();
		int mHeight = this.getHeight();
		int min = 0;
		// A non-square size is cut down to its smaller side, so the drawing sits in the top-left
		// square. For example, 200x300 gives a center of (100,100).
		if (mWidth != mHeight) {
			min = Math.min(mWidth, mHeight);
			mWidth = min;
			mHeight = min;
		}
		paint.setAntiAlias(true);

		paint.setColor(context.getResources().getColor(R.color.circlegray));
		// 绘制描边
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DensityUtil.dip2px(context, 1));
		// The radius is half the side minus 2dp, which keeps the 1dp stroke inside the view's
		// edge.
		canvas.drawCircle(mWidth / 2, mHeight / 2, mHeight / 2 - DensityUtil.dip2px(context, 2), paint);
		// 内边框
		paint.setStrokeWidth(DensityUtil.dip2px(context, 10));

		// The gradient is set in fixed pixel coordinates (0,0) to (300,300) with CLAMP. On a view
		// larger than 300px, the ring past that point is solid green instead of scaling with the
		// view.
		LinearGradient mLinearGradient = new LinearGradient(0, 0, 300, 300, Color.BLUE, Color.GREEN, Shader.TileMode.CLAMP);
		paint.setShader(mLinearGradient);
		// 渐变内圆环
		canvas.drawCircle(mWidth / 2, mHeight / 2, mHeight / 2 - DensityUtil.dip2px(context, 15), paint);

		// The shader must be cleared here, or the text below would be painted with the gradient
		// instead of its set colors.
		paint.setShader(null);

		paint.setStyle(Paint.Style.FILL);

		// 绘制文字内容1
		if(!TextUtils.isEmpty(hintText1)) {
		paint.setStrokeWidth(DensityUtil.dip2px(context, 4));
		String text = hintText1;
		paint.setColor(context.getResources().getColor(R.color.checkhead));
		paint.setTextSize(DensityUtil.dip2px(context, 35));
		paint.getFontMetrics();
		// The measured width centers the text: x is half the view width minus half the text width.
		// For example, a 200px view with 60px text gives x = 70.
		int widthX = (int) paint.measureText(text, 0, text.length());
		paint.setStyle(Paint.Style.FILL);
		// The baseline sits 4dp above the midline, so this large line appears over the center.
		canvas.drawText(text, mWidth / 2 - widthX / 2, mHeight / 2 - DensityUtil.dip2px(context, 4), paint); // 绘制文字
		}
		// 绘制文字内容2
		if(!TextUtils.isEmpty(hintText2)) {
		paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
		String text2 = hintText2;
		paint.setColor(context.getResources().getColor(R.color.txt_green1));
		paint.setTextSize(DensityUtil.dip2px(context, 10));
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int widthX2 = (int) paint.measureText(text2, 0, text2.length());
		paint.setStyle(Paint.Style.FILL);
		// fontMetrics.top is negative, so descent minus top is the full line height. Adding it to
		// the midline places this small line's baseline below the center, under the first line.
		canvas.drawText(text2, mWidth / 2 - widthX2 / 2, fontMetrics.descent - fontMetrics.top + mHeight / 2, paint);
	}

	}

	public String getmTxtHint1() {
		return hintText1;
	}

	public void setmTxtHint1(String mTxtHint1) {
		this.hintText1 = mTxtHint1;
		invalidate();
	}

	public String getmTxtHint2() {
		return hintText2;
	}

	public void setmTxtHint2(String mTxtHint2) {
		this.hintText2 = mTxtHint2;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The mode of each spec is ignored; both sizes become the smaller one. For example,
		// 400x250 is measured as 250x250.
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthSize != heightSize) {
			widthSize = heightSize = Math.min(widthSize, heightSize);
		}
		setMeasuredDimension(widthSize, heightSize);
	}
	}
