/*
 * Adapts order address entities to ListView rows, inflating each row once. A holder with the row's
 * name, phone, address and select-button views is stored in the row's tag. A null list passed to
 * the constructor is replaced by an empty one, and findView casts each lookup to the type of the
 * holder field it is assigned to.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.OrderAddressEntity;

import java.util.ArrayList;

public class OrderAddressAdapter extends BaseAdapter {

    private ArrayList<OrderAddressEntity> addresses;
    private Context context;

    public OrderAddressAdapter(Context context, ArrayList<OrderAddressEntity> addresses) {
        // Substituting an empty list lets getCount return 0 and keeps getItem from dereferencing
        // null.
        this.addresses = addresses == null ? new ArrayList<OrderAddressEntity>() : addresses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAddressViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_address,
                    parent, false);
            holder = new OrderAddressViewHolder();
            holder.nameView = findView(convertView, R.id.textView_name);
            holder.phoneView = findView(convertView, R.id.textView_phoneNum);
            holder.addressView = findView(convertView, R.id.textView_address);
            holder.selectButton = findView(convertView, R.id.button_select);
            convertView.setTag(holder);
        }else {
            holder = (OrderAddressViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(View convertView, int id) {
        return (V)convertView.findViewById(id);
    }

    class OrderAddressViewHolder {

        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public Button selectButton;

    }

}
