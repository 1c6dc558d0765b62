/*
 * Shows setting_target_dialog with the stored target steps as the hint of its text field, and
 * routes both buttons through one onClick. Confirm needs non-empty text and passes the trimmed
 * entry to the listener, while cancel passes the hint back. Both then dismiss.
 */
package com.quatelix.ihealth.weiget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

/**
 * Asks for a custom daily step goal (setting_target_dialog). The field's hint is the current goal;
 * confirm hands over the typed number, cancel the hint. An empty field is not confirmed.
 */
public class StepTargetDialog extends Dialog implements View.OnClickListener {

	public interface OnPosNegClickListener {
		void posClickListener(String edit);

		void negCliclListener(String hint);
	}

	private final EditText targetEdit;
	private OnPosNegClickListener listener;

	public StepTargetDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.setting_target_dialog);
		targetEdit = (EditText) findViewById(R.id.et_target);
		// The hint is set once at construction, so a dialog kept around shows the goal as it was
		// when built.
		targetEdit.setHint(String.valueOf(AppPreferences.getTargetSteps()));
		findViewById(R.id.bt_cancle).setOnClickListener(this);
		findViewById(R.id.bt_confirm).setOnClickListener(this);
	}

	public void setOnPosNegClickListener(OnPosNegClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Read before branching because the cancel path hands it back unchanged.
		String hint = targetEdit.getHint().toString();
		if (v.getId() == R.id.bt_confirm) {
			String edit = targetEdit.getText().toString().trim();
			if (TextUtils.isEmpty(edit)) {
				ToastUtil.showShortToast(getContext(), R.string.input_erverday_target_steps);
				// Returning before dismiss keeps the dialog open after the empty-input toast.
				return;
			}
			if (listener != null) {
				// The text is only trimmed; turning it into a number is left to the listener.
				listener.posClickListener(edit);
			}
		} else if (listener != null) {
			listener.negCliclListener(hint);
		}
		dismiss();
	}
}
