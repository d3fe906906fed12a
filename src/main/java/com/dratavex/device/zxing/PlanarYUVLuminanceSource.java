package com.dratavex.device.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 这个对象继承了LunminanceSource对象，作为zxing会使用  解码一个编码在一个3D字节数组里的强度的成分
 * 灰度平面当保存相机传递进来的数据的时候
 *
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
	/**
	 * Read as one byte per pixel, with rows dataWidth bytes apart, starting at index 0.
	 */
	private final byte[] yuvData;// 用来记录屏幕或者图片的数据
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		// The crop must fit inside the frame; for example, left 100 plus width 500 may not exceed
		// a dataWidth of 600.
		if (left + width <= dataWidth && top + height <= dataHeight) {// 分配位图中扫描的图像数据
			this.yuvData = yuvData;
			this.dataWidth = dataWidth;
			this.dataHeight = dataHeight;
			this.left = left;
			this.top = top;
		} else {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
	}

	// 匹配相关的一行和LunminanceSource，从这个类复制
	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y >= 0 && y < getHeight()) {
			int width = getWidth();
			// The caller's buffer is reused when it is big enough; only its first width bytes are
			// written.
			if (row == null || row.length < width) {
				row = new byte[width];
			}
			// Row y of the crop starts at (top + y) * dataWidth + left; for example, top 10, y 2,
			// dataWidth 640 and left 20 give 7700.
			int offset = (top + y) * dataWidth + left;
			System.arraycopy(yuvData, offset, row, 0, width);    // 进行数组复制操作
			return row;
		} else {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
	}

	// 返回整个图片的矩阵，代表亮度
	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		// If the caller asks for the entire underlying image, save the copy and give them the
		// original data. The docs specifically warn that result.length must be ignored.
		// 如果调用的请求整个基础图像，然后给他们原来拷贝并保存数据，文档中特别警告result.length必须被忽略
		if (width == dataWidth && height == dataHeight) {
			// This returns the backing array itself, so writes to it change this source's data.
			return yuvData;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;

		// If the width matches the full width of the underlying data, perform a single copy.
		if (width == dataWidth) {    // 进行一次赋值
			System.arraycopy(yuvData, inputOffset, matrix, 0, area);// 进行数组复制操作
			return matrix;    // 返回新创建的字节数组
		}

		// Otherwise copy one cropped row at a time.
		byte[] yuv = yuvData;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);    // 进行数组复制操作
			// Advance by the full frame width, not by the crop width.
			inputOffset += dataWidth;
		}
		return matrix;    // 返回新创建的字节数组
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	public int getDataWidth() {
		return dataWidth;
	}

	public int getDataHeight() {
		return dataHeight;
	}

	// 一个缩略图
	public Bitmap renderCroppedGreyscaleBitmap() {

		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];

		byte[] yuv = yuvData;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = yuv[inputOffset + x] & 0xff;    // 取得最低字节的数据，即0-255之内的灰度值
				// 65793 is 0x010101; grey 128 gives 0x808080.
				int greyInt = grey * 65793;// 灰度值复制到RGB三个分量

				// 0xFF000000 makes every pixel fully opaque.
				pixels[outputOffset + x] = 0xFF000000 | greyInt;// 24位真彩色颜色或运算
			}
			inputOffset += dataWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
