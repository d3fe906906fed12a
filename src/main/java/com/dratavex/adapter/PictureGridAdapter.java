/*
 * Grid adapter for the pictures chosen in ImageSelection, with one cell per selected bitmap plus a
 * trailing add tile. refresh starts a LoadPicturesRunnable thread, which fills the static bitmap
 * list and posts what=1 messages to refreshHandler; that handler calls notifyDataSetChanged on its
 * own thread.
 */
package com.dratavex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.widget.picture.ImageSelection;

/**
 * 图片选择
 * 
 */
@SuppressLint("HandlerLeak") public class PictureGridAdapter extends BaseAdapter {
	Context context;
	public class GridViewHolder {
		public ImageView imageView;
	}

	private boolean selecting;
	
	public PictureGridAdapter(Context context) {
		this.context = context;

	}

	public boolean isSelecting() {
		return selecting;
	}

	public void setSelecting(boolean selecting) {
		this.selecting = selecting;
	}
	
	public void refresh() {
		loadPicturesAsync();
	}

	@Override
	public int getCount() {
		// The extra one is the trailing add tile, so an empty selection still shows one cell.
		return ImageSelection.selectedBitmaps.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	private int selectedIndex = -1;

	public void setSelectedIndex(int i) {
		selectedIndex = i;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tiezi_post, parent, false);
			holder = new GridViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		holder.imageView.setVisibility(View.VISIBLE);
		if (position == ImageSelection.selectedBitmaps.size()) {
			// A trailing slot at position 6 means six bitmaps are already shown, so the add tile
			// is hidden instead of drawn.
			if(position == 6){
				holder.imageView.setVisibility(View.GONE);
			} else{
				holder.imageView.setImageResource(R.drawable.pic_add);
			}
		}else {
			holder.imageView.setImageBitmap(ImageSelection.selectedBitmaps.get(position));
		}
		return convertView;
	}

	public void loadPicturesAsync() {
		Thread thread = new Thread(new LoadPicturesRunnable(this));
		thread.start();
	}
	
	/**
	 * It is created with the adapter, so it is bound to the Looper of the constructing thread;
	 * redraws requested by the loader thread run there.
	 */
	Handler refreshHandler = new RefreshHandler(this);
}
