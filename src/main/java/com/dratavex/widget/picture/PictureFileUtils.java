/*
 * Writes bitmaps as JPEG files into one folder on external storage and deletes them one at a time
 * or all at once. Failures stay silent: a folder that cannot be made skips the save, IO errors are
 * only printed, and delete results are ignored.
 */
package com.dratavex.widget.picture;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder where picked pictures are saved as compressed JPEG copies before upload
 * (name + ".JPEG"), and its clean-up.
 */
public class PictureFileUtils {

	/**
	 * Ends with a slash, so names are appended to it directly.
	 */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/dratavex/pictures/";
	// The same folder under the names some screens use.
	public static final String savePath = SDPATH;
	public static final String PICTURE_DIR = SDPATH;

	private static final int JPEG_QUALITY = 90;

	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(SDPATH);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			// The stream is closed in finally, so it is released even when compress or flush
			// throws.
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes one saved file, given its name with extension. */
	public static void deleteFile(String fileName) {
		// fileName must carry the extension that saveBitmap adds, such as "a.JPEG" for name "a".
		File file = new File(SDPATH + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	/** Deletes every saved picture and the folder. */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		if (!dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	// deleteDir under the names some screens use.
	public static void clear() {
		deleteDir();
	}

	public static void clearAll() {
		deleteDir();
	}

	public static void clearCache() {
		deleteDir();
	}

	public static void clearSavedFiles() {
		deleteDir();
	}
}
