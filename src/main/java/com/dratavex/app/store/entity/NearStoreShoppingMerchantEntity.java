/*
 * Keeps one merchant's cart state: its goods, its offer rules in prefer, and two running sums.
 * total_price, the sum before offers, moves through addTotalPrice and subTotalPrice, which also
 * set the freight status to "1" or "0" at the free-freight threshold; getPinkage reads that
 * status. totalMoney, the sum after offers, moves through addTotalMoney and subMoney and drives
 * isCanDeliery and isPinkage. setSelect keeps a count of selected goods.
 */
package com.dratavex.app.store.entity;

import android.content.Context;

import com.dratavex.R;
import com.dratavex.utils.NumberUtils;

import java.util.ArrayList;

public class NearStoreShoppingMerchantEntity {

	private String merchant_name, server_status,message="";
	private ArrayList<NearStoreShoppingGoodsEntity> goods;
	private int merchant_id;
	private NearStoreShoppingPreferEntity prefer;
	private double total_price;
	private boolean isTakeTheir;
	// 该商家商品选中个数
	private int selectGoodsCount;
	private boolean isSelectAll;
	private int startPosition;
	private double totalPrivilege,totalFreight;
	private double totalMoney,lastTotalMoney;

	public boolean isTakeTheir() {
		return isTakeTheir;
	}

