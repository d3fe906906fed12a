/*
 * Shows a shop's goods from the launching intent as a list where each row carries a count, with a
 * running total of items and money below. The adapter keeps the counts beside the goods, index for
 * index. Any broadcast with action "commdity" makes the activity recompute the total from those
 * counts and the goods' prices. A dial button appears only when a phone number came in, and it
 * opens the dialer on that number.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.BusinessGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商家的推荐商品列表：每行可加减数量，底部显示合计并可电话订购。
 * Extras: "data" (the goods), "phone" (may be empty) and "name" (the shop).
 */
public class CommdityListActivity extends BaseActivity {

	/**
	 * This is the same list object the adapter reads. showTotal pairs goods.get(i) with
	 * adapter.counts.get(i), so neither list may change length on its own.
	 */
	ArrayList<BusinessGoodsEntity> goods;
	CommodityAdapter adapter;
	private TextView totalView;
	private String phone;

	/** Recomputes the total whenever a row's count changes. */
	private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showTotal();
		}
	};

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commdity_list);
		initLeftButton();
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		showTitleText(name == null ? "商品列表" : name);
		phone = intent.getStringExtra("phone");
		// A missing extra becomes an empty list, so the adapter and showTotal never see null, and
		// the total then reads 共0件  ￥0.00.
		goods = (ArrayList<BusinessGoodsEntity>) intent.getSerializableExtra("data");
		if (goods == null) {
			goods = new ArrayList<BusinessGoodsEntity>();
		}
		ListView listView = findView(R.id.listView_commodity);
		// The adapter must exist before showTotal runs at the end of onCreate, because showTotal
		// reads its counts.
		adapter = new CommodityAdapter(this, goods);
		listView.setAdapter(adapter);
		totalView = findView(R.id.textView_commodity_total);
		Button callButton = findView(R.id.button_commodity_call);
		callButton.setOnClickListener(this);
		// The button is hidden for a null or empty number, so onClick only dials when there is a
		// number to dial.
		callButton.setVisibility(phone == null || phone.length() == 0 ? View.GONE : View.VISIBLE);
		// Registered here and unregistered in onDestroy, so the total follows count changes for
		// the activity's whole life.
		CommonUtils.registerPrivateReceiver(this, countReceiver, new IntentFilter("commdity"));
		// Shows the starting total while every count is still "0".
		showTotal();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(countReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_commodity_call) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		} else {
			super.onClick(v);
		}
	}

	/** 合计件数与金额；价格不是数字的商品只计件数 */
	void showTotal() {
		int count = 0;
		double money = 0;
		for (int i = 0; i < goods.size(); i++) {
			// Counts are kept as strings and parsed back to int here.
			int n = Integer.parseInt(adapter.counts.get(i));
			count += n;
			try {
				// A price that Double.parseDouble rejects, or a null one, throws. Only that row's
				// money is skipped; its count has already been added.
				money += n * Double.parseDouble(goods.get(i).getPrice());
			} catch (Exception e) {
				// price is not a number
			}
		}
		// Money is shown with two decimals. For example, counts 2 and 1 at prices "3.5" and "10"
		// give 共3件  ￥17.00.
		totalView.setText("共" + count + "件  ￥" + String.format("%.2f", money));
	}

	/** The rows; counts holds each row's count as a string, starting at "0". */
	static class CommodityAdapter extends BaseAdapter {
		final Activity activity;
		final ArrayList<BusinessGoodsEntity> goods;
		final ArrayList<String> counts = new ArrayList<String>();

		CommodityAdapter(Activity activity, ArrayList<BusinessGoodsEntity> goods) {
			this.activity = activity;
			this.goods = goods;
			// Adds one "0" per good, once, in the goods' order, so row i's count is counts.get(i).
			for (int i = 0; i < goods.size(); i++) {
				counts.add("0");
			}
		}

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public BusinessGoodsEntity getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			// Rows are recycled. A new row is inflated and its views are cached in an ItemHolder
			// set as its tag; a recycled row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_commodity_list, parent, false);
				holder = new ItemHolder();
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_commidity_item_content);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_commidity_item_price);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_commdity_head);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_commidity_count);
				holder.addButton = (Button) convertView.findViewById(R.id.btn_commidity_jia);
				holder.reduceButton = (Button) convertView.findViewById(R.id.btn_commidity_jian);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			BusinessGoodsEntity entity = goods.get(position);
			holder.contentView.setText(entity.getTitle());
			holder.priceView.setText(entity.getPrice());
			ImageLoader.getInstance().displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), holder.imageView);
			holder.countView.setText(counts.get(position));
			// The listeners are set again on every bind, because a recycled row may now show a
			// different position.
			holder.addButton.setOnClickListener(new CommodityIncreaseClickListener(this, position, holder));
			holder.reduceButton.setOnClickListener(new CommodityDecreaseClickListener(this, holder, position));
			return convertView;
		}

		static class ItemHolder {
			TextView contentView, priceView, countView;
			ImageView imageView;
			Button addButton, reduceButton;
		}
	}
}
