/*
 * One favourite good as parsed, plus a client-side checked flag. The adapter reads that flag in
 * edit mode, and it can be changed through setChecked.
 */
package com.dratavex.app.store.entity;

/**
 * 收藏的一个商品：收藏 id、商品 id、名称、图片、价格；checked 为编辑时的选中状态，不来自服务器
 */
public class NearStoreGoodsCollectFragmentItemEntity {
	private String collect_id;
	private String goods_id;
	private String name;
	private String img;
	private String price;
	/**
	 * Being transient, this flag is not part of the serialized form. It starts as false until
	 * setChecked changes it.
	 */
	private transient boolean checked;

	public String getCollect_id() {
		return collect_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getPrice() {
		return price;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
