/*
 * Builds a title bar by inflating top_bar_view_rs into this RelativeLayout and reading the
 * RsTopBar attributes once, in the constructor. The constructor sets the icons, text, visibility
 * and background. It then wires only the left and right icons to onClick, where a registered
 * TopBarClickListener takes priority over the isBack fallback. Afterwards callers can change the
 * title, the left icon's visibility and the listener, while right and warn visibility stay as the
 * attributes set them.
 */
package com.quatelix.ihealth.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabetra.ResourceIds;
import com.theme.assist.R;

/**
 * The title bar of the screens: a left button, a centred title and a right button (with an
 * optional second right icon and a warn dot), set up from the RsTopBar attributes of the layout.
 * Clicks on the left and right buttons go to the TopBarClickListener; without one, a bar with
 * isBack closes its activity on a left click.
 */
public class RsTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the screen that hosts the bar; both methods receive the tapped ImageView.
     */
    public interface TopBarClickListener {
        void onTopBarLeftClick(View view);

        void onTopBarRightClick(View view);
    }

    private ImageView leftView;
    private TextView titleView;
    private ImageView rightView;
    private ImageView rightFirstView;
    private ImageView warnView;
    /**
     * Read from the isBack attribute (default true) and consulted only when no listener is set.
     */
    private boolean isBack;
    private TopBarClickListener listener;

    public RsTopBar(Context context) {
        this(context, null);
    }

    public RsTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root must come before the findViewById calls, which look up the
        // children it adds.
        View.inflate(context, R.layout.top_bar_view_rs, this);
        leftView = (ImageView) findViewById(R.id.iv_top_bar_left);
        titleView = (TextView) findViewById(R.id.tv_top_bar_title);
        rightView = (ImageView) findViewById(R.id.iv_top_bar_right);
        rightFirstView = (ImageView) findViewById(R.id.iv_top_bar_right_left);
        warnView = (ImageView) findViewById(R.id.iv_top_bar_warn);

        // Indices follow the styleable order (RsTopBar_leftSrc 0 ... RsTopBar_centerTextSize 10).
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsTopBar);
        // Each drawable replaces the layout's own image only when its attribute is given, so a
        // missing attribute keeps the default from top_bar_view_rs.
        Drawable leftSrc = a.getDrawable(ResourceIds.Styleable.RsTopBar_leftSrc);
        if (leftSrc != null) {
            leftView.setImageDrawable(leftSrc);
        }
        titleView.setText(a.getString(ResourceIds.Styleable.RsTopBar_centerText));
        Drawable rightSrc = a.getDrawable(ResourceIds.Styleable.RsTopBar_rightSrc);
        if (rightSrc != null) {
            rightView.setImageDrawable(rightSrc);
        }
        Drawable rightFirstSrc = a.getDrawable(ResourceIds.Styleable.RsTopBar_rightFirstSrc);
        if (rightFirstSrc != null) {
            rightFirstView.setImageDrawable(rightFirstSrc);
            // The extra right icon is made visible only here; with no rightFirstSrc it keeps
            // whatever visibility the layout gives it.
            rightFirstView.setVisibility(View.VISIBLE);
        }
        Drawable warnSrc = a.getDrawable(ResourceIds.Styleable.RsTopBar_warnSrc);
        if (warnSrc != null) {
            warnView.setImageDrawable(warnSrc);
        }
        setShowWarn(a.getBoolean(ResourceIds.Styleable.RsTopBar_isShowWarn, false));
        setShowLeft(a.getBoolean(ResourceIds.Styleable.RsTopBar_isShowLeft, true));
        // Right button visibility defaults to whether a rightSrc was given, so a bar with a right
        // icon shows it unless isShowRight is false.
        setShowRight(a.getBoolean(ResourceIds.Styleable.RsTopBar_isShowRight, rightSrc != null));
        isBack = a.getBoolean(ResourceIds.Styleable.RsTopBar_isBack, true);
        Drawable barBg = a.getDrawable(ResourceIds.Styleable.RsTopBar_barBg);
        // Falls back to the top_bar_bg drawable when barBg is absent.
        setBackgroundDrawable(barBg != null ? barBg : getResources().getDrawable(R.drawable.top_bar_bg));
        // hasValue keeps the layout's text size unless one is set; getDimension returns pixels,
        // hence COMPLEX_UNIT_PX.
        if (a.hasValue(ResourceIds.Styleable.RsTopBar_centerTextSize)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(ResourceIds.Styleable.RsTopBar_centerTextSize, titleView.getTextSize()));
        }
        // Recycled after the last read; the TypedArray must not be read after this.
        a.recycle();

        // rightFirstView and warnView get no click listener, so taps on them never reach onClick.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == leftView) {
            if (listener != null) {
                // A set listener takes over the left click entirely, so isBack no longer closes
                // the screen.
                listener.onTopBarLeftClick(v);
            } else if (isBack && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v == rightView && listener != null) {
            listener.onTopBarRightClick(v);
        }
    }

    public void setOnTopBarClickListener(TopBarClickListener listener) {
        this.listener = listener;
    }

    public void setCenterText(String text) {
        titleView.setText(text);
    }

    public void setShowLeft(boolean show) {
        // INVISIBLE, unlike the GONE used for the warn dot, keeps the icon's space in the layout.
        leftView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setShowRight(boolean show) {
        rightView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setShowWarn(boolean show) {
        warnView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
