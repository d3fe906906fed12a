/*
 * List adapter over a list of search-goods entities whose rows are inflated from a fixed layout
 * and returned without binding any entity data. Count and items come straight from the list it is
 * given, and item ids are simply positions.
 */
package com.dratavex.app.shopping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.SearchGoodsEntity;

import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter implements View.OnClickListener
{
    
    private List<SearchGoodsEntity> entities;
    private LayoutInflater inflater;
    
    public SearchGoodsAdapter(Activity activity, List<SearchGoodsEntity> entities)
    {
        this.entities = entities;
        this.inflater = LayoutInflater.from(activity);
    }
    
    @Override
    public int getCount()
    {
        return entities.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return entities.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is returned as is; only a missing one is inflated, with no parent
        // attached.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_search_shop, null, false);
        }
        
        return convertView;
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        }
    }
      
}
