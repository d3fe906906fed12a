/*
 * Builds three fixed format lists in a static block: four retail formats; the eight
 * one-dimensional formats made of those four plus four more; and QR code alone.
 */
package com.dratavex.device.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * 扫描格式: the groups of barcode formats the scanner tries.
 */
final class DecodeFormatManager {
	static final Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>();
	static final Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>();
	static final Vector<BarcodeFormat> qrCodeFormats = new Vector<BarcodeFormat>();

	static {
		productFormats.add(BarcodeFormat.UPC_A);
		productFormats.add(BarcodeFormat.UPC_E);
		productFormats.add(BarcodeFormat.EAN_13);
		productFormats.add(BarcodeFormat.EAN_8);
		// Must follow the four retail adds, so that the one-dimensional list includes them.
		oneDFormats.addAll(productFormats);
		oneDFormats.add(BarcodeFormat.CODE_39);
		oneDFormats.add(BarcodeFormat.CODE_93);
		oneDFormats.add(BarcodeFormat.CODE_128);
		oneDFormats.add(BarcodeFormat.ITF);
		qrCodeFormats.add(BarcodeFormat.QR_CODE);
	}

	private DecodeFormatManager() {
	}
}
