/*
 * Backs a grid of up to four picked photos, plus an extra tile with an add-picture image while
 * fewer than four are held. Bitmaps drive the grid, its count and every tile; paths is a parallel
 * list the adapter only stores, appends to and clears. addBitmap, addPath and reset change the
 * lists and then call notifyDataSetChanged so the grid redraws.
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
 * 物业报修上传图片
 */
public class PhotoGridAdapter extends BaseAdapter {

    Context context;

    private ArrayList<Bitmap> bitmaps;
    private ArrayList<String> paths;

    public PhotoGridAdapter(Context context, ArrayList<Bitmap> bitmaps,
                            ArrayList<String> paths) {
        this.context = context;
        // A non-empty list is kept by reference, so later adds also change the caller's list; a
        // null or empty one is replaced by a fresh list and the caller's list is left alone.
        if (bitmaps == null || bitmaps.size() == 0) {
            this.bitmaps = new ArrayList<Bitmap>();
        } else {
            this.bitmaps = bitmaps;
        }

        if (paths == null || paths.size() == 0) {
            this.paths = new ArrayList<String>();
        } else {
            this.paths = paths;
        }
    }

    public void reset() {
        this.bitmaps = new ArrayList<Bitmap>();
        this.paths = new ArrayList<String>();
        notifyDataSetChanged();
    }

    /**
     * Only a non-empty argument triggers notifyDataSetChanged; a null or empty one is swapped for
     * a new list without notifying.
     */
    public void setPhotos(ArrayList<Bitmap> bitmaps,
                        ArrayList<String> paths) {
        this.context = context;
        if (bitmaps == null || bitmaps.size() == 0) {
            this.bitmaps = new ArrayList<Bitmap>();
        } else {
            this.bitmaps = bitmaps;
            notifyDataSetChanged();
        }

        if (paths == null || paths.size() == 0) {
            this.paths = new ArrayList<String>();
        } else {
            this.paths = paths;
            notifyDataSetChanged();
        }
    }

    public void addBitmap(Bitmap b) {
        this.bitmaps.add(b);
        notifyDataSetChanged();
    }

    public void addPath(String path) {
        this.paths.add(path);
        notifyDataSetChanged();
    }

    public int getPhotoCount() {
        return this.bitmaps.size();
    }

    @Override
    public int getCount() {
        // Four photos fill the grid; below that one tile is added for the add image, e.g. 2 photos
        // give a count of 3 and 0 photos give 1.
        if (bitmaps.size() == 4) {
            return bitmaps.size();
        } else {
            return bitmaps.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getBitmap(position);
    }

    /**
     * Position indexes bitmaps directly, so only positions below getPhotoCount return a photo; the
     * add tile has no bitmap behind it.
     */
    public Bitmap getBitmap(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.wuye_repair_gridview_picture, null);
        ImageView iv = (ImageView) view.findViewById(R.id.ivv);
        if (bitmaps.size() == 0) {
            // 最开始加入图片
            iv.setImageResource(R.drawable.house_repair_picture);
        } else if (bitmaps.size() == 4) {
            // 如果图片个数为四则不需要增加图片，四个都显示图片即可
            iv.setImageBitmap(getBitmap(position));
        } else {
            // With 2 photos the count is 3: positions 0 and 1 show bitmaps, and position 2, the
            // last, shows the add image.
            if (position == getCount() - 1) {
                iv.setImageResource(R.drawable.house_repair_picture);
            } else {
                iv.setImageBitmap(getBitmap(position));
            }
        }
        return view;
    }
}
