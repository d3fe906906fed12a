/*
 * Builds one page view per service category, each with a title and a grid of that category's
 * visible service items, and serves these prebuilt views as list items. setData rebuilds every
 * page from the given categories and replaces the stored views. getView ignores recycled views and
 * returns the stored page for the position. Each grid gets a ServiceOption2Adapter over the
 * visible items and a ServiceItemClickListener2, and its height is set from its row count.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ServiceOption2Adapter;
import com.dratavex.entity.ServiceItemsEntity;
import com.dratavex.entity.ServiceMainItemsEntity;
import com.dratavex.listener.ServiceItemClickListener2;

import java.util.ArrayList;

public class ServiceStewardAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Prebuilt page views, one for each non-null category; getCount and getView read only this
     * list.
     */
    private ArrayList<View> pageViews;

    public ServiceStewardAdapter(Activity activity, ArrayList<ServiceMainItemsEntity> data) {
        this.activity = activity;
        setData(data);
    }

    @Override
    public Object getItem(int position) {
        return getPageView(position);
    }

    public void setData(ArrayList<ServiceMainItemsEntity> data) {
        // A null list is treated as empty and leaves no pages.
        if (data == null) {
            data = new ArrayList<>();
        }
        // The list is created once and then cleared and refilled, so it stays the same instance
        // across setData calls.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        ArrayList<View> views = buildPages(data);
        if (views != null) {
            pageViews.clear();
            pageViews.addAll(views);
        }
    }

    /**
     * 把每一个分类生成为一个view，返回这些view的list
     */
    public ArrayList<View> buildPages(ArrayList<ServiceMainItemsEntity> data) {
        ArrayList<View> views = new ArrayList<>();
        for (ServiceMainItemsEntity entity : data) {
            // Null categories are skipped, so page positions may differ from indexes in the data
            // list.
            if (entity != null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_steward_service, null);
                view.setTag(entity);
                TextView titleText = findViewById(view, R.id.textView_title);
                GridView gridView = findViewById(view, R.id.gridView_commonService);
                titleText.setText(entity.getTypename());
                ArrayList<ServiceItemsEntity> subList = entity.getSub();
                //只保留数据中isshow为1的项
                ArrayList<ServiceItemsEntity> showList = new ArrayList<ServiceItemsEntity>();
                // Only sub items whose isshow is "1" are shown. getSub must return a non-null
                // list, since its size is read.
                for (int i = 0; i < subList.size(); i++) {
                    String isshow = subList.get(i).getIsshow();
                    if ("1".equals(isshow)) {
                        showList.add(subList.get(i));
                    }
                }
                // Sizing uses the filtered count, so hidden items take up no grid rows.
                adjustGridHeight(gridView, showList.size());
                ServiceOption2Adapter optionAdapter = new ServiceOption2Adapter(showList, entity, activity);
                gridView.setAdapter(optionAdapter);
                gridView.setOnItemClickListener(new ServiceItemClickListener2(
                        activity, data, showList, false));
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Casts the found view to whatever type the caller assigns it to; a wrong type fails with
     * ClassCastException at the assignment.
     */
    public <V extends View> V findViewById(View view, int resId) {
        return (V) view.findViewById(resId);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    public View getPageView(int index) {
        return pageViews.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // The recycled view is ignored because each position already owns a built page.
        return getPageView(position);
    }

    // 每行4项，按行数设置GridView高度
    private void adjustGridHeight(GridView grid, int itemCount) {
        // With no items, the grid keeps its existing layout height.
        if (itemCount == 0) {
            return;
        }
        // The grid's layout params must be LinearLayout params, so this cast throws if the grid
        // sits in another kind of parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int itemHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.service_option_height);
        int residue = itemCount % 4;
        int line = itemCount / 4;
        if (residue == 0) {
            params.height = itemHeight * line;
        } else {
            params.height = itemHeight * (line + 1);
        }
        grid.setLayoutParams(params);
    }
}
