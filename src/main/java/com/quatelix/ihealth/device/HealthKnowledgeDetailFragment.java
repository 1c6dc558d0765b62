/*
 * Turns an indicator name and a high/low flag into a title and two lists of knowledge items.
 * onCreate reads the arguments. initData maps the name to a row of TEXTS through its position in
 * TYPES, then fills the reasons list and the advice list from string arrays. An indicator not in
 * TYPES still gets a title and a reason heading, but both lists stay empty.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.HealthTypeDialog;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * What a high or a low reading of one indicator may come from, and what to do about it. Args:
 * arg_param1 the indicator, arg_param2 "high" or "low". Each text item is "title|content".
 */
public class HealthKnowledgeDetailFragment extends BaseHealthFragment implements RsTopBar.TopBarClickListener {

    /**
     * Positions here index the rows of TEXTS, so both arrays must keep the same order.
     */
    private static final String[] TYPES = {"bloodPressure", "temperature", "bloodGlucose", "weight", "oxygen", "ECG"};
    /** Per indicator in TYPES order: high reasons, high advice, low reasons, low advice. */
    private static final int[][] TEXTS = {
            {R.array.knowledge_bloodPressure_high_reason, R.array.knowledge_bloodPressure_high_result,
                    R.array.knowledge_bloodPressure_low_reason, R.array.knowledge_bloodPressure_low_result},
            {R.array.knowledge_temperature_high_reason, R.array.knowledge_temperature_high_result,
                    R.array.knowledge_temperature_low_reason, R.array.knowledge_temperature_low_result},
            {R.array.knowledge_bloodGlucose_high_reason, R.array.knowledge_bloodGlucose_high_result,
                    R.array.knowledge_bloodGlucose_low_reason, R.array.knowledge_bloodGlucose_low_result},
            {R.array.knowledge_weight_high_reason, R.array.knowledge_weight_high_result,
                    R.array.knowledge_weight_low_reason, R.array.knowledge_weight_low_result},
            {R.array.knowledge_oxygen_high_reason, R.array.knowledge_oxygen_high_result,
                    R.array.knowledge_oxygen_low_reason, R.array.knowledge_oxygen_low_result},
            {R.array.knowledge_ECG_high_reason, R.array.knowledge_ECG_high_result,
                    R.array.knowledge_ECG_low_reason, R.array.knowledge_ECG_low_result}};

    private String healthName;
    /**
     * Only the exact string "high" sets this. Anything else, null included, shows the low side.
     */
    private boolean high;

    public static BaseHealthFragment instance(Bundle bundle) {
        HealthKnowledgeDetailFragment fragment = new HealthKnowledgeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            healthName = getArguments().getString(ARG_PARAM1);
            high = "high".equals(getArguments().getString(ARG_PARAM2));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_health_knowledge_detail, null);
        return rootView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Stays -1 when the name is not in TYPES. The loop has no break, so if a name were listed
        // twice its last position would win.
        int type = -1;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(healthName)) {
                type = i;
            }
        }
        RsTopBar topBar = (RsTopBar) rootView.findViewById(R.id.top_bar_health_knowledge_detail);
        String side = AppContext.getString(high ? R.string.health_knowledge_high : R.string.health_knowledge_low);
        // For an unknown indicator the title is just the high/low word. Otherwise it is the
        // indicator's name followed by that word.
        topBar.setCenterText(type < 0 ? side : AppContext.getString(HealthTypeDialog.nameOf(healthName)) + side);
        ((TextView) rootView.findViewById(R.id.tv_health_knowledge_detail_reason)).setText(
                getString(R.string.health_knowledge_reason, side));
        // TEXTS is only indexed when the indicator was found, so an unknown name cannot index out
        // of range.
        if (type >= 0) {
            // Columns 0 and 2 hold the reasons, and columns 1 and 3 the advice. For example,
            // "weight" with "low" uses row 3, column 2.
            fill(R.id.ll_health_knowledge_detail_reason, TEXTS[type][high ? 0 : 2]);
            fill(R.id.ll_health_knowledge_detail_result, TEXTS[type][high ? 1 : 3]);
        }
    }

    /**
     * Adds one inflated item view to the container for each entry of the string array, in array
     * order.
     */
    private void fill(int containerId, int arrayId) {
        LinearLayout container = (LinearLayout) rootView.findViewById(containerId);
        for (String item : getResources().getStringArray(arrayId)) {
            // The limit of 2 splits only at the first bar. "A|B|C" gives title "A" and content
            // "B|C", and an entry with no bar gets an empty content.
            String[] parts = item.split("\\|", 2);
            View view = View.inflate(context, R.layout.view_item_health_knowledge_detail, null);
            ((TextView) view.findViewById(R.id.tv_title_knowledge_detail_item)).setText(parts[0]);
            ((TextView) view.findViewById(R.id.tv_content_knowledge_detail_item)).setText(parts.length > 1 ? parts[1] : "");
            // Items are appended and never cleared, so filling a container a second time would
            // list every entry twice.
            container.addView(view);
        }
    }

    @Override
    protected void initListener() {
        ((RsTopBar) rootView.findViewById(R.id.top_bar_health_knowledge_detail)).setOnTopBarClickListener(this);
    }

    @Override
    public void onTopBarLeftClick(View view) {
        rsActivity.finish();
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void handleData(HealthReportAllData.HealthReportData data) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
