/*
 * Lists the stores of an order vertically, one ShoppingCart2 row per StoreInOrderEntity, each
 * tagged with the entity's toString() plus its index. The other methods rebuild that key to find a
 * row with findViewWithTag and either pass a flag to it or sum values over the rows found.
 */
package com.dratavex.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dratavex.entity.StoreEntity2;
import com.dratavex.entity.StoreInOrderEntity;

import java.util.ArrayList;
import java.util.List;

public class Cart2 extends LinearLayout {
	/**
	 * This class never nulls entries, so its loops read every index without a null check.
	 */
	private List<StoreInOrderEntity> dataList;

	public Cart2(Context context, List<StoreInOrderEntity> data) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.dataList = data;
		for (int i = 0; i < dataList.size(); i++) {
			ShoppingCart2 mShoppingCart = new ShoppingCart2(context, data.get(i));
			mShoppingCart.setTag(data.get(i).toString() + i);
			addView(mShoppingCart);
		}
	}

	/**
	 * Each row is found by its key and receives isGone; a key that matches no view is skipped.
	 */
	public void setFreight(Boolean isGone) {
		int cnt = dataList.size();
		for (int i = 0; i < cnt; i++) {
			String key = "";
			key = dataList.get(i).toString() + i;
			ShoppingCart2 ms = (ShoppingCart2) findViewWithTag(key);
			if (ms != null) {
				// 隐藏运费
				ms.setTextViewFreightChargePay(isGone);
			}
		}
	}

	/**
	 * 供子类覆盖的回调
	 */
	public void getTotal(double totalPay){
		
	}

	/**
	 * 计算总运费
	 * 
	 * @return 总运费
	 */
	public double getTotalFreightCharge() {
		// Rows not found by key add nothing, so the result is 0 when no row matches.
		double total = 0;
		for (int i = 0; i < dataList.size(); i++) {
			String key = dataList.get(i).toString() + i;
			ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
			if (ms != null) {
				double weight = ms.getTotalFreightCharge();
				total += weight;
			}
		}
		return total;
	}

	public List<StoreEntity2> getChoosed() {
		List<StoreEntity2> cate = new ArrayList<StoreEntity2>();
		for (int i = 0; i < dataList.size(); i++) {
			String key = dataList.get(i).toString() + i;
			ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
			// 如果没有选择的商品，那么不会添加进去
			if (ms != null && ms.getChoosed() != null) {
				cate.add(ms.getChoosed());
			}
		}
		return cate;
	}

	/**
	 * 计算总价格
	 * 
	 * @return 总价格
	 */
	public double getTotalPay() {
		double total = 0;
		// Adds each found row's getTotalPay(); with an empty list the result is 0.
		for (int i = 0; i < dataList.size(); i++) {
			String key = dataList.get(i).toString() + i;
			ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
			if (ms != null) {
				total += ms.getTotalPay();
			}
		}
		return total;
	}

}
