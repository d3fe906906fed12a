/*
 * Binds a plain list of city names, one item_city_list2 row per CityEntity showing only its name,
 * with no sections or grid rows.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CityEntity;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

public class CityNameAdapter extends BaseAdapter {

    private ArrayList<CityEntity> cities;
    
    private Activity activity;

    public Object getItem(int item) {
        return getCity(item);
    }

    /**
     * 构造函数
     * 
     * @param activity
     *            上下文
     * @param cities
     *            城市列表
     */
    public CityNameAdapter(Activity activity, ArrayList<CityEntity> cities) {
        super();
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (cities == null) {
            cities = new ArrayList<CityEntity>();
        }
        this.activity = activity;
        // The list is stored by reference, so the caller's later changes to it show after
        // notifyDataSetChanged.
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * 获取指定的城市
     * 
     * @param position
     *            城市序号
     * @return 城市信息
     */
    public CityEntity getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated only when no recycled view is given; every bind then sets the name text, so
            // a reused row never keeps a previous city.
            view = LayoutInflater.from(activity).inflate(R.layout.item_city_list2, viewGroup, false);
            
        }
        TextView label = (TextView) ViewCache.findViewCached(view, R.id.name);
        label.setText(getCity(position).getName());
        return view;
    }
    
}
