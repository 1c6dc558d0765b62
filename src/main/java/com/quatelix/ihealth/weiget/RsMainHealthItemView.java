/*
 * Composite tile that inflates its layout into itself and then fills the icon, texts, colours and
 * optional text sizes from styleable attributes. The value colour from the attributes is kept in a
 * field, so the alarm colour set by setHealthValueColorByAlarm can be undone later by restoring
 * it.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

/**
 * One indicator tile of the health tab: icon, name, latest value and unit. The value turns the
 * alarm colour when the reading is low or high.
 */
public class RsMainHealthItemView extends RelativeLayout {

    private final TextView valueView;
    /**
     * The normal value colour, restored whenever the alarm flag clears.
     */
    private int valueColor;

    public RsMainHealthItemView(Context context) {
        this(context, null);
    }

    public RsMainHealthItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsMainHealthItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the root attaches the layout's children here, which is why the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.view_item_health_main, this);
        ImageView iconView = (ImageView) findViewById(R.id.iv_health_item_icon);
        TextView nameView = (TextView) findViewById(R.id.tv_health_item_name);
        TextView unitView = (TextView) findViewById(R.id.tv_health_item_unit);
        valueView = (TextView) findViewById(R.id.tv_health_item_value);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsMainHealthItemView);
        iconView.setImageDrawable(a.getDrawable(ResourceIds.Styleable.RsMainHealthItemView_healthIconSrc));
        nameView.setText(a.getString(ResourceIds.Styleable.RsMainHealthItemView_healthItemName));
        valueView.setText(a.getString(ResourceIds.Styleable.RsMainHealthItemView_healthItemValue));
        unitView.setText(a.getString(ResourceIds.Styleable.RsMainHealthItemView_healthItemUnit));
        // These defaults apply only when the layout leaves the attribute unset.
        nameView.setTextColor(a.getColor(ResourceIds.Styleable.RsMainHealthItemView_healthItemNameColor, 0xFF666666));
        // Kept separately because the view's current text colour may be the alarm colour by the
        // time it needs restoring.
        valueColor = a.getColor(ResourceIds.Styleable.RsMainHealthItemView_healthItemValueColor, 0xFF333333);
        valueView.setTextColor(valueColor);
        unitView.setTextColor(a.getColor(ResourceIds.Styleable.RsMainHealthItemView_healthItemUnitColor, 0xFF666666));
        setSize(nameView, a, ResourceIds.Styleable.RsMainHealthItemView_healthItemNameSize);
        setSize(valueView, a, ResourceIds.Styleable.RsMainHealthItemView_healthItemValueSize);
        setSize(unitView, a, ResourceIds.Styleable.RsMainHealthItemView_healthItemUnitSize);
        a.recycle();
    }

    /**
     * A size is applied only when the attribute is present; otherwise the layout's own size stays.
     * getDimension already returns pixels, for example 16sp at scale 2 gives 32, so
     * COMPLEX_UNIT_PX keeps that value from being scaled a second time.
     */
    private static void setSize(TextView view, TypedArray a, int index) {
        if (a.hasValue(index)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(index, view.getTextSize()));
        }
    }

    public void setHealthValue(String value) {
        valueView.setText(value);
    }

    /**
     * "1" (low) and "2" (high) show the alarm colour; "0", or no judgement, the normal one.
     */
    public void setHealthValueColorByAlarm(String alarm) {
        // The constants are on the left of equals, so a null alarm falls through to the normal
        // colour.
        if ("1".equals(alarm) || "2".equals(alarm)) {
            valueView.setTextColor(AppContext.getColor(R.color.main_health_item_alarm_color));
        } else {
            valueView.setTextColor(valueColor);
        }
    }
}
