/*
 * Shows a shopping cart as a vertical list with one ShoppingCart row per store, and sums prices,
 * freight and score across the rows. Each row is tagged with its store's toString() plus its list
 * index, and every method rebuilds that same key to find the row with findViewWithTag, so dataList
 * and the child rows must stay index-aligned. Rows report changes through overridden callbacks,
 * which make Cart recompute totals and pass them to the empty hook methods a subclass can
 * override. A removed row's slot in dataList is set to null rather than removed, and every loop
 * skips null slots.
 */
package com.dratavex.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dratavex.entity.StoreEntity;
import com.dratavex.entity.StoreEntity2;
import com.dratavex.entity.SubmitOrderStoreEntity;
import com.dratavex.interfaces.LeGouListener;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

public class Cart extends LinearLayout {
	private Context context;
	/**
	 * Same list the caller passed in; an entry is nulled when its row is removed, so later indices
	 * and the tag keys built from them stay unchanged.
	 */
	private List<StoreEntity> dataList;

	private CommonLog commonLog = LogFactory.createLog();

	private String tag;
	private String currentTag = "";
	private int currentIndex = -1;

	/**
	 * Count of rows not yet removed, starting at data.size(); onEmpty() runs when it reaches zero.
	 */
	private int cnt;

	private LeGouListener listener;

	public void setLeGouListener(LeGouListener listener) {
		this.listener = listener;
	}

