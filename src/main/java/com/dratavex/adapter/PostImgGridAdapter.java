package com.dratavex.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The image grid of one post under the name the post lists use; the cells are ImageGridAdapter3's.
 */
public class PostImgGridAdapter extends ImageGridAdapter3 {

	public PostImgGridAdapter(ArrayList<String> imageUrls, Context context) {
		super(imageUrls, context);
	}
}
