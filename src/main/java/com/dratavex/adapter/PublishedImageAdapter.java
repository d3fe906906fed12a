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
 * Adapter for the picture grid of a post: every selected bitmap, then one trailing add tile.
 */
@SuppressLint("HandlerLeak")
public class PublishedImageAdapter extends BaseAdapter{
	private Context context;

	private int position=-1;
	private boolean editable;
	public boolean getEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public PublishedImageAdapter(Context context) {
		this.context = context;
	}

	public void refresh(){
		loadImages();
	}

	/**
	 * One slot more than the bitmaps, for the add tile.
	 */
	public int getCount() {
		return ImageSelection.selectedBitmaps.size() +1;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_published_post, parent, false);
			holder = new ViewHolder();
			holder.image=(ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
				if (position ==ImageSelection.selectedBitmaps.size()) {
					// With exactly four bitmaps the add tile is hidden, so no more than four can
					// be added here.
					if(position==4){
						holder.image.setVisibility(View.GONE);
					}else{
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
	 * A field initialiser runs in the constructor's thread, so this handler uses that thread's
	 * Looper; build the adapter on the UI thread.
	 */
	Handler handler = new ImageRefreshHandler(this);
	
    public void loadImages() {
        new Thread(new ImageLoadTask(this)).start();
    }
}
