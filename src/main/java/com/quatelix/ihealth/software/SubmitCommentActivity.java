/*
 * Lets the user pick a good or bad mark, type a text and send it. The mark and the text go into
 * one SubmitAppCommentBean. On submit the text, the network, and the device and user fields are
 * checked or collected, a JSON body is built, and the request is sent with the button disabled
 * until either callback runs. A character counter is refreshed on every text change.
 */
package com.quatelix.ihealth.software;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.model.SubmitAppCommentBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.JsonBuilder;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.SystemUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

/**
 * 评论提交: a good or bad mark and a text for the app shown last by AppDetailsActivity2. On success it
 * returns AppCommentFragment.RESULT_CODE, so the comment list reloads.
 */
public class SubmitCommentActivity extends RsBaseActivity implements TextWatcher {
    /**
     * Used only as the denominator of the counter label; this class does not cut the text at this
     * length.
     */
    private static final int MAX_WORDS = 140;
    /**
     * Star values placed in the bean and sent with the comment: "5" for the good mark, "1" for the
     * bad one.
     */
    private static final String STAR_GOOD = "5";
    private static final String STAR_BAD = "1";
    private LinearLayout goodLayout;
    private LinearLayout badLayout;
    private ImageView goodIcon;
    private ImageView badIcon;
    private EditText contentEdit;
    private TextView wordNumText;
    private TextView submitText;
    /**
     * A single bean, filled in step by step and reused if a submit is retried.
     */
    private SubmitAppCommentBean comment = new SubmitAppCommentBean();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_submit_comment);
    }

    @Override
    public void initView() {
        goodLayout = (LinearLayout) findViewById(R.id.ll_good_comment_desc);
        badLayout = (LinearLayout) findViewById(R.id.ll_bad_comment_desc);
        goodIcon = (ImageView) findViewById(R.id.iv_good_comment_desc);
        badIcon = (ImageView) findViewById(R.id.iv_bad_comment_desc);
        contentEdit = (EditText) findViewById(R.id.et_comment_content);
        wordNumText = (TextView) findViewById(R.id.tv_word_num);
        submitText = (TextView) findViewById(R.id.tv_submit_comment);
        findViewById(R.id.iv_top_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.i_want_comment);
    }

    @Override
    public void initData() {
        // The app's id and version are read once from AppDetailsActivity2's static fields when
        // this screen starts.
        comment.app_id = AppDetailsActivity2.appid;
        comment.version = AppDetailsActivity2.appversion;
        // The good mark is preselected, so a comment always carries a star value.
        mark(STAR_GOOD);
        // Called directly so the counter shows 0/140 before the first edit.
        afterTextChanged(contentEdit.getText());
    }

    @Override
    public void initListener() {
        // Both mark rows and the submit button are handled by onClick below.
        goodLayout.setOnClickListener(this);
        badLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    private void mark(String star) {
        comment.star = star;
        // Exactly one icon is selected for "5" or "1", which shows the current choice.
        goodIcon.setSelected(STAR_GOOD.equals(star));
        badIcon.setSelected(STAR_BAD.equals(star));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_good_comment_desc:
                mark(STAR_GOOD);
                break;
            case R.id.ll_bad_comment_desc:
                mark(STAR_BAD);
                break;
            case R.id.tv_submit_comment:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimmed first, so text made only of whitespace counts as empty and is refused.
        comment.detail = contentEdit.getText().toString().trim();
        if (comment.detail.isEmpty()) {
            // Prompts the user to enter comment text; nothing is sent.
            ToastUtil.showShortToast(this, "请输入评论内容");
            return;
        }
        if (!NetworkBannerUtil.isNetworkConnected(this)) {
            ToastUtil.showShortToast(this, getString(R.string.no_net));
            return;
        }
        // User, device and token values are collected when submit is pressed, not when the screen
        // opens.
        comment.userid = AppPreferences.getUserId();
        comment.man = SystemUtil.getBrand();
        comment.model = SystemUtil.getPhoneModel();
        comment.devid = SystemUtil.getDeviceId(AppContext.getContext());
        comment.token = AppPreferences.getToken();
        // The body uses the detail activity's package name together with the bean's version, user,
        // star, text and device fields.
        String json = JsonBuilder.commentToJson(AppDetailsActivity2.packagename, comment.version, comment.userid,
                comment.star, comment.detail, comment.man, comment.model, comment.devid);
        // Disabled to block a second submit while the request is in flight; both callbacks enable
        // it again.
        submitText.setEnabled(false);
        showRsProgress();
        DiscoSoftwareApi.submitComment(json, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result) {
                dismissRsProgress();
                submitText.setEnabled(true);
                // Only a status equal to TYPE_SUCCESS closes the screen; any other status leaves
                // the user here to try again.
                if (TYPE_SUCCESS.equals(JsonUtil.optJsonValue(result, "status"))) {
                    ToastUtil.showShortToast(SubmitCommentActivity.this, getString(R.string.submit_success));
                    setResult(AppCommentFragment.RESULT_CODE);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissRsProgress();
                submitText.setEnabled(true);
                // HTTP failures show a generic comment error and keep the text, so it can be
                // resent.
                ToastUtil.showShortToast(SubmitCommentActivity.this, getString(R.string.error_comment));
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters of the current text, whitespace included: typing "好评 " shows 3/140.
        wordNumText.setText(s.length() + "/" + MAX_WORDS);
    }
}
