/*
 * Backs a grid of bitmaps that ends with an add tile until four bitmaps are held; getCount and
 * getView share this rule. Each getView call inflates a new cell rather than reusing convertView.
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

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<Bitmap> bitmaps;
    Context context;

    public ImageGridAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        super();
        this.context = context;
        // A null or empty argument gets a fresh list; a non-empty one is kept by reference, so
        // addBitmap also changes the caller's list.
        if (bitmaps == null || bitmaps.size() == 0) {
            this.bitmaps = new ArrayList<Bitmap>();
        } else {
            this.bitmaps = bitmaps;
        }
    }

    public void clearBitmaps() {
        this.bitmaps = new ArrayList<Bitmap>();
        notifyDataSetChanged();
    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.context = context;
        if (bitmaps == null || bitmaps.size() == 0) {
            this.bitmaps = new ArrayList<Bitmap>();
            notifyDataSetChanged();
        } else {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fewer than four bitmaps add one cell for the add tile: two bitmaps give three cells.
        // With exactly four, no add tile is counted.
        return bitmaps.size()!=4 ?bitmaps.size()+1:4;
    }

    public int getBitmapCount(){
        return bitmaps.size();
    }

    public Bitmap getBitmap(int position) {
        return bitmaps.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBitmap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.myself_gridview_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // With no bitmaps the count is 1 and that single cell is the add tile.
        if (bitmaps.size() == 0) {
            imageView.setImageResource(R.drawable.pic_add);
        } else {
            if (bitmaps.size() == 4) {
                imageView.setImageBitmap(getBitmap(position));
            }else{
                // The last cell is the add tile, so getBitmap is only asked for indexes inside the
                // list.
                if(position == getCount() - 1){
                    imageView.setImageResource(R.drawable.pic_add);
                }else {
                    imageView.setImageBitmap(getBitmap(position));
                }
            }
        }
        return view;
    }


}
