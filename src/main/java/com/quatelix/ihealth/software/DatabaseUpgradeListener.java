/*
 * Whatever the old and new versions are, an upgrade drops the SysContainAppInfo table; a
 * DbException is printed and swallowed, so onUpgrade returns normally.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 数据库升级时删除已安装应用信息表
 */
class DatabaseUpgradeListener implements DbUtils.DbUpgradeListener {
	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		try {
			db.dropTable(SysContainAppInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
