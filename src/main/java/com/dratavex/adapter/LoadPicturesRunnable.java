/*
 * Decodes, on a background thread, each selected picture path not yet loaded, appends its bitmap
 * to ImageSelection.selectedBitmaps, saves a copy named after the file and asks the grid to
 * redraw; ImageSelection.selectedCount is the loop's cursor.
 */
package com.dratavex.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;

class LoadPicturesRunnable implements Runnable {

	final PictureGridAdapter adapter;

	public void run() {
		while (ImageSelection.selectedCount != ImageSelection.selectedPaths.size()) {
			int index = ImageSelection.selectedCount;
			try {
				String imgPath = ImageSelection.selectedPaths.get(ImageSelection.selectedCount);
				Logger2.debugLog("path---------------" + imgPath);
				if (imgPath != null && !imgPath.equals("")) {
					Bitmap bitmap = null;
					
					bitmap = ImageSelection.decodeSampledBitmap(imgPath);
					
					ImageSelection.selectedBitmaps.add(bitmap);
					PictureFileUtils.saveBitmap(bitmap,
							fileNameWithoutExtension(imgPath) + "");
					ImageSelection.selectedCount = ImageSelection.selectedCount + 1;

					Message message = new Message();
					message.what = 1;
					adapter.refreshHandler.sendMessage(message);
				} else {
					// 路径为空时提示并停止加载，不再发送刷新消息
					ToastUtils.showToast(adapter.context, "存储空间不足，拍照存储失败");
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Advance past the failing path only if the try block had not done so already, so
				// the loop moves on instead of retrying the same path forever.
				if (ImageSelection.selectedCount == index) {
					ImageSelection.selectedCount = index + 1;
				}
			}
		}
		Message message = new Message();
		message.what = 1;
		adapter.refreshHandler.sendMessage(message);
	}

	LoadPicturesRunnable(PictureGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Example: "/sdcard/DCIM/a.jpg" gives "a"; for "/x.y/file" the last dot comes before the last
	 * slash, so end becomes the length and "file" is returned.
	 */
	private static String fileNameWithoutExtension(String path) {
		int start = path.lastIndexOf("/") + 1;
		int end = path.lastIndexOf(".");
		if (end < start) {
			end = path.length();
		}
		return path.substring(start, end);
	}
}
