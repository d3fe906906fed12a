/*
 * Writes bitmaps as JPEG, and raw or Base64-decoded bytes, to files, and reads a whole file back
 * into memory. Each method reports failure through its return value, null or false, after printing
 * the stack trace rather than throwing. Each closes its stream in finally through the shared close
 * helper. download decodes the text and hands the bytes to saveFile, and the three-argument
 * saveBitmap wraps the path form.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写：保存图片、读出文件内容、把收到的数据写成本地文件。
 */
public class FileDownloader {

	/**
	 * 把图片以 JPEG 存到 dir/fileName，目录不存在时创建。
	 *
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
		// dir and fileName are joined into one path, and the returned File is reduced to success
		// or failure.
		return saveBitmap(bitmap, new File(dir, fileName).getAbsolutePath()) != null;
	}

	/**
	 * 把图片以 JPEG 存到 path
	 *
	 * @return 保存的文件，失败时为 null
	 */
	public static File saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return null;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// The result of mkdirs is not checked. If the folder is still missing, opening the stream
		// fails with an IOException and the method returns null.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			// Any existing file at the path is truncated and overwritten.
			out = new FileOutputStream(file);
			// Quality 90 on the 0–100 scale; JPEG keeps no alpha channel. A false result from
			// compress also yields null.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 读出整个文件；文件不存在或读取失败时返回 null。
	 */
	public static byte[] readFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1. The whole file ends up in one array, so
			// a large file needs as much memory.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 把数据写到 dir/fileName，目录不存在时创建。
	 *
	 * @return 是否写成功
	 */
	public static boolean saveFile(byte[] data, String dir, String fileName) {
		if (data == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		OutputStream out = null;
		try {
			// Any existing file of that name is truncated and overwritten.
			out = new FileOutputStream(new File(folder, fileName));
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * 把消息里 Base64 编码的语音或图片解码后存到 dir/fileName。
	 */
	public static boolean download(String base64Data, String dir, String fileName) {
		if (base64Data == null) {
			return false;
		}
		try {
			// Base64.decode throws IllegalArgumentException on malformed input, which is caught
			// and reported as false. An input that decodes to no bytes still writes an empty file.
			return saveFile(Base64.decode(base64Data, Base64.DEFAULT), dir, fileName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Errors from close are only printed, so they never replace the result the method has already
	 * chosen.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
