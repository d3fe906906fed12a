/*
 * Fills a grid with one cell per entry, each showing a name and an icon fetched from the server
 * image path plus the entry's picurl. A null list is kept as null, and every count and lookup
 * checks for it, so the grid then shows nothing. Cells reuse their views through a holder stored
 * as the view's tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceMainItemEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ServiceMainGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ServiceMainItemEntity> entities;
	
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	
	public ServiceMainGridAdapter(ArrayList<ServiceMainItemEntity> entities,Context context){
		// Initialises the shared ImageLoader singleton. The round default head image covers
		// loading, empty and failed images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_circle)
		.showImageForEmptyUri(R.drawable.default_head_circle)
		.showImageOnFail(R.drawable.default_head_circle).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.entities = entities;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero cells, so getView is never asked for a position in that case and
		// can index the list directly.
		return entities==null?0:entities.size();
	}
	
	public ServiceMainItemEntity getEntity(int position){
		// Returns null for a null list; otherwise it returns the entry, with no bounds check
		// beyond the list's own.
		return entities==null?null:entities.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return entities==null?0:position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MainItemViewHolder viewHolder = null;
		LayoutInflater inflater=LayoutInflater.from(context);
		if(view==null){
			viewHolder = new MainItemViewHolder();
			view = inflater.inflate(R.layout.item_gridview_option, null);
			viewHolder.name = (TextView) view.findViewById(R.id.textView_name);
			viewHolder.icon = (ImageView) view.findViewById(R.id.imageView_icon);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (MainItemViewHolder) view.getTag();
		}
		
		ServiceMainItemEntity entity = entities.get(position);
		viewHolder.name.setText(entity.getName());
		
		// The picurl is appended to the server base, so a picurl of "a.png" is requested as
		// SERVER_IMAGE_URL followed by "a.png".
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+ entity.getPicurl(), viewHolder.icon, displayOptions);
		
		return view;
	}
	final class MainItemViewHolder{
		public TextView name;
		public ImageView icon;
	}
}
