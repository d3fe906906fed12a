/*
 * List adapter for shops. Each row shows a logo loaded from the server image base plus the shop's
 * picture path, the name, a star rating parsed from the score string, and counts of good, middle
 * and bad reviews. Rows are reused through a view holder stored in the tag, and a null list is
 * replaced by an empty one.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.OtherShopEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class OtherShopAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OtherShopEntity> shops;

    public OtherShopAdapter(Context context, ArrayList<OtherShopEntity> shops) {
        if (shops == null) {
            shops = new ArrayList<>();
        }
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // A null parent means the row's XML root layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_all_othershop, null);
            holder = new ViewHolder();

            holder.logoView = (ImageView) view.findViewById(R.id.imageView_othershop_logo);
            holder.nameView = (TextView) view.findViewById(R.id.textView_othershop_name);
            holder.ratingView = (RatingBar) view.findViewById(R.id.ratingBar_pinjia);
            holder.detailView = (TextView) view.findViewById(R.id.textView_pinjia_detail);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OtherShopEntity entity = shops.get(i);
        // The picture path is appended straight to UrlData.SERVER_IMAGE_URL; for example, a path
        // of "a.png" is loaded from that base followed by a.png.
        ImageLoader2.getInstance().displayImage(holder.logoView, UrlData.SERVER_IMAGE_URL + entity.getPicurl());
        holder.nameView.setText(entity.getName());
        // Float.parseFloat throws NumberFormatException for a non-numeric score and
        // NullPointerException for a null one, and nothing here catches either; a score of "4.5"
        // sets the rating to 4.5f.
        holder.ratingView.setRating(Float.parseFloat(entity.getPingfen()));
        // The three counts are joined as they come, so a null count prints as the text null inside
        // its brackets.
        holder.detailView.setText("好评（"+entity.getHaoping()
                +"）中评（"+entity.getZhongping()
                +"）   差评（"+entity.getChaping()+")");
        return view;
    }


    class ViewHolder {
        ImageView logoView;
        TextView nameView;
        RatingBar ratingView;
        TextView detailView;
    }
}
