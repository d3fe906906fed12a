package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The grid of picked pictures under the name HousePublishActivity uses; the cells are MainGridViewAdapter's.
 */
public class ImageGridAdapter2 extends MainGridViewAdapter {

	public ImageGridAdapter2(Context context, ArrayList<Bitmap> images, ArrayList<String> files) {
		super(context, images, files);
	}
}
