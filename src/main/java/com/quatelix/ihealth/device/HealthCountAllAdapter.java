/*
 * Binds one indicator's health records to item_lv_health_all_count rows through BaseListAdapter's
 * holder scheme. The indicator type given to the constructor decides the shape of every row. For
 * "bloodPressure" the value string is split on '/' into two fields in their own block; for any
 * other type the first part goes to a single field, with the unit HealthTypeDialog gives for that
 * type. Rows do nothing on tap.
 */
package com.quatelix.ihealth.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatelix.ihealth.base.BaseListAdapter;
import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.rs.HealthCountAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.weiget.HealthTypeDialog;
import com.theme.assist.R;

import java.util.List;

/**
 * Rows of the all-records list: time, judgement and value with its unit; blood pressure shows
 * its high and low values apart, weight only the weight of "weight/bmi".
 */
class HealthCountAllAdapter extends BaseListAdapter<HealthCountAllData.HealthCountData> {

    /**
     * Fixed for the adapter's life, so all rows of one list have the same shape.
     */
    private final String healthType;

    HealthCountAllAdapter(ListView listView, List<HealthCountAllData.HealthCountData> list, String healthType) {
        super(listView, list);
        this.healthType = healthType;
    }

    @Override
    public void onItemClickInner(int position) {
    }

    @Override
    public ItemViewHolder<HealthCountAllData.HealthCountData> getHolder() {
        return new RecordHolder();
    }

    private class RecordHolder extends ItemViewHolder<HealthCountAllData.HealthCountData> {
        TextView date, judge, value, unit, value1, value2;
        View pressure;

        @Override
        public View initView() {
            View view = View.inflate(AppContext.getContext(), R.layout.item_lv_health_all_count, null);
            date = (TextView) view.findViewById(R.id.tv_item_health_all_count_date);
            judge = (TextView) view.findViewById(R.id.tv_item_health_all_count_judge);
            value = (TextView) view.findViewById(R.id.tv_item_health_all_count_value);
            unit = (TextView) view.findViewById(R.id.tv_item_health_all_count_unit);
            value1 = (TextView) view.findViewById(R.id.tv_item_health_all_count_value1);
            value2 = (TextView) view.findViewById(R.id.tv_item_health_all_count_value2);
            pressure = view.findViewById(R.id.rl_item_health_all_count1);
            return view;
        }

        @Override
        public void refreshView() {
            date.setText(FormatUtil.formatHealthAllCountTime(data.time));
            judge.setText(data.judge);
            // A null value becomes one empty part, so values[0] exists. Splitting "120/80" gives
            // "120" and "80". Splitting "65/22.1" gives "65" and "22.1", and only "65" is shown
            // for a non-pressure type.
            String[] values = data.value == null ? new String[]{""} : data.value.split("/");
            boolean isPressure = "bloodPressure".equals(healthType);
            // Both shapes' views are switched on every bind, so a row shows only the block for
            // this list's type.
            pressure.setVisibility(isPressure ? View.VISIBLE : View.GONE);
            value.setVisibility(isPressure ? View.GONE : View.VISIBLE);
            unit.setVisibility(isPressure ? View.GONE : View.VISIBLE);
            if (isPressure) {
                value1.setText(values[0]);
                // A pressure value with no '/' shows an empty low value instead of failing on
                // index 1.
                value2.setText(values.length > 1 ? values[1] : "");
            } else {
                value.setText(values[0]);
                unit.setText(HealthTypeDialog.unitOf(healthType));
            }
        }
    }
}
