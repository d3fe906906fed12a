/*
 * Shows service items as cells with a name, an HTML-coloured service count, an icon and a right
 * divider, binding child views through ViewCache. A row view is always returned, inflated if none
 * came in. It is filled only when the item is non-null and at least one main item exists. The
 * first main item's id picks the picture field, and the divider pattern repeats every three
 * positions.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceItemsEntity;
import com.dratavex.entity.ServiceMainItemsEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;
import java.util.List;

public class ServiceOption4Adapter extends BaseAdapter {

    private List<ServiceItemsEntity> services;
    private ArrayList<ServiceMainItemsEntity> mainItems;
    private Context context;

    public ServiceOption4Adapter(ArrayList<ServiceMainItemsEntity> mainItems, List<ServiceItemsEntity> services, Context context) {
        this.services = services;
        this.context = context;
        this.mainItems = mainItems;
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getItem(int position) {
        return services == null ? null : services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return services == null ? 0 : position;
    }

    @Override
    public View getView(final int position,final View convertView, ViewGroup parent) {
        ServiceItemsEntity item = services.get(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_service_option4, null);
        }
        if (item != null) {
        	
        	// With no main items nothing is bound, and the view is returned unbound.
        	if(mainItems.size()>0){
	            if (view == null) {
	                view = LayoutInflater.from(context).inflate(R.layout.item_service_option4, null);
	            }
	            // A fresh holder is made on each bind and never stored in the tag; it only groups
	            // the views found through ViewCache.
	            ViewHolder 	holder = new ViewHolder();
	            holder.title = (TextView) ViewCache.findViewCached(view, R.id.textView_title);
	            holder.desc = (TextView) ViewCache.findViewCached(view, R.id.textView_desc);
	            holder.icon = (ImageView) ViewCache.findViewCached(view, R.id.imageView_icon);
	            holder.rightLine = ViewCache.findViewCached(view, R.id.view_rightLine);
	
	            holder.title.setText(item.getName());
	            // A null count shows as 0; a count of 7 renders as 累计服务, a red 7, then 单.
	            String desc = "累计服务<font color='#ff5a5f'>" + (item.getFuwunum() == null ? "0" : item.getFuwunum()) + "</font>单";
	            holder.desc.setText(Html.fromHtml(desc));
	            
	
	            // Only the first main item is consulted. When its id is "5", type "1" uses picurl,
	            // type "2" uses picurl2 and other types set no image. Any other id uses picurl2.
	            if("5".equals(mainItems.get(0).getId())){
	            	if("1".equals(item.getType())){
	            		ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl());
	            	}else if("2".equals(item.getType())){
	            		ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl2());
	            	}
	            }else{
	            	ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl2());
	            }
	            
	             // Positions 2, 5 and 8 hide the divider; all others show it.
	             if(position%3==2){
	            	holder.rightLine.setVisibility(View.GONE);
	            }else{
	            	holder.rightLine.setVisibility(View.VISIBLE);
	            }
        	}
        }
        return view;
    }

    public class ViewHolder {
        TextView title;
        TextView desc;
        ImageView icon;
        View rightLine;
    }
}
