/*
 * Shows a list of BillListEntity items in item_bill_list rows, with each row's title and money
 * text in two TextViews. Views are reused through a ViewHolder kept in the row tag. A null list is
 * replaced by an empty ArrayList, so getCount returns zero instead of throwing.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SearchBillEntity.BillEntity.BillListEntity;

import java.util.ArrayList;
import java.util.List;

public class BillListOldAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<BillListEntity> entitys;
	private Context context;
	public BillListOldAdapter(Context context,List<BillListEntity> list){
		inflater = LayoutInflater.from(context);
		if(list!=null){
			this.entitys = list;
		}else{
			this.entitys = new ArrayList<BillListEntity>();
        }	
		this.context = context;
	}

	@Override
	public int getCount() {
		return entitys.size();
	}

	@Override
	public BillListEntity getItem(int position) {
		// Returns the typed entity rather than Object, so callers need no cast.
		return entitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_bill_list, null);
			holder.title=(TextView) convertView.findViewById(R.id.textView_title);
			holder.money = (TextView) convertView.findViewById(R.id.textView_money);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		BillListEntity itemEntity = entitys.get(position);
		String title = itemEntity.getTitle();
		// The money string is shown unchanged in the money TextView; no formatting is applied.
		String detail = itemEntity.getMoney();
		holder.title.setText(title);
		holder.money.setText(detail);
		return convertView;
	}
	
	class ViewHolder{
		private TextView title;
		private TextView money;
	}

}
