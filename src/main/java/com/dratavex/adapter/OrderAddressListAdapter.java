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

/**
 * Lists delivery addresses, one holder of name, phone, address and select button per row.
 */
public class OrderAddressListAdapter extends BaseAdapter {

	private ArrayList<OrderAddressEntity> addresses;
	private Context context;
	
	public OrderAddressListAdapter(Context mContext, ArrayList<OrderAddressEntity> entities) {
		// A null list is replaced by an empty one, so getCount and getItem never see null.
		if (entities == null) {
			entities = new ArrayList<OrderAddressEntity>();
		}
		addresses = entities;
		context = mContext;
	}
	
	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int i) {
		return addresses.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_order_address, viewGroup, false);
			holder = new ViewHolder();
			holder.textViewName = (TextView) getView(view, R.id.textView_name);
			holder.textViewPhone = (TextView) getView(view, R.id.textView_phoneNum);
			holder.textViewAddress = (TextView) getView(view, R.id.textView_address);
			holder.buttonSelect = (Button) getView(view, R.id.button_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		return view;
	}

    //传一个view找到孩子view
    private <V extends View> V getView(View baseView, int id) {
        // The cast is unchecked. If the id points to a view of another type, a ClassCastException
        // is thrown where the result is assigned.
        return (V) baseView.findViewById(id);
    }
	
	class ViewHolder {
		public Button buttonSelect;
		public TextView textViewName;
		public TextView textViewPhone;
		public TextView textViewAddress;
	}
	
}
