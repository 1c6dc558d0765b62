/*
 * Builds a row of segmented text buttons from two parallel arrays, either from string-array
 * attributes when the view is inflated or from a direct call to create. Every button is tagged
 * with its code. A click goes through ButtonClickListener, which writes selectedCode, calls
 * refreshButtons and then the group listener. refreshButtons matches each child to codes[i] by
 * position, so children and codes must stay aligned. An empty selectedCode means the first button
 * is the selected one.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ToastUtil;

/**
 * Horizontal segmented selector with one equally weighted TextView per name, each tagged with its
 * code. Selection is tracked as a code string, not an index.
 */
public class RsGroupButtonView extends LinearLayout {
	private Context context;
	/**
	 * Package-private so ButtonClickListener can call it after updating the selection.
	 */
	GroupButtonClickListener btnItemOnClickListener;
	/**
	 * The empty string means no preset selection. create then selects the first button and stores
	 * its code here.
	 */
	String selectedCode = "";
	private String[] codes;
	private int textColor = Color.WHITE;
	private int selectedTextColor = Color.parseColor("#0090FF");
	private int bgColor = Color.TRANSPARENT;
	private int selectedBgColor = Color.WHITE;
	private int strokeColor = Color.GRAY;
	/**
	 * Passed as-is, together with radio as the corner radius, to the AppContext background
	 * helpers. Middle buttons always get radius 0.
	 */
	private int strokeWidth = 1;
	private int radio = 50;

	private int padding = 16;

	public interface GroupButtonClickListener {
		void groupBtnClick(String code);
	}

	/**
	 * This constructor and the one-argument constructor read no attributes, so their buttons
	 * appear only after create is called.
	 */
	public RsGroupButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public RsGroupButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		// A layout names the buttons through string-array attributes.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsGroupButtonView);
		CharSequence[] names = a.getTextArray(ResourceIds.Styleable.RsGroupButtonView_groupBtnNameText);
		CharSequence[] codes = a.getTextArray(ResourceIds.Styleable.RsGroupButtonView_groupBtnCodeText);
		a.recycle();
		// Either array being present is enough to call create. A missing or mismatched array then
		// ends in create's error toast instead of buttons.
		if (names != null || codes != null) {
			create(toStrings(names), toStrings(codes));
		}
	}

	public RsGroupButtonView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * names and codes must be parallel, non-null and the same non-zero length. Otherwise only a
	 * toast is shown and no buttons are added. codes is stored before this check. Each call
	 * appends to the children already present.
	 */
	public void create(String[] names, String[] codes) {
		this.codes = codes;
		if (names == null || codes == null || names.length != codes.length || names.length == 0) {
			ToastUtil.showLongToast(context, "初始值出错，请检查");
		} else {
			for (int i = 0; i < names.length; i++) {
				TextView btn = new TextView(context);
				btn.setText(names[i]);
				btn.setTextSize(14);
				btn.setTag(codes[i]);
				btn.setTextColor(textColor);
				btn.setGravity(Gravity.CENTER);
				// The first button gets rounded left corners and the last gets rounded right
				// corners. Middle buttons use radius 0. A single button gets the left style only.
				if (i == 0) {
					btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_LEFT(context, bgColor, strokeColor, strokeWidth, radio));
				} else if (i == names.length - 1) {
					btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_RIGHT(context, bgColor, strokeColor, strokeWidth, radio));
				} else {
					btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD(context, bgColor, strokeColor, strokeWidth, 0));
				}
				/**
				 * 如果没有预设选中值时，默认为第一个
				 */
				if (("".equals(selectedCode) && i == 0) || codes[i].equals(selectedCode)) {
					selectedCode = codes[i];
					if (i == 0) {
						btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_LEFT(context, selectedBgColor, strokeColor, strokeWidth, radio));
					} else if (i == names.length - 1) {
						btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_RIGHT(context, selectedBgColor, strokeColor, strokeWidth, radio));
					} else {
						btn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD(context, selectedBgColor, strokeColor, strokeWidth, 0));
					}
					btn.setTextColor(selectedTextColor);
				}
				// Weight 1 on each button splits the width equally.
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
				this.addView(btn, params);
				// Each button gets its own listener object bound to this group.
				btn.setOnClickListener(new ButtonClickListener(this));
			}
		}
	}

	/**
	 * Repaints every child from selectedCode. Child i is matched against codes[i], so the children
	 * must line up with the codes array.
	 */
	final void refreshButtons() {
		for (int i = 0; i < this.getChildCount(); i++) {
			TextView thisBtn = (TextView) this.getChildAt(i);
			// Every button is first reset to the unselected look, so the button that was
			// highlighted before loses its highlight.
			thisBtn.setTextColor(textColor);
			if (i == 0) {
				thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_LEFT(context, bgColor, strokeColor, strokeWidth, radio));
			} else if (i == this.getChildCount() - 1) {
				thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_RIGHT(context, bgColor, strokeColor, strokeWidth, radio));
			} else {
				thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD(context, bgColor, strokeColor, strokeWidth, 0));
			}
			// Same selection rule as create: the first child when selectedCode is empty, otherwise
			// the child whose position matches the code.
			if (("".equals(selectedCode) && i == 0) || codes[i].equals(selectedCode)) {

				thisBtn.setTextColor(selectedTextColor);
				if (i == 0) {
					thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_LEFT(context, selectedBgColor, strokeColor, strokeWidth, radio));
				} else if (i == this.getChildCount() - 1) {
					thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD_RIGHT(context, selectedBgColor, strokeColor, strokeWidth, radio));
				} else {
					thisBtn.setBackgroundDrawable(AppContext.MAIN_RADIO_BORD(context, selectedBgColor, strokeColor, strokeWidth, 0));
				}
			}
		}
	}

	public Context getmContext() {
		return context;
	}

	/**
	 * The replaced context is used for buttons and toasts created later.
	 */
	public void setmContext(Context context) {
		this.context = context;
	}

	public String getSelectedCode() {
		return selectedCode;
	}

	/**
	 * Only stores the code. Buttons keep their look until refreshButtons runs.
	 */
	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Style setters take effect only for buttons built or refreshed afterwards.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getSelectedBgColor() {
		return selectedBgColor;
	}

	public void setSelectedBgColor(int selectedBgColor) {
		this.selectedBgColor = selectedBgColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getRadio() {
		return radio;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}

	public String[] getCodes() {
		return codes;
	}

	/**
	 * Replaces the array that refreshButtons indexes. Existing button tags are not changed.
	 */
	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public GroupButtonClickListener getBtnItemOnClickListener() {
		return btnItemOnClickListener;
	}

	public void setOnGroupBtnClickListener(GroupButtonClickListener btnItemOnClickListener) {
		this.btnItemOnClickListener = btnItemOnClickListener;
	}

	/**
	 * A null array stays null, so create's null check reports a missing attribute. Each element is
	 * converted with toString.
	 */
	private static String[] toStrings(CharSequence[] items) {
		if (items == null) {
			return null;
		}
		String[] strings = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			strings[i] = items[i].toString();
		}
		return strings;
	}

}
