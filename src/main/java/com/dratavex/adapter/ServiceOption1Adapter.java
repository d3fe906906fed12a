/*
 * Lists service entries as rows with a name and an icon. The icon is fetched through ImageLoader2
 * from the server image base URL plus the entry's picture path, using default_head_circle as the
 * default image. A null list counts as empty. Rows are recycled through a ViewHolder tag, and a
 * null entry leaves the recycled row's content untouched.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.List;

public class ServiceOption1Adapter extends BaseAdapter {

    private List<ServiceDataEntity> services;
    private Context context;

    public ServiceOption1Adapter(List<ServiceDataEntity> services, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on every call, and inflating with a null parent means the row
        // root's layout params are not applied.
        LayoutInflater  inflater = LayoutInflater.from(context);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_service_option1, null);
            holder.title = (TextView) convertView.findViewById(R.id.textView_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions come from getCount, so with a null list no row is requested and services is
        // never read here.
        ServiceDataEntity item = services.get(position);
        if (item != null) {
            holder.title.setText(item.getName());
            ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon, 
                    UrlData.SERVER_IMAGE_URL + item.getPicurl());
        }

        return convertView;
    }

    final class ViewHolder {
        public TextView title;
        public ImageView icon;
    }
}
