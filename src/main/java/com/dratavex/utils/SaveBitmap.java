/*
 * Two static, mutable lists, of bitmaps and of strings.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SaveBitmap {
	
	public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
	
	public static ArrayList<String> files = new ArrayList<>();
}
