/*
 * Feeds a picture grid from the shared ImageSelection lists. It shows one cell per decoded bitmap
 * plus a trailing add-picture cell, which is hidden once maxCount pictures are shown. loadImages
 * starts an EvaluateImageLoadTask on a new thread, which decodes pending paths into
 * ImageSelection.selectedBitmaps and sends what=1 messages to handler. EvaluateRefreshHandler
 * turns each message into notifyDataSetChanged, so the grid redraws as each picture arrives.
 * position and editable are only stored and returned.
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

@SuppressLint("HandlerLeak")
public class EvaluateImageAdapter extends BaseAdapter{
	private int position=-1;
	private boolean editable;
	/**
	 * Checked only against the trailing cell's index: with the default 5 and five bitmaps,
	 * getCount is 6 and the cell at position 5 is hidden.
	 */
	private int maxCount = 5;
	private LayoutInflater inflater;
	
	public EvaluateImageAdapter(Context context) {
		inflater= LayoutInflater.from(context);
	}
	
	public void setMaxCount(int count){
		this.maxCount = count;
	}

	public boolean getEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void refresh(){
		loadImages();
	}

	public int getCount() {
		// The extra 1 is the add cell, so an empty selection still yields one cell.
		return ImageSelection.selectedBitmaps.size() + 1;
	}

	public Object getItem(int position) {return null;}

	public long getItemId(int position) {
		return 0;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	public int getPosition() {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_evaluate_grida, parent, false);
			holder = new ViewHolder();
			holder.image=(ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
        if (position == ImageSelection.selectedBitmaps.size()) {
            if (position == maxCount) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setImageResource(R.drawable.pic_add);
                holder.image.setVisibility(View.VISIBLE);
            }
        } else {
        	holder.image.setImageBitmap(ImageSelection.selectedBitmaps.get(position));
        	holder.image.setVisibility(View.VISIBLE);
        }
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}
	
	/**
	 * Built during construction with the no-argument Handler constructor, so it is bound to the
	 * Looper of the thread creating the adapter, and load-thread messages are handled there.
	 */
	Handler handler = new EvaluateRefreshHandler(this);
    
    public void loadImages() {
        new Thread(new EvaluateImageLoadTask(this)).start();
    }
}
