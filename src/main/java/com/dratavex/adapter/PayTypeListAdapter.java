package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratavex.R;

/**
 * Always shows three rows, each freshly inflated from item_paytype.
 */
public class PayTypeListAdapter extends BaseAdapter{
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

		}
	};
	private Context context;

	public PayTypeListAdapter(Context context) {

		this.context = context;
	}
	public void clearAdapter() {

	}
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused. Each call inflates a new row, and with a null parent the
		// root's layout params are not applied.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_paytype, null);
		return convertView;
	}
	
}
