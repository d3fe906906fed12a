/*
 * Binds a list of bill entries to inflated item_home_bill rows, filling five text fields per row
 * from the entry's getters. Row views are reused when given, and a null list shows no rows.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.AccoutListEntity;

import java.util.List;

/**
 * Rows of a property bill: item, detail, amount received, amount left and state.
 */
public class BillListAdapter extends BaseAdapter {

	private final List<AccoutListEntity> bills;
	private final LayoutInflater inflater;

	public BillListAdapter(List<AccoutListEntity> bills, Context context) {
		this.bills = bills;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list never calls getItem on it.
		return bills == null ? 0 : bills.size();
	}

	@Override
	public AccoutListEntity getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout is inflated once per recycled view; the five text views are looked up
		// again on every bind, because no holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_bill, parent, false);
		}
		// Each bind overwrites all five fields, so a reused row shows no text from an earlier
		// bill.
		AccoutListEntity bill = getItem(position);
		((TextView) convertView.findViewById(R.id.textView_billInfo)).setText(bill.getInfo());
		((TextView) convertView.findViewById(R.id.textView_billDetail)).setText(bill.getDetail());
		((TextView) convertView.findViewById(R.id.textView_billRevMoney)).setText(bill.getRevMoney());
		((TextView) convertView.findViewById(R.id.textView_billLeftMoney)).setText(bill.getLeftMoney());
		((TextView) convertView.findViewById(R.id.textView_billState)).setText(bill.getState());
		return convertView;
	}
}
