/*
 * On any schema version change this drops the DownloadInfo table, and DownloadDao then recreates
 * it empty, so all stored download progress is discarded.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class DownloadDbUpgradeListener implements DbUtils.DbUpgradeListener {
	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		try {
			db.dropTable(DownloadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
