/*
 * Shows a single text message when there is no data. The constructor inflates view_no_data into
 * this layout, and xUtils ViewUtils.inject fills contentText from it. The two
 * setContentDiscByDateType methods choose a message about health checks or step counts by period
 * key and pass it to setContentDisc.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.theme.assist.R;

/**
 * 暂无数据
 */
public class RsEmptyView extends RelativeLayout {

    @ViewInject(value = R.id.tv_no_data)
    TextView contentText;
    private Context context;
    /**
     * Default text, held until a setter replaces it; the constructor does not write it into the
     * view.
     */
    private String content = "暂无数据";

    public void setContentDisc(String content) {
        this.content = content;
        contentText.setText(content);
    }

    public RsEmptyView(Context context) {
        this(context, null);
    }

    public RsEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {

        View.inflate(context, R.layout.view_no_data, this);
        // Must follow the inflate, because injection looks up R.id.tv_no_data among the inflated
        // children; contentText stays null until then.
        ViewUtils.inject(this);
    }

    public void setContentDiscByDateTypeWithHelath(String dateType) {
        // Keys are "week", "mon", "year" and "all". Any other key keeps the previous content,
        // which is set again. A null key throws, as a switch on a String does.
        switch (dateType) {
            case "week":
                content = "您已经一周没有体检了";
                break;
            case "mon":
                content = "您已经一个月没有体检了";
                break;
            case "year":
                content = "您已经一年没有体检了";
                break;
            case "all":
                content = "您还没有体检数据, 快去体检吧";
                break;
        }
        setContentDisc(content);
    }

    public void setContentDiscByDateTypeWithSport(String dateType) {
        switch (dateType) {
            case "week":
                content = "您已经一周没有计步了";
                break;
            case "mon":
                content = "您已经一个月没有计步了";
                break;
            case "year":
                content = "您已经一年没有计步了";
                break;
            case "all":
                content = "您还没有计步数据";
                break;
        }
        setContentDisc(content);
    }
}