	public void setTakeTheir(boolean isTakeTheir) {
		this.isTakeTheir = isTakeTheir;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	public boolean isSelect() {
		return selectGoodsCount > 0;
	}

	/**
	 * Each call moves the count by one, so each true needs a matching later false. isSelectAll
	 * becomes true on any select and false only once the count falls to zero or below.
	 */
	public void setSelect(boolean isSelect) {
		if (isSelect) {
			this.selectGoodsCount++;
			isSelectAll=true;
		}
		else{
			 this.selectGoodsCount--;
			 if(selectGoodsCount<=0)
				 isSelectAll=false;
		}
	}
	public void clearSelectCount(){
		selectGoodsCount=0;
	}

	public boolean isSelectAll() {
		return isSelectAll;
	}

	public void setSelectAll(boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}
	public boolean isOpen() {
		return server_status.equals("1");
	}

	/**
	 * 该商家的商品
	 * 
	 * @return
	 */
	public ArrayList<NearStoreShoppingGoodsEntity> getGoods() {
		return goods;
	}

	/**
	 * 店家的店铺优惠信息
	 * 
	 * @return
	 */
	public NearStoreShoppingPreferEntity getPrefer() {
		return prefer;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public int getMerchant_id() {
		return merchant_id;
	}

	/**
	 * Returns true with no prefer or no send_out rule; otherwise returns whether totalMoney
	 * reaches send_out_sum.
	 */
	public boolean isCanDeliery() {
		boolean result = true;
		if (prefer != null) {
			NearStoreShoppingSendOutEntity send_out = prefer.getSend_out();
			if (send_out != null) {
				result = totalMoney >= send_out.getSend_out_sum() ? true
						: false;
			}
		}
		return result;
	}

	/**
	 * Needs prefer and its send_out to be set. Example: a minimum of 20 and totalMoney of 12.5 put
	 * 7.5 in the hint; when the shortfall is zero or less, the full minimum is shown instead.
	 */
	public String getDelieryHint(Context con) {
		double differ = NumberUtils.subtract2(prefer.getSend_out().getSend_out_sum(),
				totalMoney);
		return con.getString(R.string.delivery_hint, differ > 0 ? "" + differ
				: prefer.getSend_out().getSend_out_sum() + "");
	}

	/**
	 * 是否有包邮条件
	 * 
	 * @return
	 */
	public boolean isPinkage() {
		// Returns true with no prefer or no freight rule and false when free_sum is 0; otherwise
		// returns whether totalMoney reaches free_sum.
		boolean result = true;
		if (prefer != null) {
			NearStoreShoppingFreightEntity freight = prefer.getFreight();
			if (freight != null) {
				if (freight.getFreight_free_sum() == 0) {
					result = false;
				} else {
					if (totalMoney >= freight.getFreight_free_sum()) {
						result = true;
					} else
						result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 获取包邮提示
	 * 
	 * @return
	 */
	public String getFreightHint(Context con) {
		// Needs prefer and its freight to be set. A free_sum of 0 gives the delivery-cost label
		// followed by freight_sum; any other value gives the start-price text with that threshold.
		double freight_money = prefer.getFreight().getFreight_free_sum();
		if (freight_money == 0)
			return con.getString(R.string.delivery_cost)
					+ "："
					+ prefer.getFreight().getFreight_sum();
		else {
			return con.getString(R.string.start_price_shops, freight_money + "");
		}
	}

	/**
	 * 优惠后的该商家物品价格
	 * 
	 * @param money
	 */
	public void addTotalMoney(double money) {
		totalMoney = NumberUtils.add2(totalMoney, money);
	}

	public void subMoney(double money) {
		totalMoney = NumberUtils.subtract2(totalMoney, money);
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * 原价总计
	 * 
	 * @return
	 */
	public double getTotalPrice() {
		return total_price;
	}

	public void addTotalPrice(double total_price) {
		// Example: threshold 30 and total_price 25; adding 8 gives 33 and sets the freight status
		// to "1". A threshold of 0 leaves the status unchanged.
		this.total_price = NumberUtils.add2(this.total_price, total_price);
		if (prefer != null) {
			NearStoreShoppingFreightEntity freight = prefer.getFreight();
			if (freight != null) {
				double fullMoney = freight.getFreight_free_sum();
				if (fullMoney != 0) {
					if (this.total_price >= fullMoney) {
						setPinkageStatus("1");
					}
				}
			}
		}
	}

	public void subTotalPrice(double total_price) {
		// Mirrors addTotalPrice: dropping below a nonzero threshold sets the status back to "0".
		this.total_price = NumberUtils
				.subtract2(this.total_price, total_price);
		if (prefer != null) {
			NearStoreShoppingFreightEntity freight = prefer.getFreight();
			if (freight != null) {
				double fullMoney = freight.getFreight_free_sum();
				if (fullMoney != 0) {
					if (this.total_price < fullMoney) {
						setPinkageStatus("0");
					}
				}
			}
		}
	}

	public double getPinkage() {
		// Returns freight_sum unless the status written by addTotalPrice is "1". With no prefer or
		// no freight it returns 0.
		double result = 0;
		if (prefer == null)
			return result;
		NearStoreShoppingFreightEntity freight = prefer.getFreight();
		if (freight == null)
			return result;
		if (freight.getStatus().equals("1"))
			return result;
		return prefer.getFreight().getFreight_sum();
	}

	/**
	 * 满减价额
	 * 
	 * @return
	 */
	public double[] getFullPrefer(double total) {
		// Scans the sections in list order and returns the first one whose prefer_section the
		// total reaches, as {prefer_sum, prefer_section}. Returns null when none match or any part
		// is missing. With sections 50 then 30 and a total of 40, the 30 tier is returned; with 30
		// listed first, a total of 60 also gets the 30 tier.
		if (prefer == null)
			return null;
		NearStoreShoppingFullPreferEntity full_prefer = prefer.getFull_prefer();
		if (full_prefer == null)
			return null;
		if (full_prefer.getSection() != null) {
			for (NearStoreShoppingSectionEntity s : full_prefer.getSection()) {
				if (total >= s.getPrefer_section()) {
					return new double[] { s.getPrefer_sum(),
							s.getPrefer_section() };
				}
			}
		}
		return null;
	}

	public double getFirstPrefer() {
		double result = 0;
		if (prefer != null) {
			NearStoreShoppingFirstPreferEntity frist_prefer = prefer
					.getFrist_prefer();
			if (frist_prefer != null) {
				if (frist_prefer.isFirstOne()) {
					return frist_prefer.getFrist_prefer_sum();
				}
			}
		}
		return result;
	}

	public void setPinkageStatus(String status) {
		if (prefer != null) {
			NearStoreShoppingFreightEntity freight = prefer.getFreight();
			if (freight != null) {
				freight.setStatus(status);
			}
		}
	}

	public double getTotalPrivilege() {
		return totalPrivilege;
	}

	public void setTotalPrivilege(double totalPrivilege) {
		this.totalPrivilege = totalPrivilege;
	}

	public double getTotalFreight() {
		// Self pickup makes this return 0 without clearing totalFreight.
		return isTakeTheir?0:totalFreight;
	}

	public void setTotalFreight(double totalFreight) {
		this.totalFreight = totalFreight;
	}


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void updateLastTotalMoney() {
		// Snapshots totalMoney so that a later total can be compared against getLastTotalMoney.
		this.lastTotalMoney=this.totalMoney;
	}
	public double getLastTotalMoney() {
		return this.lastTotalMoney;
	}
}
