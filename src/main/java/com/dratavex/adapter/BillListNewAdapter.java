/*
 * Shows bill lines from a SearchBillEntity whose title and detail lists run in parallel: row n
 * shows title n and detail n in an item_bill_list row. A null entity is replaced by a new
 * SearchBillEntity, so the field is never null.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.SearchBillEntity;

public class BillListNewAdapter extends BaseAdapter {
	private SearchBillEntity entity;
	private LayoutInflater inflater;
	private Context context;
	public  BillListNewAdapter(Context context,SearchBillEntity entity){
		inflater = LayoutInflater.from(context);
		if(entity!=null){
			this.entity = entity;
		}else{
			this.entity = new SearchBillEntity();
		}	
		this.context = context;
	}
	@Override
	public int getCount() {
		// The row count comes from the titles alone, so the detail list must be at least as long
		// or getView throws IndexOutOfBoundsException.
		return entity.getTitle().size();
	}

	@Override
	public String getItem(int position) {
		return entity.getTitle().get(position);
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
			// Inflated with no parent, so the parent's layout params are not applied to the row.
			convertView=inflater.inflate(R.layout.item_bill_list, null);
			holder.title=(TextView) convertView.findViewById(R.id.textView_title);
			holder.money = (TextView) convertView.findViewById(R.id.textView_money);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		String title = entity.getTitle().get(position);
		String detail = entity.getDetail().get(position);
		holder.title.setText(title);
		holder.money.setText(detail);
		return convertView;
	}
	
	class ViewHolder{
		private TextView title;
		private TextView money;
	}

}
