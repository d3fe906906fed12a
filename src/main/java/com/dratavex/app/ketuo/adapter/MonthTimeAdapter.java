/*
 * Shows month options in a grid and keeps one highlighted choice. The constructor registers the
 * adapter as the grid's item click listener; a click records the index and notifyDataSetChanged
 * redraws every cell so only that index uses the selected style.
 */
package com.dratavex.app.ketuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoMonthDataEntity;
import com.dratavex.widget.MyGridView;
import com.dratavex.widget.ViewCache;

import java.util.List;

/**
 * 功能：月份时间 适配
 */
public class MonthTimeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    //上下文
    private Context context;
    //要渲染的列表
    private List<KetuoMonthDataEntity> entries;
    //选中项位置
    private int selectedIndex = 0;
    private MyGridView gridView;

    /**
     * selectedIndex comes from the caller; an index outside the list highlights nothing.
     */
    public MonthTimeAdapter(Context context, MyGridView gridView, List<KetuoMonthDataEntity> list, int selectedIndex) {
        this.context = context;
        this.gridView = gridView;
        this.entries = list;
        this.selectedIndex = selectedIndex;
        // Registering here means a subclass overriding onItemClick receives grid clicks without
        // extra wiring.
        this.gridView.setOnItemClickListener(this);
    }



    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KetuoMonthDataEntity dataEntity = entries.get(position);
        // A fresh view is inflated on every call, ignoring convertView, so no styling carries over
        // from another position.
        convertView = LayoutInflater.from(context).inflate(R.layout.ketuo_view_renew_month_times, null);
        RelativeLayout relativeLayout = (RelativeLayout) ViewCache.findViewCached(convertView, R.id.relativeLayout_choice_time);
        TextView month = (TextView) ViewCache.findViewCached(convertView, R.id.textView_month_choice);
        month.setText(dataEntity.getMonth());
        //选中背景
        if ( selectedIndex == position ) {
            // Example: with selectedIndex 1, cell 1 gets white text and the chosen background
            // while cells 0 and 2 get the gray style.
            month.setTextColor(context.getResources().getColor(R.color.white));
            relativeLayout.setBackgroundResource(R.drawable.bg_add_cart_choose);
        } else {
            month.setTextColor(context.getResources().getColor(R.color.common_text_gray_dark));
            relativeLayout.setBackgroundResource(R.drawable.bg_renew_month_times);
        }
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        selectedIndex = position;
        notifyDataSetChanged();
    }
}
