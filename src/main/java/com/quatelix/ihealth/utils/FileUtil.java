/*
 * Builds app storage paths and creates them on demand, plus small file helpers. getDownloadDir,
 * getImageDir and getCacheDir all go through getDir. getDir uses the external iHealth root when
 * storage is mounted, otherwise the context cache path, then appends the subfolder and returns
 * null if the folder cannot be made. copyDB copies a named asset into internal files once.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {
	
	private final static String TAG = "FileUtil";
	
	/**
	 * SDCard是否可用
	 */
	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 获取下载路径
	 */
	public static final String DOWNLOAD_DIR = "download";
	public static String getDownloadDir(Context context) {
		return getDir(context, DOWNLOAD_DIR);
	}
	
	
	/**
	 * 获取图片存放路径
	 */
	public static final String IMAGE_DIR = "image";
	public static String getImageDir(Context context) {
		return getDir(context, IMAGE_DIR);
	}
	
	
	/**
	 * 获取缓存目录
	 */
	public static final String CACHE_DIR = "cache";
	public static String getCacheDir(Context context) {
		return getDir(context, CACHE_DIR);
	}
	
	public static String getDir(Context context, String dir) {
		StringBuilder builder = new StringBuilder();
		// For example, with storage mounted, dir "image" gives the external storage path followed
		// by iHealth/image/.
		if (isSDCardAvailable()) {
			builder.append(getExternalStoragePath());
		} else {
			// If getCachePath returns null, append writes the text "null", giving a relative path
			// such as "nullcache/".
			builder.append(getCachePath(context));
		}
		builder.append(dir).append(File.separator);
		String path = builder.toString();
		// Callers must handle null, returned when the folder neither exists nor could be created.
		return !createDirs(path) ? null : path;
	}
	
	
	/**
	 * SDCard路径
	 */
	public static final String ROOT_DIR = "iHealth";
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR + File.separator;
	}
	
	/**
	 * /data/data/<包名>/cache目录
	 */
	public static String getCachePath(Context context) {
		File cacheFile = context.getCacheDir();
		if (cacheFile == null) return null;
		StringBuilder builder = new StringBuilder();
		builder.append(cacheFile.getAbsolutePath()).append("/");
		return builder.toString();
	}
	
	/**
	 * 生成目录
	 * @param path
	 */
	public static boolean createDirs(String path) {
		File file = new File(path);
		// An existing folder counts as success; if a regular file already sits at the path, mkdirs
		// returns false.
		if (file.exists() && file.isDirectory()) {
			return true;
		}
		return file.mkdirs();
	}
	
	/**
	 * 生成文件
	 * @param filePath
	 */
	public static boolean createFile(String filePath) {
		File file = new File(filePath);
		// An existing regular file is left untouched and reported as success.
		if (file.exists() && !file.isDirectory()) {
			return true;
		}
		String parent = file.getParent();
		File parentFile = new File(parent);
		if (!parentFile.exists() || !parentFile.isDirectory()) {
			parentFile.mkdirs();
		}
		try {
			// The boolean from createNewFile is not checked, so true means only that no exception
			// was thrown, for example from a missing parent.
			file.createNewFile();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isExistFile(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
	public static void deleteFile(Context context, String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
	
	/**
	 * 复制DB文件到内部存储器.
	 */
	public static void copyDB(String dbName) {
		try {
			File dbFile = new File(AppContext.getContext().getFilesDir(), dbName);
			// Copies only when the file is missing or empty, so an existing non-empty database is
			// never overwritten.
			if (!dbFile.exists() || dbFile.length() <= 0) {
				byte[] bs = new byte[1024];
				int temp = 0;
				InputStream myInput = AppContext.getContext().getAssets().open(dbName);
				FileOutputStream myOutputStream = AppContext.getContext().openFileOutput(dbName, Context.MODE_PRIVATE);
				// Reads in 1024-byte chunks and writes only the temp bytes each read returned,
				// until read gives -1.
				while ((temp = myInput.read(bs)) != -1) {
					myOutputStream.write(bs, 0, temp);
				}
				myInput.close();
				myOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
