/*
 * Models one goods line in a merchant's cart: stock limit nums, chosen quantity cart_nums and a
 * lazily built line total. setCart_nums clamps the requested quantity and returns the change.
 * addGoods and removeGoods shift totalPrice by count times a passed price and return that amount,
 * so callers can apply the same amount to the merchant's sums. Each method that reads totalPrice
 * first rebuilds it as cart_nums times price when it is zero or below.
 */
package com.dratavex.app.store.entity;

import com.dratavex.utils.NumberUtils;

public class NearStoreShoppingGoodsEntity {

	private int nums;
	private String name, sku, thumbnail_url, cover_img, old_price, content,choiceness,brand;
	private int id, merchant_id, cart_id;
	// 用户添加到购物车的数量
	private int cart_nums;
	// 商品单价
	private double price;
	// 该商品最终选择价格
	private double totalPrice;
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getMerchant_id() {
		return merchant_id;
	}

	public String getName() {
		return name;
	}

	public int getNums() {
		return nums;
	}

	/**
	 * 商品已经被添加到购物车的数量
	 */
	public int getCart_nums() {
		// The clamp is only on the read side: if cart_nums is 5 and stock drops to 3, this returns
		// 3 and the field stays 5.
		return cart_nums > nums ? nums : cart_nums;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public int getCart_id() {
		return cart_id;
	}

	public double getPrice() {
		return price;
	}

	public String getSku() {
		return sku;
	}

	public int getId() {
		return id;
	}

	/**
	 * 设置数量并返回变化量：不超过库存（库存为0时设为1并返回0），
	 * 小于等于1时设为1并返回1，否则返回新旧数量之差。
	 */
	public int setCart_nums(int cart_nums) {
		// Example with nums 5 and an old quantity of 2: asking for 7 stores 5 and returns 3,
		// asking for 4 stores 4 and returns 2, and asking for 0 stores 1 and returns 1 whatever
		// the old quantity was.
		int result = 1;
		int oldNum = this.cart_nums;
		if (cart_nums >= nums) {
			this.cart_nums = (nums == 0) ? 1 : nums;
			result = (nums == 0) ? 0 : nums - oldNum;
		} else if (cart_nums <= 1) {
			this.cart_nums = 1;
		} else {
			this.cart_nums = cart_nums;
			result = cart_nums - oldNum;
		}
		return result;
	}

	/**
	 * 当商品最大容量为0，则该商品已经卖完
	 * 
	 * @return
	 */
	public boolean isOos() {
		return nums <= 0;
	}

	/**
	 * 清空所选取的数量,购物车减全部商品
	 */
	public void emptyCartNums() {
		cart_nums = 0;
		totalPrice = 0;
	}

	/**
	 * 总价格增加一件商品的价格
	 * 
	 * @param price
	 */
	public void addGoods(double price) {
		addGoods(1, price);
	}

	public double addGoods(int count, double price) {
		// With cart_nums 2, price 3.5 and no running total, the total starts at 7.0; addGoods(1,
		// 3.5) then makes it 10.5 and returns 3.5.
		if (totalPrice <= 0) {
			totalPrice = NumberUtils.multiply2(cart_nums, this.price);
		}
		double addMoney = NumberUtils.multiply2(count, price);
		totalPrice = NumberUtils.add2(totalPrice, addMoney);
		return addMoney;
	}

	public void removeGoods(double price) {
		removeGoods(1, price);
	}

	public double removeGoods(int count, double price) {
		if (totalPrice <= 0) {
			totalPrice = NumberUtils.multiply2(cart_nums, this.price);
		}
		double subMoney = NumberUtils.multiply2(count, price);
		totalPrice = NumberUtils.subtract2(totalPrice, subMoney);
		return subMoney;
	}

	/**
	 * 商品总价=该商品已添加的单个价格*数量
	 * 
	 * @return
	 */
	public double getTotalPrice() {
		if (totalPrice <= 0) {
			totalPrice = NumberUtils.multiply2(cart_nums, this.price);
		}
		return totalPrice;
	}
}
