/*
 * Process-wide static lists of bitmaps and path strings, shared by every class that uses them.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SelectedImages {
	public static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static ArrayList<String> paths = new ArrayList<String>();
}
