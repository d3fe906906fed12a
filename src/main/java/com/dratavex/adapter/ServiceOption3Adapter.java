/*
 * Binds service entries to cells showing a name, an HTML-coloured count of completed services and
 * an icon loaded through ImageLoader2. Child views are found through ViewCache.findViewCached
 * rather than a ViewHolder. A null list yields no cells.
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
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class ServiceOption3Adapter extends BaseAdapter {

    private List<ServiceDataEntity> services;
    private Context context;

    public ServiceOption3Adapter(List<ServiceDataEntity> services, Context context) {
        this.services = services;
        this.context = context;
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
    public View getView(int position, View view, ViewGroup parent) {
        ServiceDataEntity item = services.get(position);
        if (item != null) {
            View convertView = view;
            // Only a missing view is inflated; a recycled one is rebound in place.
            if (view == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_option3, null);
            }
            TextView title = (TextView) ViewCache.findViewCached(convertView, R.id.textView_title);
            TextView desc = (TextView) ViewCache.findViewCached(convertView, R.id.textView_desc);
            ImageView icon = (ImageView) ViewCache.findViewCached(convertView, R.id.imageView_icon);
            View rightLine = ViewCache.findViewCached(convertView, R.id.view_rightLine);

            title.setText(item.getName());
            // For a count of 12 this builds 累计服务<font color='#ff5a5f'>12</font>单, and a null count
            // becomes 0, so only the number is coloured.
            String ct = "累计服务<font color='#ff5a5f'>" + (item.getFuwunum() == null ? "0" : item.getFuwunum()) + "</font>单";
            // Html.fromHtml turns the font tag into a colour span for the TextView.
            desc.setText(Html.fromHtml(ct));
            ImageLoader2.getInstance(R.drawable.default_head_circle).display(icon, item.getPicurl());
            
            // Even positions show the right divider and odd ones hide it: 0 and 2 visible, 1 and 3
            // hidden.
            if(position%2==0){
            	rightLine.setVisibility(View.VISIBLE);
            }else{
            	rightLine.setVisibility(View.GONE);
            }
            return convertView;
        }
        // A null entry returns the incoming view unchanged, or a new unbound row when none came in.
        return view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_service_option3, null);
    }
}
