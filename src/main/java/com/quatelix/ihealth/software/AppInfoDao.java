/*
 * Static access to the AppDownloadBean table through the shared DbUtils client, whose static block
 * creates the table when the class loads. All three methods are synchronized on the class. A
 * DbException is printed and swallowed: findById then returns null, and save and update simply
 * return.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.database.DbClientHolder;
import com.quatelix.ihealth.model.AppDownloadBean;

/**
 * 下载应用表
 * 
 */
public class AppInfoDao {
	private static DbUtils mDbUtils = DbClientHolder.getDbClient();

	static {
		DbClientHolder.crateTable(AppDownloadBean.class);
	}
	
	public synchronized static AppDownloadBean findById(String id) {
		try {
			return mDbUtils.findById(AppDownloadBean.class, id);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized static void save(AppDownloadBean info) {
		try {
			mDbUtils.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized static void update(AppDownloadBean info) {
		try {
			mDbUtils.update(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
