/*
 * Grid adapter that shows each option entity as a cell with an icon loaded from its picture URL
 * and its name. Cells are reused through a view holder stored in the tag. A null list is replaced
 * by an empty one, so the grid then has no cells. findView casts the found view to whatever type
 * the caller expects.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.ListAEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class GridOptionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ListAEntity> items;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public GridOptionAdapter(Context context, ArrayList<ListAEntity> items) {
        super();
        // Reassigning the parameter before it is stored guarantees that items is never null for
        // getCount and getEntity.
        if (items == null) {
            items = new ArrayList<ListAEntity>();
        }
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ListAEntity getEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
         ImageView iconView;
         TextView nameView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListAEntity entity = getEntity(position);
        // A null entry skips all binding and returns convertView exactly as it was passed in.
        if (entity != null) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflating against parent with attachToRoot set to false applies the cell's XML
                // layout params without adding the view to the grid.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_option, parent, false);
                holder = new ViewHolder();
                holder.iconView = (ImageView) findView(convertView, R.id.imageView_icon);
                holder.nameView = (TextView) findView(convertView, R.id.textView_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(entity.getName());
            // The loader instance is created with the circle head drawable; each bind loads the
            // current entity's picture URL into the recycled icon view.
            ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.iconView, entity.getPicurl());
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View rootView, int id) {
        return (V) rootView.findViewById(id);
    }

}
