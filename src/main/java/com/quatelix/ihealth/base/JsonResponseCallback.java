/*
 * Wraps xUtils string responses whose JSON carries a "status" field, handling common statuses
 * before passing the raw body to the subclass's onSuccess(String). Status "118" shows the "res"
 * message, exits through AppManager and skips the subclass. "0" and "200" pass silently, and any
 * other status shows "res" before still reaching the subclass.
 */
package com.quatelix.ihealth.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理一些公共跳转
 *
 */
public abstract class JsonResponseCallback extends RequestCallBack<String> {

    public static final String TYPE_SUCCESS = "0";

    public static final String TPYE_OPERATE_SUCCESS = "200";
    public static final String TPYE_PHONE_NUM_REGIEST = "106";
    public static final String TPYE_RE_LOGIN = "118";

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        // A body that is not JSON or lacks "status" is only logged by printStackTrace, and the
        // subclass is still called with it.
        try {

            JSONObject jsonObject = new JSONObject(responseInfo.result);

            LogUtil.d("onSuccess方法中 :  " + responseInfo.result);

            if (responseInfo != null) {
                String type = jsonObject.getString("status");

                if (TPYE_RE_LOGIN.equals(type)) {
                    String res = JsonUtil.getJsonValue(responseInfo.result, "res").toString();
                    ToastUtil.showLongToast(AppContext.getContext(), res);
                    AppManager.getInstance().exit();
                    return;
                } else if (TPYE_OPERATE_SUCCESS.equals(type) || TYPE_SUCCESS.equals(type)) {

                } else {
                    String res = JsonUtil.getJsonValue(responseInfo.result, "res").toString();
                    ToastUtil.showLongToast(AppContext.getContext(), res);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        onSuccess(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }

    public abstract void onSuccess(String result);

    @Override
    public void onStart() {
        super.onStart();
    }
}
