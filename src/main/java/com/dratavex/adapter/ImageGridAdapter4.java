/*
 * Supplies a grid of images from a list of path strings, loading each into its cell through the
 * shared ImageLoader2 instance. The mode given to the constructor picks which of two cell layouts
 * is inflated. Both layouts must contain an ImageView with id album_image. That view is cached in
 * an ImageHolder tag, so recycled cells skip the lookup.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class ImageGridAdapter4 extends BaseAdapter {

	ArrayList<String> paths;
        
        int mode;
        
        LayoutInflater   inflater;

	
        public ImageGridAdapter4(ArrayList<String> paths, Context context,int mode) {
		this.paths = paths;
                this.mode = mode;
                inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// A null path list counts as an empty grid, but getPath and getItem still need a non-null
		// list.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getPath(position);
	}
	
	public String getPath(int position){
		return this.paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

                ImageHolder holder = null;
		if (convertView == null) {
                        holder = new ImageHolder();
                        // mode 1 uses the post layout, anything else the complaint layout
                       	if(mode==1){
                        // Inflating against the parent without attaching it lets the grid's layout
                        // params apply to the cell.
                        convertView = inflater.inflate(R.layout.tiezidetail_image_gridview_item, parent, false);
                        }else{
                       convertView = inflater.inflate(R.layout.tousudetail_image_gridview_item, parent, false);
                        }
                        holder.image = (ImageView)convertView.findViewById(R.id.album_image);
                        convertView.setTag(holder);

                } else {
                        holder = (ImageHolder)convertView.getTag();
                }	
                
                // The image is reloaded on every bind, so a recycled cell shows this position's
                // path and not its old one.
                String path = this.getPath(position);

                ImageLoader2.getInstance().displayImage(holder.image, path);
		return convertView;
	}
        
         class ImageHolder {
                ImageView image;
        }

}
