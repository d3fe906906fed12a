/*
 * Shows the sub-items of one main service category as cells with a name, an icon and a right-hand
 * divider. The constructor copies the given items into an internal list, so later changes to the
 * caller's list do not show until setItems is called again. The main category decides the picture
 * field: for id "5" it follows the item's type, otherwise picurl2 is used.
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
import com.dratavex.entity.ServiceItemsEntity;
import com.dratavex.entity.ServiceMainItemsEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class ServiceOption2Adapter extends BaseAdapter {

    private ArrayList<ServiceItemsEntity> items;
    private Context context;
    private ServiceMainItemsEntity mainItem;

    public ServiceOption2Adapter(ArrayList<ServiceItemsEntity> items,ServiceMainItemsEntity mainItem, Context context) {
        setItems(items);
        this.context = context;
        this.mainItem = mainItem;
    }

    /**
     * Clears and refills the owned list rather than replacing it; null input leaves the adapter
     * empty, and a redraw still needs notifyDataSetChanged.
     */
    public void setItems(ArrayList<ServiceItemsEntity> item) {
        if (items == null) {
            items = new ArrayList<ServiceItemsEntity>();
        }

        items.clear();
        if (item != null) {
            items.addAll(item);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_service_option2, null);
            holder.title = (TextView) convertView.findViewById(R.id.textView_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            holder.rightLine = convertView.findViewById(R.id.view_rightLine);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        ServiceItemsEntity item = items.get(position);
        if (item != null) {
            holder.title.setText(item.getName());

            // Under main category "5", type "1" uses picurl and type "2" uses picurl2; any other
            // type sets no image, so a recycled cell keeps its previous icon.
            if("5".equals(mainItem.getId())){
            	if("1".equals(item.getType())){
            		ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl());
            	}else if("2".equals(item.getType())){
            		ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl2());
            	}
            }else{
            	ImageLoader2.getInstance(R.drawable.default_head_circle).display(holder.icon,item.getPicurl2());
            }
            
             // Positions 3, 7 and 11 hide the right divider, while 0 to 2 and 4 to 6 keep it.
             if(position%4==3){
            	holder.rightLine.setVisibility(View.GONE);
            }else{
            	holder.rightLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    final class ViewHolder {
        public TextView title;
        public ImageView icon;
        View rightLine;
    }
}
