/*
 * Builds a dialog anchored to the top of the window, with one clickable row per health indicator.
 * TYPES, NAMES and UNITS are parallel tables that the static lookups search by type key.
 * setHelathType records the current indicator and highlights its row. A click closes the dialog
 * and, for a different indicator, starts its statistics screen and finishes the calling activity
 * so the new screen replaces it.
 */
package com.quatelix.ihealth.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.activitys.rs.HealthCountActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

/**
 * Drop-down list of the six indicators under the statistics top bar. Picking another one opens
 * its statistics in place of the current screen.
 */
public class HealthTypeDialog implements View.OnClickListener {

    /**
     * The three arrays must keep the same order and length, because index i in each one refers to
     * the same indicator and find relies on that.
     */
    static final String[] TYPES = {"bloodPressure", "temperature", "bloodGlucose", "weight", "oxygen", "ECG"};
    static final int[] NAMES = {R.string.rs_main_health_bloodPressure, R.string.rs_main_health_temperature,
            R.string.rs_main_health_bloodGlucose, R.string.rs_main_health_weight, R.string.rs_main_health_oxygen,
            R.string.rs_main_health_ECG};
    static final int[] UNITS = {R.string.rs_main_health_bloodPressure_unit, R.string.rs_main_health_temperature_unit,
            R.string.rs_main_health_bloodGlucose_unit, R.string.rs_main_health_weight_unit,
            R.string.rs_main_health_oxygen_unit, R.string.rs_main_health_ECG_unit};

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout list;
    private String healthType;

    public HealthTypeDialog(Activity activity) {
        this.activity = activity;
        // The layout must contain ll_health_popup, because rows are added to it right below.
        dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(R.layout.view_top_health_popup);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list = (LinearLayout) dialog.findViewById(R.id.ll_health_popup);
        // Rows are added in TYPES order, and each row's tag is its type key, which onClick and
        // setHelathType read back.
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = (TextView) View.inflate(activity, R.layout.view_item_health_popup, null);
            item.setText(NAMES[i]);
            item.setTag(TYPES[i]);
            item.setOnClickListener(this);
            list.addView(item);
        }
    }

    /** The name string of an indicator, 0 for an unknown one. */
    public static int nameOf(String healthType) {
        return find(healthType, NAMES);
    }

    /** The unit string of an indicator, 0 for an unknown one. */
    public static int unitOf(String healthType) {
        return find(healthType, UNITS);
    }

    /**
     * Linear search over TYPES that returns the id at the matching index. An unknown or null type
     * returns 0, because equals is called on the constant.
     */
    private static int find(String healthType, int[] ids) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(healthType)) {
                return ids[i];
            }
        }
        return 0;
    }

    /** Marks the indicator shown now. */
    public void setHelathType(String healthType) {
        this.healthType = healthType;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // A null healthType matches no tag, so every row gets the normal background.
            item.setBackgroundColor(AppContext.getColor(item.getTag().equals(healthType)
                    ? R.color.health_popup_item_press_bg_color : R.color.health_popup_bg_color));
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String type = (String) view.getTag();
        // Choosing the indicator already shown only closes the dialog. When no type was ever set,
        // any choice opens a new screen.
        if (!type.equals(healthType)) {
            HealthCountActivity.startA(type);
            activity.finish();
        }
    }
}
