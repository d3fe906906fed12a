/*
 * Backs a photo grid for a house listing, holding up to four bitmaps plus a trailing add tile. The
 * image list is never null: the constructor and update replace a null or empty input with a new
 * list, and clear starts a fresh one. clear, addPic and a non-empty update each notify the grid to
 * redraw.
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

/**
 * 房产发布图片适配器
 * 
 * 
 */
public class HousePublishGridViewAdapter extends BaseAdapter {

	Context context;
	private ArrayList<Bitmap> images;

	public HousePublishGridViewAdapter(Context context,
			ArrayList<Bitmap> images) {
		this.context = context;
		if (images == null || images.size() == 0) {
			this.images = new ArrayList<Bitmap>();
		} else {

			this.images = images;
		}

	}

	public void clear() {

		images = new ArrayList<Bitmap>();
		notifyDataSetChanged();

	}

	public void update(ArrayList<Bitmap> images) {
		context = context;
		if (images == null || images.size() == 0) {
			this.images = new ArrayList<Bitmap>();
		} else {

			this.images = images;
			notifyDataSetChanged();
		}

	}

	public void addPic(Bitmap bmp) {
		images.add(bmp);
		notifyDataSetChanged();

	}
	
	public int getImageSize(){
		return images.size();
	}

	@Override
	public int getCount() {
		// Adds one cell for the add tile until four images fill the grid. For example, 2 images
		// give 3 cells and 4 images give 4.
		return images.size() != 4 ? images.size() + 1 : 4;
	}

	@Override
	public Bitmap getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new view is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.myself_gridview_item, null);
		ImageView iv = (ImageView)view.findViewById(R.id.iv);
		if (images.size() == 0) {
			iv.setImageResource(R.drawable.pic_add);

		} else {
			if (images.size() == 4) {
				iv.setImageBitmap(getItem(position));
			} else {
				// The last cell shows the add icon, so getItem is only called at positions that
				// hold an image.
				if (position == getCount() - 1) {
					iv.setImageResource(R.drawable.pic_add);
				} else {
					iv.setImageBitmap(getItem(position));
				}
			}

		}

		return view;
	}
}
