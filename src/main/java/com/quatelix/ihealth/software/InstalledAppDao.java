/*
 * Stores SysContainAppInfo rows in the same Step.db database that DownloadDao uses, keyed by
 * package name; SoftwareItemHolder reads them to decide whether to show Open. All methods share
 * the DbUtils handle from the static block. Database errors are printed, lookups then return null
 * and writes are skipped. Unlike DownloadDao, these methods are not synchronized and send no
 * change notifications.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.utils.AppContext;

import java.util.List;

public class InstalledAppDao {
	private static DbUtils mDbUtils;
	static {
		if (mDbUtils == null) {
			DbUtils.DaoConfig mConfig = new DbUtils.DaoConfig(AppContext.getContext());
			mConfig.setDbVersion(2);
			mConfig.setDbName("Step.db");
			mConfig.setDbUpgradeListener(new DatabaseUpgradeListener());
			mDbUtils = DbUtils.create(mConfig);
		}
		try {
			mDbUtils.createTableIfNotExist(SysContainAppInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static SysContainAppInfo findByPkg(String pkgName) {
		try {
			// pkgName is looked up as the primary key, so at most one row is returned.
			return mDbUtils.findById(SysContainAppInfo.class,pkgName);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void save(SysContainAppInfo info){
		try {
			mDbUtils.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}
	
	public static void saveAll(List<SysContainAppInfo> infos){
		try {
			mDbUtils.saveAll(infos);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public static void update(SysContainAppInfo info){
		try {
			mDbUtils.update(info);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public static void delete(SysContainAppInfo info){
		try {
			mDbUtils.delete(info);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public static void deleteAllNotSystem(){
		try {
			// Keeps only the rows whose isSystem column is not "0".
			mDbUtils.delete(SysContainAppInfo.class, WhereBuilder.b("isSystem", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}
	
	public static void deleteAll(){
		try {
			mDbUtils.deleteAll(SysContainAppInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}


	}

	public static List<SysContainAppInfo> findAll(){
		try {
			return mDbUtils.findAll(Selector.from(SysContainAppInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;

	}
}
