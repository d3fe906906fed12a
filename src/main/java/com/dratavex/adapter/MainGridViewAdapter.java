/*
 * Backs a grid of picked bitmaps that ends with an add tile until four images are held. The images
 * list supplies every picture cell. The files list is kept alongside it and grows through addFile.
 * clear and refresh swap in new lists, and every method that changes data calls
 * notifyDataSetChanged so the grid redraws.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;

import java.util.ArrayList;

public class MainGridViewAdapter extends BaseAdapter {
	private ArrayList<Bitmap> images;
	private ArrayList<String> files;
	Context context;

	public MainGridViewAdapter(Context context, ArrayList<Bitmap> images,
			ArrayList<String> files) {
		super();
		this.context = context;
		// A null or empty list is replaced by a new list, so addBitmap and addFile can always append.
		// A non-empty list is kept by reference.
		if (images == null) {
			this.images = new ArrayList<Bitmap>();
		} else if (images.size() == 0) {
			this.images = new ArrayList<Bitmap>();
		} else {
			this.images = images;
		}

		if (files == null) {
			this.files = new ArrayList<String>();
		} else if (files.size() == 0) {
			this.files = new ArrayList<String>();
		} else {
			this.files = files;
		}
	}

	public void clear() {
		images = new ArrayList<Bitmap>();
		files = new ArrayList<String>();
		notifyDataSetChanged();
	}

	/**
	 * Uses the constructor's rule: null or empty input resets the field to a fresh list. Otherwise
	 * the caller's list is adopted by reference, so later edits to it show on the next redraw.
	 */
	public void refresh(ArrayList<Bitmap> images, ArrayList<String> files) {
		context = context;
		if (images == null) {
			this.images = new ArrayList<Bitmap>();
		} else if (images.size() == 0) {
			this.images = new ArrayList<Bitmap>();
		} else {
			this.images = images;
			notifyDataSetChanged();
		}

		if (files == null) {
			this.files = new ArrayList<String>();
		} else if (files.size() == 0) {
			this.files = new ArrayList<String>();
		} else {
			this.files = files;
			notifyDataSetChanged();
		}
		notifyDataSetChanged();
	}

	public void addBitmap(Bitmap bmp) {
		images.add(bmp);
		notifyDataSetChanged();
	}

	public void addFile(String file) {
		files.add(file);
		notifyDataSetChanged();
	}

	/**
	 * Counts real images only, whereas getCount includes the add tile.
	 */
	public int getImageCount() {
		return images.size();
	}

	@Override
	public int getCount() {

		// Example: 2 images give 3 cells, two pictures plus the add tile, while 4 images give
		// exactly 4 cells and no add tile.
		return images.size() != 4 ? images.size() + 1 : 4;
	}

	@Override
	public Bitmap getItem(int position) {
		// Valid only for positions below images.size(), and getView never passes the add tile's
		// position here.
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no recycled state
		// needs resetting.
		View view = LayoutInflater.from(context).inflate(
				R.layout.myself_gridview_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);

		if (images.size() == 0) {// 无图
			iv.setImageResource(R.drawable.pic_add);
		} else if (images.size() == 4) {// 4张图，最后一张加号不显示
			iv.setImageBitmap(getItem(position));
		} else if (position == getCount() - 1) {// 加号显示
			iv.setImageResource(R.drawable.pic_add);
		} else {// 显示图
			iv.setImageBitmap(getItem(position));
		}

		return view;
	}
}
