/*
 * Database row keyed by package name (the xUtils @Id) that holds a download state and a version
 * string. clone builds a new row by copying those three fields from a DownloadInfo, and toString
 * prints them.
 */
package com.quatelix.ihealth.software;

/**
 * <p>
 * 文件名称：SysContainAppInfo.java
 * </p>
 * <p>
 * 文件描述：包含在ROM中的App安装信息
 * </p>
 * 
 */
public class SysContainAppInfo {
    /**
     * pkgName：应用包名
     */
    @com.lidroid.xutils.db.annotation.Id
    public String pkgName;
    /**
     * downloadState：下载状态
     */
    public int downloadState = DownloadManager.STATE_OPEN;
    /**
     * appVersion：当前App版本字符
     */
    public String appVersion;
    
    /**
     * The strings are shared, not copied, and the new row is not saved here. A null downloadInfo
     * throws NullPointerException.
     */
    public static SysContainAppInfo clone(DownloadInfo downloadInfo) {
        SysContainAppInfo sysContainAppInfo = new SysContainAppInfo();
        sysContainAppInfo.pkgName = downloadInfo.pkgName;
        sysContainAppInfo.downloadState = downloadInfo.downloadState;
        sysContainAppInfo.appVersion = downloadInfo.appVersion;
        return sysContainAppInfo;
    }
    
    @Override
    public String toString() {
        return "SysContainAppInfo [pkgName=" + pkgName + ", downloadState=" + downloadState 
                + ", appVersion=" + appVersion + "]";
    }
}
