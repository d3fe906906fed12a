/*
 * One favourite store as parsed, with a client-only checked flag. StoreCollectAdapter reads that
 * flag to draw the row's checkbox in edit mode.
 */
package com.dratavex.app.store.entity;

/**
 * 收藏的一个商家（商店）：收藏 id、商家 id、名称、logo、地址；checked 为编辑时的选中状态，不来自服务器
 */
public class NearStoreShopsCollectItemEntity {
	private String collect_id;
	private String merchant_id;
	private String name;
	private String logo;
	private String address;
	/**
	 * Being transient, this flag is not serialized. It defaults to false until it is set.
	 */
	private transient boolean checked;

	public String getCollect_id() {
		return collect_id;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
