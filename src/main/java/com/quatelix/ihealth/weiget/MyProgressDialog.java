/*
 * Wraps a Dialog in the custom_dialog style that shows the roate layout with a spinning "outside"
 * image. The constructors build the dialog and attach the spin animation. show attaches a fresh
 * animation again and opens the dialog only if it is not already open. The remaining methods pass
 * straight through to the wrapped Dialog.
 */
package com.quatelix.ihealth.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.theme.assist.R;

public class MyProgressDialog {
	private LoadingView loadingView;
	private Context context;
	private Dialog dialog;
	private View rootView;
	private ScaleView scaleView;
	private ImageView outsideView;
	private Type type = Type.TYPE_SCALE;
	public enum Type {
		TYPE_SCALE,TYPE_UPDOWN
	}
	public MyProgressDialog(Context context) {
		this.context = context;
		initDialog();
	}
	
	public MyProgressDialog(Context context,Type type) {
		this.context =context;
		this.type = type;
		initDialog();
	}
	
	private void initDialog(){
		dialog = new Dialog(context, R.style.custom_dialog);
		rootView = LayoutInflater.from(context).inflate(R.layout.roate, null);
		outsideView = (ImageView) rootView.findViewById(R.id.outside);
		startAnimation();
		dialog.setContentView(rootView);
	}
	
	/**
	 * The rotate2 animation gets a linear interpolator, so the spin runs at a constant speed.
	 * setAnimation starts it when the image is next drawn.
	 */
	private void startAnimation(){
		LinearInterpolator lin = new LinearInterpolator();
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
		rotate.setInterpolator(lin);
		rotate  = AnimationUtils.loadAnimation(context, R.anim.rotate2);
		rotate.setInterpolator(lin);
		outsideView.setAnimation(rotate);
		
	}
	
	public void setBackground(int color){
		// The layout's root background must be a GradientDrawable, or this cast throws. Only its
		// fill color is changed.
		GradientDrawable bgShape = (GradientDrawable) rootView.getBackground();
		bgShape.setColor(color);
	}
	
	public void setTitle(CharSequence title)
    {
    }
	
	public void show(){
		// The animation is attached again before every show, so the image spins each time the
		// dialog opens.
		startAnimation();
		// The isShowing check stops a second show call on an already open dialog.
		if (dialog!=null&&!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public Dialog getDialog(){
		return dialog;
	}
	
	public void setCanceledOnTouchOutside(boolean cancel){
		dialog.setCanceledOnTouchOutside(cancel);
	}
	
	public void setCancelable(boolean cancel){
		dialog.setCancelable(cancel);
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener){
		dialog.setOnCancelListener(listener);
	}
}
