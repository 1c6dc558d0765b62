package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in and sharing service): result codes of a share.
 */
public class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_ERROR_CANCEL = 40000;
    public static final int ST_CODE_ERROR_NOT_INSTALL = 40001;
    public static final int ST_CODE_ERROR = 40002;
}
