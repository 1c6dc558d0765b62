/*
 * A labeled reading row: name, value and unit come from XML attributes, and isShowHealthWeight
 * picks one of two row layouts. The constructor reads the attributes, inflates the chosen layout,
 * injects the three TextViews with xUtils and then writes the values in. The setters later replace
 * each text directly.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.utils.LogUtil;
import com.theme.assist.R;

/**
 * 展示体检详细参数的item View
 */
public class RsHealthDetailDataView extends LinearLayout {

    @ViewInject(value = R.id.tv_detail_data_value)
    TextView valueView;
    @ViewInject(value = R.id.tv_detail_data_name)
    TextView nameView;
    @ViewInject(value = R.id.tv_detail_data_unit)
    TextView unitView;
    private Context context;
    private String name = "";
    private String value = "100";
    private String unit = "mmHg";
    private boolean weightMode = false;
    public RsHealthDetailDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // A missing string attribute yields null, so the field defaults are always replaced here.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsHealthDetailDataView);
        name = a.getString(ResourceIds.Styleable.RsHealthDetailDataView_healthDetailDataName);
        value = a.getString(ResourceIds.Styleable.RsHealthDetailDataView_healthDetailDataValue);
        unit = a.getString(ResourceIds.Styleable.RsHealthDetailDataView_healthDetailDataUnit);
        // Read before inflating, since initLayout uses it to pick the layout; it cannot be changed
        // after construction.
        weightMode = a.getBoolean(ResourceIds.Styleable.RsHealthDetailDataView_isShowHealthWeight, false);
        a.recycle();

        initLayout();
        bindData();
    }

    public RsHealthDetailDataView(Context context) {
        this(context, null);
    }

    public RsHealthDetailDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout() {
        if (weightMode) {
            View.inflate(context, R.layout.view_item_health_detail_weight_data, this);
        }else {
            View.inflate(context, R.layout.view_item_health_detail_data, this);
        }
        // The three TextViews are null until this injection, so bindData and every setter depend
        // on it having run.
        ViewUtils.inject(this);
    }
    /**
     * 数据绑定
     */
    private void bindData() {
        nameView.setText(name);
        unitView.setText(unit);
        valueView.setText(value);
    }

    public void setHealthDataName(String healthDataName) {
        this.name = healthDataName;
        LogUtil.d("healthDataName : " + healthDataName);
        // An empty name hides the view. A later non-empty name sets text and shows it again.
        if (TextUtils.isEmpty(healthDataName)) {
            nameView.setVisibility(GONE);
        }else {
            nameView.setText(healthDataName);
            nameView.setVisibility(VISIBLE);
        }
    }
    public void setHealthDataValue(String healthDataValue) {
        this.value = healthDataValue;
        valueView.setText(healthDataValue);
    }
    public void setHealthDataUnit(String healthDataUnit) {
        this.unit = healthDataUnit;
        unitView.setText(healthDataUnit);
    }

    /**
     * Hides only the name text; the stored name stays as it was.
     */
    public void setHealthNameHint() {
        nameView.setVisibility(GONE);
    }
}
