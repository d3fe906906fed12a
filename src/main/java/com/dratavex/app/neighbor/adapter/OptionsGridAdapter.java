/*
 * Feeds a grid of option tiles, each with an icon, a name and an unread badge. It also hides the
 * whole grid view passed in whenever the option list is empty. Every notifyDataSetChanged call
 * re-evaluates that visibility, including the one the constructor makes. Callers that change the
 * list must call it to keep the grid shown or hidden correctly.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.HomeGridOptionEntity;

import java.util.ArrayList;

public class OptionsGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HomeGridOptionEntity> optionEntities;
    private View gridView;

    public OptionsGridAdapter(Context context, ArrayList<HomeGridOptionEntity> optionEntities, View gridView) {
        // A null list is replaced by an empty one, so getCount and the visibility check never
        // dereference null.
        if (optionEntities == null) {
            optionEntities = new ArrayList<>();
        }
        this.optionEntities = optionEntities;
        this.context = context;
        this.gridView = gridView;
        // This must run after both fields are assigned, because the override reads optionEntities
        // and gridView; it sets the grid's first visibility, GONE for an empty list.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = optionEntities.size();
        int visibility = count == 0 ? View.GONE : View.VISIBLE;
        gridView.setVisibility(visibility);
    }

    @Override
    public int getCount() {
        return optionEntities.size();
    }

    @Override
    public HomeGridOptionEntity getItem(int position) {
        return optionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeGridOptionEntity entity = this.getItem(position);
        if (entity != null) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_option_tenement_steward, parent, false);
                holder = new ViewHolder();
                holder.imageViewIcon = getView(convertView, R.id.imageView_icon);
                holder.textViewName = getView(convertView, R.id.textView_name);
                holder.noReadIv = getView(convertView, R.id.gridView_item_no_read_iv);
                holder.noReadBigTv = getView(convertView, R.id.gridView_item_no_read_big_tv);
                holder.noReadRl = getView(convertView, R.id.gridView_item_unread_rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.noReadRl.setTag(entity.getImgResId());
            holder.textViewName.setText(entity.getName());
            holder.imageViewIcon.setImageResource(entity.getImgResId());
            // Each bind resets the badge views, so a recycled row that showed a count cannot keep
            // it when rebound to an item without one.
            setVisible(holder.noReadBigTv, holder.noReadIv, holder.noReadRl, entity.getRedPoint());
        }
        return convertView;
    }

    /**
     * Chooses the badge form from the count string. Null, empty or "0" hides the container. A
     * value above 99, such as "120", hides the number and shows the image badge. Anything else,
     * such as "7", shows the number as text and hides the image.
     */
    public void setVisible(TextView noReadBigTv, ImageView noReadIv, RelativeLayout noReadRl, String redPoint) {
        try {
            if(redPoint==null||redPoint.equals("")||redPoint.equals("0")) {
                noReadRl.setVisibility(View.GONE);
                return;
            }
            // Integer.parseInt throws for non-numeric text such as "abc"; the empty catch then
            // leaves all three views as they were before the call.
            if (Integer.parseInt(redPoint) > 99) {
                noReadBigTv.setText(null);
                noReadBigTv.setVisibility(View.INVISIBLE);
                noReadIv.setVisibility(View.VISIBLE);
            } else {
                noReadBigTv.setText(redPoint);
                noReadBigTv.setVisibility(View.VISIBLE);
                noReadIv.setVisibility(View.GONE);
            }
            noReadRl.setVisibility(View.VISIBLE);
        }catch(Exception e){
        }
    }


    /**
     * Casts the found view to whatever type the caller assigns it to; a layout id of the wrong
     * view type surfaces as a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View view, int id) {
        return (V) view.findViewById(id);
    }

    class ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;
        ImageView noReadIv;
        TextView noReadBigTv;
        RelativeLayout noReadRl;
    }

}
