/*
 * Describes one goods item whose stock is nums and whose local cart count, cart_num, is changed by
 * addGood, removeGood and setGoodCount. addGood caps the count at nums and reports how many units
 * were really added. removeGood floors the count at zero. The other fields are read-only.
 */
package com.dratavex.app.store.entity;

import com.dratavex.utils.CommonUtils;

public class NearStoreGoodsListGoodsEntity {
	private int id;
	private String name;
	private String price;
	private String old_price;
	private int nums;// 商品库存
	private String is_collect;// collect为收藏,0为未收藏，1 为已收藏
	private String content;
	private String cover_img;
	private String thumbnail_url;
	private String sku;
	private String choiceness;// choiceness为精品 0为普通，1为精品
	private String brand;// 品牌
	private String type_id;
	private String type_name;
    private int cart_num;   //商品数量
    
    public int getCartNum() {
    	return cart_num;
    }
    
    /**
     * Returns how many units were really added. If cart_num already equals nums, it adds none and
     * returns 0. Otherwise any surplus is cut: with nums 5, cart_num 3 and need 4, cart_num
     * becomes 5 and the method returns 2.
     */
    public int addGood(int need) {
    	if (cart_num == nums) {
    		return 0;
    	}
    	int old = cart_num;
    	cart_num += need;
    	if (cart_num > nums) {
    		need = nums - old;
    		cart_num = nums;
    	}
    	
    	return need;
    }
    
    /**
     * Subtracts, then clamps at zero; for example, cart_num 2 minus 5 becomes 0.
     */
    public void removeGood(int count) {
    	cart_num -= count;
    	cart_num = cart_num > 0 ? cart_num : 0;
    }
    
    /**
     * Sets the count directly, with no check against nums or zero.
     */
    public void setGoodCount(int count) {
    	cart_num = count;
    }
	
	/**
	 * Only type_name is set here, so the goods_name argument becomes the type name, not name.
	 */
	public NearStoreGoodsListGoodsEntity(String goods_name) {
		super();
		this.type_name = goods_name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getOld_price() {
		return old_price;
	}

	public int getNums() {
		return nums;
	}

	public String getContent() {
		return content;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * 是否为精品，1为精品，0为普通
	 */
	public boolean isChoiceness() {
		// True only for exactly "1". Unlike getType_id, no default is applied, so choiceness must
		// be non-null here.
		return choiceness.equals("1");
	}

	public String getBrand() {
		return brand;
	}

	public String getType() {
		return type_name;
	}
	
	public void setType_name(String goods_name) {
		this.type_name = goods_name;
	}

	public String getType_id() {
		// A missing or empty type_id reads as "-1".
		return (type_id == null || type_id.isEmpty()) ? "-1" : type_id;
	}

}
