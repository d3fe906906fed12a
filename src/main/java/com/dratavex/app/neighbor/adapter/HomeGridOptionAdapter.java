/*
 * Grid adapter for life-service options. Each cell shows an icon, a name and an unread badge. It
 * also hides a given layout whenever the option list is empty.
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

/**
 * 适配器-生活功能选项实体
 */
public class HomeGridOptionAdapter extends BaseAdapter {
    private ArrayList<HomeGridOptionEntity> options;
    private Context context;
    /**
     * 生活功能布局控件
     */
    private View emptyView;



    public HomeGridOptionAdapter(Context context,
                                 ArrayList<HomeGridOptionEntity> options,
                                 View emptyView) {
        // A null list is replaced by an empty one, so getCount never sees null.
        this.options = options == null ? new ArrayList<HomeGridOptionEntity>()
                : options;
        this.context = context;
        this.emptyView = emptyView;
        // Runs only after options and emptyView are assigned, because the override below reads
        // both. emptyView must not be null.
        notifyDataSetChanged();
    }

    /**
     * Every data change also updates emptyView: GONE at 0 options and VISIBLE otherwise.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int count = options.size();
        emptyView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    public HomeGridOptionEntity getOption(int position) {
        return options.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeGridOptionEntity option = getOption(position);

        // A null option skips binding and returns convertView unchanged.
        if (option != null) {
            HomeGridOptionViewHolder optionViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_gridview_option_tenement_steward, parent,
                        false);
                optionViewHolder = new HomeGridOptionViewHolder();
                optionViewHolder.iconView = findView(convertView, R.id.imageView_icon);

                optionViewHolder.nameView = findView(convertView, R.id.textView_name);
                optionViewHolder.badgeIconView = findView(convertView, R.id.gridView_item_no_read_iv);
                optionViewHolder.badgeCountView = findView(convertView, R.id.gridView_item_no_read_big_tv);
                optionViewHolder.unreadLayout = findView(convertView, R.id.gridView_item_unread_rl);
                convertView.setTag(optionViewHolder);
            } else {
                optionViewHolder = (HomeGridOptionViewHolder) convertView.getTag();
            }
            // The unread layout is tagged with the option's icon resource id, which identifies the
            // cell.
            optionViewHolder.unreadLayout.setTag(option.getImgResId());
            optionViewHolder.nameView.setText(option.getName());

            optionViewHolder.iconView.setImageResource(option.getImgResId());
            setBadge(optionViewHolder.badgeCountView, optionViewHolder.badgeIconView, optionViewHolder.unreadLayout,
                    option.getRedPoint());

        }

        return convertView;
    }

    /**
     * null, "" and "0" hide the whole badge. Above 99 the number is hidden and only the icon
     * shows. Otherwise the number shows, so "7" displays 7. Each branch sets every view, so a
     * recycled cell shows the correct state.
     */
    public void setBadge(TextView gridItemUnreadTv, ImageView gridItemUnreadIv, RelativeLayout gridItemUnreadRl,
                         String redPoint) {
        try {
            if (redPoint == null || redPoint.equals("")
                    || redPoint.equals("0")) {
                gridItemUnreadRl.setVisibility(View.GONE);
            } else if (Integer.parseInt(redPoint) > 99) {
                gridItemUnreadTv.setText(null);
                gridItemUnreadTv.setVisibility(View.INVISIBLE);
                gridItemUnreadIv.setVisibility(View.VISIBLE);
                gridItemUnreadRl.setVisibility(View.VISIBLE);
            } else {
                gridItemUnreadTv.setText(redPoint);
                gridItemUnreadTv.setVisibility(View.VISIBLE);
                gridItemUnreadIv.setVisibility(View.GONE);
                gridItemUnreadRl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * The cast is not checked. A wrong target type throws ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View view, int id){
        return (V)view.findViewById(id);
    }
    class HomeGridOptionViewHolder {

        /**
         * 图标
         */
        ImageView iconView;
        /**
         * 选项名称
         */
        TextView nameView;


        /**
         * 红点
         */
        ImageView badgeIconView;
        /**
         * 红点布局控件
         */
        RelativeLayout unreadLayout;
        /**
         * 红点布局中的数字控件
         */
        TextView badgeCountView;
    }

}
