/*
 * Shows a title bar with a back button and a list of order addresses. The list is filled with four
 * default-constructed OrderAddressEntity items and shown through OrderAddressAdapter; onClick
 * handles only the back button, which finishes the screen.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.OrderAddressAdapter;
import com.dratavex.entity.OrderAddressEntity;
import com.dratavex.widget.BoundListView;

import java.util.ArrayList;

public class OrderAddressListActivity extends Activity implements View.OnClickListener {

	private ListView addressListView;
	private OrderAddressAdapter addressAdapter;
	private ArrayList<OrderAddressEntity> addressList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_address_list);

		setupViews();
	}

	/**
	 * The cast is unchecked, so the caller's declared view type decides the result, and a mismatch
	 * fails with ClassCastException where the value is assigned.
	 */
	public <V extends View> V findView(int id) {
		return (V) this.findViewById(id);
	}

	public void setupViews() {
		// title
		ImageButton leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);
		TextView titleText = findView(R.id.textView_titleBarTitle);
		titleText.setText(R.string.submit_order);

		// The ListView that receives the adapter is the inner view returned by BoundListView's
		// getRefreshableView.
		addressListView = ((BoundListView) findView(R.id.listView_addressList)).getRefreshableView();
		addressList = new ArrayList<OrderAddressEntity>();
		addressList.add(new OrderAddressEntity());
		addressList.add(new OrderAddressEntity());
		addressList.add(new OrderAddressEntity());
		addressList.add(new OrderAddressEntity());

		addressAdapter = new OrderAddressAdapter(this, addressList);
		addressListView.setAdapter(addressAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			this.finish();
			break;
		default:
			break;
		}
	}

}
