/*
 * Inflates one of two row layouts into itself, then fills the icon, its visibility, the content
 * text, its colour and the value text from styleable attributes. Both layouts must define the same
 * view ids.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.theme.assist.R;

/**
 * A clickable row of the mine pages: icon, text, value and an arrow. isMyDeviceShow selects the
 * taller "my devices" row.
 */
public class RsMineItemView extends RelativeLayout {

    public RsMineItemView(Context context) {
        this(context, null);
    }

    public RsMineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsMineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsMineItemView);
        boolean myDevice = a.getBoolean(ResourceIds.Styleable.RsMineItemView_isMyDeviceShow, false);
        // The flag is read before inflating because it decides which layout is used.
        View.inflate(context, myDevice ? R.layout.view_item_mine_my_devices : R.layout.view_item_mine, this);
        ImageView icon = (ImageView) findViewById(R.id.iv_item_icon);
        icon.setImageDrawable(a.getDrawable(ResourceIds.Styleable.RsMineItemView_iconSrc));
        // Shown by default; GONE also gives up the icon's space in the row.
        icon.setVisibility(a.getBoolean(ResourceIds.Styleable.RsMineItemView_isShowIcon, true) ? VISIBLE : GONE);
        TextView content = (TextView) findViewById(R.id.tv_item_content);
        content.setText(a.getString(ResourceIds.Styleable.RsMineItemView_contentText));
        content.setTextColor(a.getColor(ResourceIds.Styleable.RsMineItemView_contentTextColor, 0xFF333333));
        ((TextView) findViewById(R.id.tv_item_value)).setText(a.getString(ResourceIds.Styleable.RsMineItemView_valueText));
        a.recycle();
        // Makes the whole row receive clicks and pressed state without each caller setting it.
        setClickable(true);
    }
}
