/*
 * Supplies the home screen's option grid, where each cell shows an option's name and an icon
 * loaded from its picture URL. A null list from the caller becomes an empty one, and recycled
 * cells reuse the ViewHolder stored in their tag.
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
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 首页选项的gridview
 *
 */

public class OptionGridAdapter extends BaseAdapter{
    private ArrayList<HomeOptionEntity>optionEntities;
    private Context context;
    public OptionGridAdapter(Context context, ArrayList<HomeOptionEntity> optionEntities) {
        if(optionEntities==null){
            optionEntities = new ArrayList<>();
        }
        this.optionEntities = optionEntities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return optionEntities.size();
    }

    @Override
    public HomeOptionEntity getItem(int i) {
        return optionEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeOptionEntity entity = getItem(i);
        // For a null entry nothing is bound, and the view is returned exactly as received.
        if(entity!=null){
            ViewHolder viewHolder = null;
            if(view==null){
                // Inflating against the grid with attachToRoot false applies the grid's layout
                // parameters without adding the cell to it.
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_option,viewGroup,false);
                viewHolder = new ViewHolder();
                viewHolder.imageViewIcon = getView(view,R.id.imageView_icon);
                viewHolder.textViewName = getView(view,R.id.textView_name);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textViewName.setText(entity.getName());
            // The loader instance is requested with the default circular head drawable id, then
            // asked to load the option's picture URL into the icon.
            ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(viewHolder.imageViewIcon,entity.getPicurl());
        }
        return view;
    }

    /**
     * Overload that casts the findViewById result to the type expected at the call site. A
     * mismatched holder field type fails with ClassCastException at the assignment.
     */
    public <V extends View> V getView(View view, int id){
        return (V) view.findViewById(id);
    }

    class ViewHolder{
        ImageView imageViewIcon;
        TextView textViewName;
    }

}
