package com.dratavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {


	/**
	 * 按照一定的宽高比例加载bitmap
	 *
	 * @param imgPath 图片路径
	 * @return bitmap
	 */
	public static Bitmap loadSampledBitmap(String imgPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		//只取得图片的大小
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(imgPath, options);
		options.inJustDecodeBounds = false;

		//缩放要求的图像大小上的比例
		int sampleScaling = 1;
		float w = 480f;
		float h = 800f;
		int width = options.outWidth;
		int height = options.outHeight;
		// Only the longer side is checked, against 480 for landscape and 800 for portrait or
		// square images. For example, 1920x1080 gives 1920 / 480 =
		// 4 and decodes to about 480x270.
		if (width > height && width > w)
			sampleScaling = (int) (options.outWidth / w);
		else if (width <= height && height > h)
			sampleScaling = (int) (options.outHeight / h);
		else sampleScaling = 1;

		// Keeps inSampleSize at least 1.
		if (sampleScaling <= 0) sampleScaling = 1;
		options.inSampleSize = sampleScaling;//设定缩放比例
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		//使其缩放前的bitmap能够回收
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(imgPath, options);
	}

	/**
	 * 压缩图片到 50k 以内
	 *
	 * @param bitmap 原始bitmap
	 * @return 返回压缩后的bitmap
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		// Starts at JPEG quality 100.
		return compressBitmapToLimit(bitmap, 100);
	}

	/**
	 * 以 jpeg 格式逐步降低质量压缩图片，直到不超过 50k
	 *
	 * @param bitmap 原始bitmap
	 * @param sizePerLimit 初始压缩质量，每次递减 10
	 * @return 返回压缩好的bitmap
	 */
	public static Bitmap compressBitmapToLimit(Bitmap bitmap, int sizePerLimit) {
		if (bitmap == null) return null;

		Bitmap ret = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, sizePerLimit, baos);
			// This uses integer division, so the loop stops once the JPEG is under 52224 bytes,
			// since 52223 / 1024 is 50. Quality drops by 10 on each pass.
			while (baos.toByteArray().length / 1024 > 50 && sizePerLimit >= 0) {
				baos.reset();//重置baos即清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, sizePerLimit, baos);// 将该bitmap质量压缩到输出流中

				sizePerLimit -= 10;
			}

			// The result is decoded again from the compressed bytes, so it carries the JPEG
			// quality loss. It is null if any step throws.
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			ret = BitmapFactory.decodeStream(isBm, null, null);

			baos.flush();
			baos.close();
			isBm.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 将 Drawable 转为 bitmap，仅支持 BitmapDrawable 与 NinePatchDrawable，其余返回 null
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;
		// This returns the bitmap held by the drawable itself, not a new one.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			bitmap = bitmapDrawable.getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			// Non-opaque nine-patches need ARGB_8888 to keep their alpha, and opaque ones use the
			// smaller RGB_565.
			bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ?
									Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// A drawable draws only into its bounds, so the bounds must cover the whole bitmap
			// before drawing.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * 缩放 bitmap 到指定尺寸
	 *
	 * @param bitmap 源 bitmap
	 * @param newWidth 目标宽度
	 * @param newHeight 目标高度
	 * @return 缩放处理过的 bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();

		//计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Each axis is scaled on its own, so the aspect ratio is not kept. For example, 200x100 to
		// 100x100 gives factors 0.5 and 1.0.
		float scaleHeight = ((float) newHeight) / height;

		//取得想要缩放的 matrix 参数
		matrix.postScale(scaleWidth, scaleHeight);

		//得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * bitmap 以 jpeg 格式转 base64
	 *
	 * @param bitmap 图片
	 * @return base64 字符串，bitmap 为 null 或出错时返回 null
	 */
	public static String bitmapToBase64Jpeg(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				// ByteArrayOutputStream.close has no effect, so toByteArray still works after it.
				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT wraps the output with line breaks.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * bitmap 以 png 格式转 base64
	 *
	 * @param bitmap 图片
	 * @return base64 字符串，bitmap 为 null 时返回空字符串
	 */
	public static String bitmapToBase64Png(Bitmap bitmap) {
		String result = "";
		// Unlike the JPEG variant, a null bitmap gives an empty string here, not null.
		if(bitmap == null){
			return result;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

		return result;
	}



	private static final String homeImageFileNamePrefix = "home_";

	/**
	 * 生成以 home_ 开头、带时间戳的图片名
	 *
	 * @return jpg后缀的图片名
	 */
	public static String generateHomeImageName() {
		// Names have one-second resolution, so two calls within the same second return the same
		// name.
		return homeImageFileNamePrefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
	}

	/**
	 * 生成图片名 带后缀
	 *
	 * @param suffix 后缀
	 * @return 图片名
	 */
	public static String generateHomeImageNameWithSuffix(String suffix) {
		return homeImageFileNamePrefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + suffix + ".jpg";
	}

	public static String getStorageDirectory() {
		String dir = "";

		// 得到當前外部儲存裝置的目錄
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// An empty string is returned when external storage is not mounted. mkdir creates only
			// the last level, and its result is not checked.
			dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/estate/";
			File fdir = new File(dir);
			if (!fdir.exists()) fdir.mkdir();
		}

		return dir;
	}
}
