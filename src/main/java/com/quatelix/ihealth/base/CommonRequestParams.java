/*
 * Request parameters preloaded with five device fields as POST body values: brand, model, device
 * id, IMSI and platform, all read from SystemUtil. Callers add their own parameters on top.
 */
package com.quatelix.ihealth.base;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.quatelix.ihealth.utils.SystemUtil;

/**
 * 网络请求处理公共参数类
 */
public class CommonRequestParams extends RequestParams {

    /**
     *
     * @param context  context
     */
    public CommonRequestParams(Context context){

        addBodyParameter("man", SystemUtil.getBrand());                  //手机品牌
        addBodyParameter("model", SystemUtil.getPhoneModel());           //手机型号
        addBodyParameter("devid", SystemUtil.getDeviceId(context)); //手机ID
        // A null IMSI is sent as an empty string.
        addBodyParameter("imsi", SystemUtil.getImsiId(context)==null?"":SystemUtil.getImsiId(context)); //imsi码
        addBodyParameter("platform", SystemUtil.getPlatform());          //平台号

    }
}
