package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in and sharing service): the platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, DOUBAN
}
