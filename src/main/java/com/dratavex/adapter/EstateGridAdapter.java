/*
 * Binds a list of Bundles to grid cells. Each cell shows the "name" value and an unread badge from
 * "wdtotal". Entries whose "id" is not -1 have their picture loaded through ImageLoader2 from the
 * server image URL plus "mcomface". The last position is always turned into the add cell with a
 * fixed drawable and a visible label. Cells are recycled by keeping a ViewHolder in the
 * convertView tag, so every bind must reset any state a previous item may have set. readBitMap is
 * a standalone static helper that decodes a raw resource with reduced colour depth.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.io.InputStream;
import java.util.ArrayList;

public class EstateGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept public, so the list can be swapped from outside the adapter. getCount reports 0 when it
     * is null, so getView is never asked for a position and needs no null check of its own.
     */
    public ArrayList<Bundle> lists;
    private GridView gv;

    public EstateGridAdapter(Context context, ArrayList<Bundle> lists, GridView gv) {
        this.context = context;
        this.lists = lists;
        this.inflater = LayoutInflater.from(context);
        this.gv = gv;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Bundle.getInt returns 0 for a missing key, so an entry without "id" gets item id 0
        // rather than -1.
        return lists == null ? -1 : lists.get(position).getInt("id");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.estate_add_item, null);
            holder = new ViewHolder();
            holder.estateImg = (ImageView) convertView.findViewById(R.id.estate_add_iv);
            holder.unreadTv = (TextView) convertView.findViewById(R.id.estate_unread_num_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_text);
            holder.addEstate = (TextView) convertView.findViewById(R.id.textView_addEstate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell may still carry the previous item's label text and picture, so both are
        // reset before the new item is bound.
        holder.addEstate.setText("添加小区");
        holder.estateImg.setImageDrawable(new BitmapDrawable());

        final Bundle bundle = lists.get(position);
        holder.nameTv.setText(bundle.getString("name"));
        if (bundle.getInt("wdtotal") > 0) {
            holder.unreadTv.setVisibility(View.VISIBLE);
            holder.unreadTv.setText(bundle.getInt("wdtotal") + "");
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so names line up
            // whether or not there are unread items.
            holder.unreadTv.setVisibility(View.INVISIBLE);
        }
        String mComface = bundle.getString("mcomface");
        // Entries with id -1 skip the network image and keep the empty drawable set above.
        if(bundle.getInt("id") != -1){
            holder.addEstate.setVisibility(View.GONE);
            ImageLoader2.getInstance().displayImage(holder.estateImg, UrlData.SERVER_IMAGE_URL + mComface);
        }

        // the last cell is the "add estate" entry
        int size = lists.size();
        // This runs after the image branch, so for the last position the fixed drawable and the
        // visible label override what that branch set. For example, with 3 entries, position 2
        // becomes the add cell.
        if(position == size-1){
            holder.estateImg.setImageResource(R.drawable.estate_jia);
            holder.addEstate.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses, which halves memory
     * at the cost of alpha. The purgeable and shareable flags only have an effect on older
     * platform versions.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    class ViewHolder {
        TextView nameTv;
        ImageView estateImg;
        TextView unreadTv;
        TextView addEstate;
    }

}
