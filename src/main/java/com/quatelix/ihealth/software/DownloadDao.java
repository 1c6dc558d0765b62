/*
 * Stores DownloadInfo rows in the Step.db database and notifies content observers of DOWNLOAD_URI
 * when rows change. Every method is synchronized on the class and uses the one DbUtils handle
 * built in the static block, so writes from download callbacks and reads from the UI never
 * interleave. Database errors are printed and swallowed: lookups then return null and writes are
 * skipped.
 */
package com.quatelix.ihealth.software;

import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.utils.AppContext;

import java.util.List;

public class DownloadDao {
	private static final String DOWNLOAD_OBSERVER = "content://com.quatelix.ihealth/download";
	public static final Uri DOWNLOAD_URI = Uri.parse(DOWNLOAD_OBSERVER);
	private static DbUtils mDbUtils;
	static {
		if (mDbUtils == null) {
			DbUtils.DaoConfig mConfig = new DbUtils.DaoConfig(AppContext.getContext());
			mConfig.setDbVersion(2);
			mConfig.setDbName("Step.db");
			mConfig.setDbUpgradeListener(new DownloadDbUpgradeListener());
			mDbUtils = DbUtils.create(mConfig);
		}
		try {
			// The table is created after the handle is built, so it exists even when
			// DownloadDbUpgradeListener has just dropped it.
			mDbUtils.createTableIfNotExist(DownloadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized static DownloadInfo get(String id){
		try {
			return mDbUtils.findById(DownloadInfo.class,id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static DownloadInfo findByPkg(String packagename) {
		try {
			return mDbUtils.findFirst(Selector.from(DownloadInfo.class).where("pkgName", "=", packagename));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized static void save(DownloadInfo info){
		try {
			mDbUtils.save(info);
			AppContext.getContext().getContentResolver().notifyChange(DOWNLOAD_URI, null);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public synchronized static void update(DownloadInfo info){
		try {
			mDbUtils.update(info);
			// Progress ticks write the row without notifying. For example, with appSize 5000000,
			// only the writes at currentSize 0 and at 5000000 reach DOWNLOAD_URI observers.
			if(info.currentSize == 0 || info.currentSize == info.appSize){	//仅在开始，结束下载时通知前端。
				AppContext.getContext().getContentResolver().notifyChange(DOWNLOAD_URI, null);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public synchronized static void delete(DownloadInfo info){
		try {
			mDbUtils.delete(info);
			AppContext.getContext().getContentResolver().notifyChange(DOWNLOAD_URI, null);
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}

	public synchronized static void deleteById(String id){
		try {
			mDbUtils.deleteById(DownloadInfo.class,id);
			AppContext.getContext().getContentResolver().notifyChange(DOWNLOAD_URI, null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public synchronized static List<DownloadInfo> findAll(){
		try {
			return mDbUtils.findAll(DownloadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Matches rows whose downloadState equals any of the first five arguments. Callers must pass
	 * at least five, because fewer throws ArrayIndexOutOfBoundsException, which the DbException
	 * handler does not catch.
	 */
	public synchronized static List<DownloadInfo> findAllConditionStatus(int... status){
		try {
			// 按传入的前五个状态查询
			return mDbUtils.findAll(Selector.from(DownloadInfo.class)
					.where("downloadState", "=", status[0])
					.or("downloadState", "=", status[1]).or("downloadState", "=", status[2])
					.or("downloadState", "=", status[3]).or("downloadState", "=", status[4]));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Deletes each matching row one by one, and unlike delete it sends no change notification.
	 */
	public synchronized static void deleteAllConditionStatus(int... status) {
		try {
			List<DownloadInfo> infos = findAllConditionStatus(status);
			if (infos == null) {
				return;
			}
			for (DownloadInfo downloadInfo : infos) {
				mDbUtils.delete(downloadInfo);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


}
