package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.theme.assist.R;

/**
 * A clickable row of the mine pages: icon, text and value from the RsMineItemView attributes of
 * the layout. isMyDeviceShow picks the larger device row (view_item_mine_my_devices).
 */
public class RsMineItemView extends LinearLayout {

    public RsMineItemView(Context context) {
        this(context, null);
    }

    public RsMineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsMineItemView);
        boolean myDevice = a.getBoolean(ResourceIds.Styleable.RsMineItemView_isMyDeviceShow, false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        View.inflate(context, myDevice ? R.layout.view_item_mine_my_devices : R.layout.view_item_mine, this);

        ImageView icon = (ImageView) findViewById(R.id.iv_item_icon);
        Drawable iconSrc = a.getDrawable(ResourceIds.Styleable.RsMineItemView_iconSrc);
        if (iconSrc != null) {
            icon.setImageDrawable(iconSrc);
        }
        icon.setVisibility(a.getBoolean(ResourceIds.Styleable.RsMineItemView_isShowIcon, true) ? VISIBLE : GONE);
        TextView content = (TextView) findViewById(R.id.tv_item_content);
        content.setText(a.getString(ResourceIds.Styleable.RsMineItemView_contentText));
        if (a.hasValue(ResourceIds.Styleable.RsMineItemView_contentTextColor)) {
            content.setTextColor(a.getColor(ResourceIds.Styleable.RsMineItemView_contentTextColor, 0));
        }
        ((TextView) findViewById(R.id.tv_item_value)).setText(a.getString(ResourceIds.Styleable.RsMineItemView_valueText));
        a.recycle();
    }
}
