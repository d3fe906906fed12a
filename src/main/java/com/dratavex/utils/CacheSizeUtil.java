/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively; both directories themselves are kept.
 */
package com.dratavex.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理
 */
public class CacheSizeUtil {

	/**
	 * 缓存大小，如 "1.25M"
	 */
	public static String getCacheSize(Context context) {
		// The external cache directory may be null, for example without external storage;
		// getFolderSize counts it as 0.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		// Example: 1,310,720 bytes is 1310720 / 1048576 = 1.25, formatted as "1.25M".
		return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M";
	}

	/**
	 * 删除缓存目录下的所有文件，目录本身保留
	 */
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for unreadable directories, which then count as 0 bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Each child is emptied first, since a directory must be empty before delete
				// succeeds; for a plain file this call returns at once.
				deleteContents(child);
				// The result of delete is ignored, so a file that cannot be removed stays behind
				// silently.
				child.delete();
			}
		}
	}
}