	public Cart(Context context, final List<StoreEntity> data) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.dataList = data;
		cnt = data.size();
		this.context = context;
		for (int i = 0; i < data.size(); i++) {
			// The tag string built here is the lookup key used everywhere else, e.g. a store whose
			// toString() is "X" at index 2 gets key "X2".
			ShoppingCart mShoppingCart = new ShoppingCart(context, i, data.get(i).toString() + i, data.get(i)) {
				// 子控件执行的函数方法
				@Override
				public void onAddButtonVisible(String iden) {
					super.onAddButtonVisible(iden);
					// 隐藏其他行
					Cart.this.hideOthers(iden);
				}

				@Override
				public void setTotalPay() {
					super.setTotalPay();
					// A row's total changed, so the cart totals are recomputed and the listener is
					// told whether every remaining row is fully selected.
					Cart.this.onTotalPriceChange(Cart.this.getTotalPay());
					Cart.this.onTotalFreightChange(Cart.this.getTotalFreightCharge());
					if (Cart.this.listener != null) {
						Cart.this.listener.isSelectAll(Cart.this.isSelectAllShop());
					}

				}

				@Override
				public void hideAllLine(int index) {
					super.hideAllLine(index);
					// 移除后数量减1
					Cart.this.cnt--;
					// 移除后cnt为0,execute onEmpty()
					if (Cart.this.cnt == 0) {
						Cart.this.onEmpty();
					}
					// The slot is nulled instead of removed so other rows keep their index-based
					// keys, and it is nulled before the totals below so the removed row is
					// skipped.
					data.set(index, null);
					Cart.this.onTotalPriceChange(Cart.this.getTotalPay());
					Cart.this.onTotalFreightChange(Cart.this.getTotalFreightCharge());
				}

			};

			mShoppingCart.setTag(data.get(i).toString() + i);

			addView(mShoppingCart);
		}
	}

	/**
	 * 购物车为空，改变layout为空布局时使用
	 */
	public void onEmpty() {

	}

	/**
	 * 隐藏购物车的其他行
	 * 
	 * @param tag
	 *            (这里传入的参数是点击的控件所在的tag)
	 */
	public void hideOthers(String tag) {
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				String key = dataList.get(i).toString() + i;
				// 不是引发事件控件的行，都要隐藏其AddBt;
				if (!key.equals(tag)) {
					ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
					if (ms != null) {
						ms.hideAddButton();
					}
				}
			}
		}
	}

	/**
	 * 操作全部商店的删除按钮
	 */
	public void setDeleteButton(boolean isEdit) {
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				String key = dataList.get(i).toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				if (ms != null) {
					ms.setDeleteButton(isEdit);
				}
			}
		}
	}

	/**
	 * 全选购物车
	 */
	public void selectAll(boolean isSelectAll) {
		int cnt = dataList.size();
		for (int i = 0; i < cnt; i++) {
			StoreEntity storeEntity = dataList.get(i);
			if (storeEntity != null) {
				String key = storeEntity.toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				if (ms != null) {
					// 选择全部
					ms.setCheckBoxValue(isSelectAll);
				}
			}
		}
	}

	/**
	 * 判断是否选中全部
	 */
	private boolean isSelectAllShop() {
		// Returns true when no row is found or every row found reports isSelectAll(); the first
		// row that does not ends the scan with false.
		int cnt = dataList.size();
		for (int i = 0; i < cnt; i++) {
			StoreEntity storeEntity = dataList.get(i);
			if (storeEntity != null) {
				String key = storeEntity.toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				if (ms != null) {
					boolean isSelectedAll = ms.isSelectAll();
					if (!isSelectedAll) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * 购物车总价格改变时调用
	 */
	public void onTotalPriceChange(double mFinalPrice) {

	}

	/**
	 * 购物车总运费改变时调用
	 */
	public void onTotalFreightChange(double mFreightChargePrice) {

	}

	/**
	 * 购物车积分改变时调用
	 */
	public void onTotalScoreChange(int totalScore) {

	}

	/**
	 * 计算总运费
	 * 
	 * @return 总运费
	 */
	public double getTotalFreightCharge() {
		double totalFreightCharge = 0;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				StoreEntity storeEntity = dataList.get(i);
				if (storeEntity != null) {
					String key = storeEntity.toString() + i;
					ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
					// Only stores whose isSelect flag is set add their freight, so an unselected
					// store adds nothing to the total.
					if (ms != null && storeEntity.isSelect) {
						double freightCharge = ms.getTotalFreightCharge();
						totalFreightCharge += freightCharge;
					}

				}
			}

		}
		return totalFreightCharge;
	}

	/**
	 * Collects each row's getChoosed() result in row order; rows returning null are left out, so
	 * an empty list means nothing is chosen.
	 */
	public List<StoreEntity2> getChoosed() {
		List<StoreEntity2> cate = new ArrayList<StoreEntity2>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				String key = dataList.get(i).toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				// 如果没有选择的商品，那么不会添加进去
				if (ms != null && ms.getChoosed() != null) {
					cate.add(ms.getChoosed());
				}
			}
		}
		return cate;
	}

	/**
	 * 获得选中的购物车内的商品信息 脉络： Store-->Goods-->Goods_ListEntity
	 * 此方法根据购物车内的要结算的商品信息，将列表项集体封装到SubmitOrderStoreEntity的实体类中
	 * 
	 * @return List<SubmitOrderStoreEntity>
	 */
	public List<SubmitOrderStoreEntity> getSelectedGoodsOfCart() {
		// Same walk as getChoosed(), but it gathers each row's getChoosed2() result, and rows
		// returning null are skipped.
		List<SubmitOrderStoreEntity> selectedGoodsOfCart = new ArrayList<SubmitOrderStoreEntity>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				String key = dataList.get(i).toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				// 如果没有选择的商品，那么不会添加进去
				if (ms != null && ms.getChoosed2() != null) {
					selectedGoodsOfCart.add(ms.getChoosed2());
				}
			}
		}
		return selectedGoodsOfCart;
	}

	/**
	 * 计算总价格
	 * 
	 * @return 总价格
	 */
	public double getTotalPay() {
		// Sums every found row's getTotalPay() and getTotalScore() over the non-null slots.
		double total = 0;
		int totalScore = 0;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i) != null) {
				String key = dataList.get(i).toString() + i;
				ShoppingCart ms = (ShoppingCart) findViewWithTag(key);
				if (ms != null) {
					double shopTotal = ms.getTotalPay();
					total += shopTotal;
					totalScore += ms.getTotalScore();
				}
			}
		}
		// 设置总积分
		onTotalScoreChange(totalScore);
		return total;
	}

}
