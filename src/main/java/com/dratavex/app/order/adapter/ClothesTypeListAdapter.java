/*
 * Shows a list of clothes types, one row per entry with its type name and a count prefixed by x,
 * so a num of 3 reads x3. Rows are recycled through a ViewHolder stored as the view tag, and a
 * null list is treated as empty.
 */
package com.dratavex.app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.entity.ClothesTypesEntity;

import java.util.ArrayList;

public class ClothesTypeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ClothesTypesEntity> entities;

	public ClothesTypeListAdapter(Context context,
			ArrayList<ClothesTypesEntity> entities) {
		// A null list becomes empty, so getCount returns 0 and getView is never asked for a row.
		if (entities == null)
			entities = new ArrayList<ClothesTypesEntity>();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Rows are inflated without a parent, so the layout params of the row's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_clothes_type, null);
			holder = new ViewHolder();
			holder.textViewTypename = (TextView) convertView
					.findViewById(R.id.textView_typename);
			holder.textViewNum = (TextView) convertView
					.findViewById(R.id.textView_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClothesTypesEntity entity = entities.get(position);
		holder.textViewTypename.setText(entity.getTypename());
		holder.textViewNum.setText("x" + entity.getNum());
		return convertView;
	}

	class ViewHolder {
		TextView textViewTypename;
		TextView textViewNum;

	}
}
