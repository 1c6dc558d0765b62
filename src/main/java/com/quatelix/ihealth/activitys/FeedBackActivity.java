/*
 * Sends user feedback. A tap on submit trims both fields and refuses an empty feedback text with a
 * toast. Otherwise it passes the text and the contact, which may be empty, to
 * ApiRequests.reportFeedBack.
 */
package com.quatelix.ihealth.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * Feedback: the text and an optional contact, sent to /discovery/feedback.
 */
public class FeedBackActivity extends RsBaseActivity {
    @ViewInject(R.id.top_bar_setting_feedback)
    RsTopBar topBar;
    @ViewInject(R.id.et_submit)
    EditText detailEdit;
    @ViewInject(R.id.et_linkway)
    EditText contactEdit;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_setting_feedback);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new FeedBackTopBarListener(this));
        // The submit button is the only view wired to onClick, which is why onClick does not check
        // the view id.
        findViewById(R.id.tv_next_btn_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String detail = detailEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces is refused as empty.
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showShortToast(this, R.string.feedback_empty);
            return;
        }
        ApiRequests.reportFeedBack(detail, contactEdit.getText().toString().trim(), new FeedBackCallback(this));
    }
}
