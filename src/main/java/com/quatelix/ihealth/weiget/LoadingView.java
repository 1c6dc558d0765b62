/*
 * Runs a bouncing loading animation. A shape moves up and down over an indicator image, with an
 * optional prompt text below. The 2- and 3-argument constructors read the prompt text and text
 * appearance from XML attributes. onFinishInflate then inflates the load_view layout, applies
 * those values, adds the layout centered, and posts a StartUpThrowTask after 100 ms. upThrow and
 * freeFall each build a timed AnimatorSet and attach a listener that is given this view.
 */
package com.quatelix.ihealth.weiget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetra.ResourceIds.Styleable;
import com.theme.assist.R;

/**
 * Main view of loading dialog, contains all the logics related with
 * animations.
 */
public class LoadingView extends FrameLayout {

	private static final int ANIMATION_DURATION = 500; // Milliseconds
	/**
	 * This field is static, so every instance shares it. Each onFinishInflate overwrites it with
	 * 54dp converted to pixels.
	 */
	private static float mDistance = 500;
	private ShapeLoadingView shapeView;
	private ImageView indicationView;
	private TextView promptView;
	private String loadingText;
	private int textAppearance;
	/**
	 * This is the strength passed to the Decelerate and Accelerate interpolators; higher values
	 * give sharper easing. It is read each time an animation is built, so changes apply to the
	 * next bounce.
	 */
	public float factor = 1.2f;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {

		// The TypedArray must be recycled after reading. -1 marks that no text appearance was
		// given.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.LoadingView);
		loadingText = a.getString(Styleable.LoadingView_loadingText);
		textAppearance = a.getResourceId(Styleable.LoadingView_loadingTextAppearance, -1);
		a.recycle();

	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 54dp at density 2.75 gives 148.5 +
		// 0.5, which becomes 149.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout is inflated with no parent and then attached by addView with its own centered
		// WRAP_CONTENT params.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.load_view, null);

		mDistance = dip2px(54);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		shapeView = (ShapeLoadingView) view.findViewById(R.id.shapeLoadingView);
		indicationView = (ImageView) view.findViewById(R.id.indication);
		promptView = (TextView) view.findViewById(R.id.promptTV);
		if(textAppearance != -1) {
			promptView.setTextAppearance(getContext(), textAppearance);
		}
		// This must run after promptView is found, since setLoadingText uses it. For the same
		// reason, callers can only use setLoadingText after inflation.
		setLoadingText(loadingText);
		addView(view, params);
		postDelayed(new StartUpThrowTask(this), 100);
	}

	public void removeRunnable() {
	}

	/**
	 * Use this method to set the prompt text of the center view.
	 * 
	 * @param text
	 * 			- Text to set.
	 */
	public void setLoadingText(CharSequence text) {
		// Null or empty text hides the prompt entirely, so it takes up no space.
		if (TextUtils.isEmpty(text)) {
			promptView.setVisibility(GONE);
		} else {
			promptView.setVisibility(VISIBLE);
		}
		promptView.setText(text);
	}

	/**
	 * The shape rises from mDistance to 0 while the indicator's X scale grows from 0.2 to 1. All
	 * three animations use decelerating easing.
	 */
	public void upThrow() {
		ObjectAnimator moveUp = ObjectAnimator.ofFloat(shapeView, "translationY", new float[]{
			mDistance, 0});
		ObjectAnimator shrinkIndication = ObjectAnimator.ofFloat(indicationView, "scaleX",
			new float[]{0.2f, 1});

		ObjectAnimator rotate = null;
		// Only SHAPE_RECT turns, from 0 to -120 degrees. Triangle and circle animate from 0 to 0,
		// which leaves their rotation at 0.
		switch (shapeView.getShape()) {
		case SHAPE_TRIANGLE:
			rotate = ObjectAnimator.ofFloat(shapeView, "rotation", new float[]{0, 0});
			break;
		case SHAPE_RECT:
			rotate = ObjectAnimator.ofFloat(shapeView, "rotation", new float[]{0, -120});
			break;
		case SHAPE_CIRCLE:
			rotate = ObjectAnimator.ofFloat(shapeView, "rotation", new float[]{0, 0});
			break;
		}

		moveUp.setDuration(ANIMATION_DURATION);
		rotate.setDuration(ANIMATION_DURATION);
		shrinkIndication.setDuration(ANIMATION_DURATION);

		moveUp.setInterpolator(new DecelerateInterpolator(factor));
		rotate.setInterpolator(new DecelerateInterpolator(factor));
		shrinkIndication.setInterpolator(new DecelerateInterpolator(factor));

		AnimatorSet upSet = new AnimatorSet();
		upSet.setDuration(ANIMATION_DURATION);
		upSet.playTogether(moveUp, rotate, shrinkIndication);

		upSet.addListener(new UpThrowListener(this));
		upSet.start();
	}

	/**
	 * This mirrors upThrow. The shape drops from 0 to mDistance while the indicator's X scale goes
	 * from 1 back to 0.2. Accelerating easing is used, where upThrow decelerates.
	 */
	public void freeFall() {
		ObjectAnimator moveDown = ObjectAnimator.ofFloat(shapeView, "translationY", new float[]{0,
				mDistance});

		ObjectAnimator enlargeIndication = ObjectAnimator.ofFloat(indicationView, "scaleX",
			new float[]{1, 0.2f});

		moveDown.setDuration(ANIMATION_DURATION);
		moveDown.setInterpolator(new AccelerateInterpolator(factor));

		enlargeIndication.setDuration(ANIMATION_DURATION);
		enlargeIndication.setInterpolator(new AccelerateInterpolator(factor));

		AnimatorSet downSet = new AnimatorSet();
		downSet.setDuration(ANIMATION_DURATION);
		downSet.playTogether(moveDown, enlargeIndication);
		downSet.addListener(new FreeFallListener(this));
		downSet.start();
	}
}
