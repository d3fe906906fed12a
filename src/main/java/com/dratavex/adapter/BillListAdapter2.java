/*
 * Feeds a list view with bill rows, each showing the title and money strings of a BillListEntity.
 * The list given to the constructor is kept by reference, with null swapped for an empty list, so
 * getCount and getView never see null. getView inflates item_bill_list only for new rows and
 * caches the row's two text views in a BillHolder tag.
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

public class BillListAdapter2 extends BaseAdapter {

        private Context context;
	private LayoutInflater inflater;

	private List<BillListEntity> bills;

	public BillListAdapter2(Context context, List<BillListEntity> bills) {
		inflater = LayoutInflater.from(context);
		// A null input becomes an empty list, so the count is zero instead of a
		// NullPointerException.
		if (bills != null) {
			this.bills = bills;
		} else {
			this.bills = new ArrayList<BillListEntity>();
		}
                this.context = context;
	}

	@Override
	public int getCount() {
		return this.bills.size();
	}

	public BillListEntity getBill(int position) {
		return this.bills.get(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getBill(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so the id of an entry changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHolder holder = null;
		// A recycled row already carries its BillHolder from setTag, so the view lookups run once
		// per new row.
		if (convertView == null) {
			holder = new BillHolder();
			convertView = inflater.inflate(R.layout.item_bill_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.textView_title);
			holder.money = (TextView) convertView
					.findViewById(R.id.textView_money);
			convertView.setTag(holder);
		} else {
			holder = (BillHolder) convertView.getTag();
		}

		BillListEntity entity = this.bills.get(position);
		String title = entity.getTitle();
		String money = entity.getMoney();
		holder.title.setText(title);
		holder.money.setText(money);
                return convertView;
	}

	class BillHolder {
		private TextView title;
		private TextView money;

	}

}
