/*
 * Binds each row of the shared goods list. Row 0 is handed to the owner's address binder, and
 * every other row shows one goods entry. Rows of type 1 also fill the merchant footer: it works
 * out the merchant's amount due from total price, full-reduction and first-item discounts and
 * freight. It writes totalPrivilege, totalMoney and totalFreight back onto the merchant and shows
 * the delivery options. The owner listens to every clickable view here, and each view's tag
 * carries the entity its handler reads.
 */
package com.dratavex.app.store.adapter;

import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.app.store.entity.NearStoreShoppingPreferEntity;
import com.dratavex.app.store.entity.NearStoreShoppingPresentPreferEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

import java.util.List;

class GoodsListAdapter extends ItemAdapter<NearStoreShoppingGoodsEntity> {

	final StoreOrderCommitAdapter owner;

	GoodsListAdapter(final StoreOrderCommitAdapter owner, List data, ItemTypeSupport viewTypeResolver) {
		super(data, viewTypeResolver);
		this.owner = owner;

	}

	@Override
	public void convert(final CommonViewHolder holder, final NearStoreShoppingGoodsEntity bean, int position) {
		// 地址
		if (position == 0) {
			// Index 0 of goodsList holds null, so bean must not be read on this path.
			owner.bindAddressHeader(holder);
		} else {
			// 产品信息
			holder.setText2(R.id.tv_good_des, bean.getName())// 描述
					.setText2(R.id.tv_good_sku, bean.getSku())// sku
					.setText2(R.id.tv_good_price, owner.currencySymbol + owner.priceFormat.format(bean.getPrice()))// 价格
					.setText2(R.id.tv_good_count, "" + bean.getCart_nums())// 数量
					.setOnClickListener2(R.id.tv_good_count, owner).setTag2(R.id.tv_good_count, bean)// 修改数量
					.setOnClickListener2(R.id.ib_good_reduce, owner).setTag2(R.id.ib_good_reduce, bean)// 减少数量
					.setOnClickListener2(R.id.ib_good_add, owner).setTag2(R.id.ib_good_add, bean)// 增加数量
					.setImageUrlWithLoader(R.drawable.default_icon_1, R.id.iv_good_picture, UrlData.SERVER_IMAGE_URL + bean.getThumbnail_url());

			// Only type 1 rows, the last row of each merchant's run, use the footer layout, so the
			// footer views are bound only for them.
			int itemViewType = holder.getItemViewType();
			if (itemViewType == 1) {
				// 0 是中间项目，1是最后一项
				// 产品所属商家信息
				int merchantID = bean.getMerchant_id();
				// The constructor put every merchant whose goods fill the list into merchantMap,
				// and this lookup depends on that.
				NearStoreShoppingMerchantEntity merchantEntity = owner.merchantMap.get(merchantID);
				// 产品优惠信息
				NearStoreShoppingPreferEntity prefer = merchantEntity.getPrefer();
				// 商家的产品总额
				double goodsTotal = merchantEntity.getTotalPrice();

				// 满减优惠标志
				int isSelect = 0;
				double totalPrivilege = 0.00;
				int otherPrivilegeFlag = 0;
				// 首件优惠标志
				int firstOneFlag = 0;

				// 计算产品减价

				// 快递费用
				double freight = 0.0;

				// 优惠信息不为null
				if (prefer != null) {
					// 快递费用判断
					freight = merchantEntity.getPinkage();
					// The cost label shows pinkage whenever it is positive, even when the branch
					// below sets freight to zero for the amount due.
					if (freight > 0) {
						((TextView) holder.getView(R.id.tv_postage)).setText(Html.fromHtml(owner.context.getString(R.string.delivery_cost) + " <font color='#ff5a5f'> " + owner.currencySymbol + owner.priceFormat.format(freight) + " </font> "));
					} else {
						holder.setTextRes(R.id.tv_postage, R.string.avoid_delivery_cost);
					}
					// 送货配送显示隐藏判断
					String sendInfo = prefer.getSend_info();
					// A sendInfo of "11" always zeroes freight and "10" always keeps it. Any other
					// value zeroes freight only when the merchant is set to take-their.
					if (sendInfo.equals("11")) {
						// 游客自取
						freight = 0.0;
					} else if (sendInfo.equals("10")) {

					} else {
						if (merchantEntity.isTakeTheir()) {
							// 游客自取
							freight = 0.0;
						}
					}

					// Rows are recycled, so both option rows are set every time. "10" shows only
					// the visit option and "11" only take-their. Any other value shows both and
					// gives xuanze to the one picked by isTakeTheir and xuanze1 to the other.
					if (sendInfo.equals("10")) {
						holder.setVisible(R.id.rl_select_take_their, false);
						holder.setVisible(R.id.rl_select_visit, true);
						holder.setBackgroundRes(R.id.iv_select_visit, R.drawable.xuanze);
					} else if (sendInfo.equals("11")) {
						holder.setVisible(R.id.rl_select_take_their, true);
						holder.setVisible(R.id.rl_select_visit, false);
						holder.setBackgroundRes(R.id.iv_select_take_their, R.drawable.xuanze);
					} else {
						holder.setVisible(R.id.rl_select_take_their, true);
						holder.setVisible(R.id.rl_select_visit, true);
						if (merchantEntity.isTakeTheir()) {
							holder.setBackgroundRes(R.id.iv_select_take_their, R.drawable.xuanze);
							holder.setBackgroundRes(R.id.iv_select_visit, R.drawable.xuanze1);

						} else {
							holder.setBackgroundRes(R.id.iv_select_take_their, R.drawable.xuanze1);
							holder.setBackgroundRes(R.id.iv_select_visit, R.drawable.xuanze);
						}
					}

					// 优惠信息（满减，赠品，首件优惠）隐藏，显示
					holder.setVisible(R.id.ll_favorable_parent, false);
					holder.setVisible(R.id.view_line, false);

					// 计算满减优惠
					double[] fullPrefer = merchantEntity.getFullPrefer(goodsTotal);
					// fullPrefer[0] is the amount taken off, and fullPrefer[1] is formatted into
					// the privilege_full_subtract text. Null means no full-reduction applies to
					// goodsTotal.
					if (fullPrefer != null) {
						// 有满减优惠
						totalPrivilege = NumberUtils.add2(totalPrivilege, fullPrefer[0]);// 累加满减金额
						isSelect = 1;
						holder.setVisible(R.id.rl_full_subtract, true);
						holder.setVisible(R.id.ll_favorable_parent, true);
						holder.setVisible(R.id.view_line, true);
						holder.setText2(R.id.tv_full_subtract, owner.context.getString(R.string.privilege_full_subtract, "" + owner.priceFormat.format(fullPrefer[1])) + owner.priceFormat.format(fullPrefer[0]));
						holder.setText2(R.id.tv_subtract_money, "-" + owner.currencySymbol + owner.priceFormat.format(fullPrefer[0]));
					}

					// // 满赠
					NearStoreShoppingPresentPreferEntity presentPrefer = prefer.getPresent_prefer();
					if (presentPrefer != null) {
						// The gift row shows only once goodsTotal reaches full_section, and it
						// adds nothing to totalPrivilege.
						if (goodsTotal >= presentPrefer.getFull_section()) {
							otherPrivilegeFlag = 1;
							holder.setVisible(R.id.rl_full_present, true);
							holder.setVisible(R.id.ll_favorable_parent, true);
							holder.setVisible(R.id.view_line, true);
							holder.setText2(R.id.tv_full_present, presentPrefer.getInfo());
						}
					}

					// 获取首件优惠金额
					double firstOne = merchantEntity.getFirstPrefer();
					if (firstOne > 0) {
						totalPrivilege = NumberUtils.add2(totalPrivilege, firstOne);// 累加首件优惠金额
						holder.setVisible(R.id.rl_first_one, true);
						holder.setVisible(R.id.ll_favorable_parent, true);
						holder.setVisible(R.id.view_line, true);
						holder.setText2(R.id.tv_first_one, owner.context.getString(R.string.vertical_reduction_single_order) + owner.priceFormat.format(firstOne));
						holder.setText2(R.id.tv_first_one_money, "-" + owner.currencySymbol + owner.priceFormat.format(firstOne));
						firstOneFlag = 1;
					}
				}

				// A recycled footer may still show rows from another merchant, so each discount
				// not applied in this bind is hidden. With a null prefer, all three are hidden.
				if (isSelect == 0) {
					holder.setVisible(R.id.rl_full_subtract, false);
				}
				if (otherPrivilegeFlag == 0) {
					holder.setVisible(R.id.rl_full_present, false);
				}
				if (firstOneFlag == 0) {
					holder.setVisible(R.id.rl_first_one, false);
				}
				// 商家最终付款
				// 计算最终需要支付的商家费用

				// 产品总额
				double goodsMoney = goodsTotal;
				// 减价
				if (totalPrivilege > 0) {
					// Discounts come off before freight is added, and the result is floored at 0.
					// For example, total 100 with discounts 20 + 5 and freight 8 gives 75, then
					// 83. Discounts of 120 give 0, then 8.
					goodsMoney = NumberUtils.subtract2(goodsMoney, totalPrivilege);// 计算完优惠后产品总额
					if (goodsMoney < 0) {
						goodsMoney = 0;
					}
				}

				// recalculateMerchantTotal later reads this stored privilege, and the freight
				// stored below, to move the order total by the difference.
				merchantEntity.setTotalPrivilege(totalPrivilege);
				// 产品总额加快递费
				if (freight > 0) {
					goodsMoney = NumberUtils.add2(freight, goodsMoney);
				}
				// Stores this merchant's goodsMoney, privileges and freight included.
				merchantEntity.setTotalMoney(goodsMoney);
				// 最终需要支付的总额

				merchantEntity.setTotalFreight(freight);
				// 设置为需要付款的总额
				holder.setText2(R.id.tv_good_money, owner.currencySymbol + owner.priceFormat.format(goodsMoney));
				// The count is the number of goods entries for this merchant, not the sum of their
				// quantities.
				holder.setText2(R.id.tv_good_number, owner.context.getString(R.string.total_num, "" + merchantEntity.getGoods().size()));
				// 设置备注和配送方式事件监听
				holder.setOnClickListener2(R.id.et_message, owner).setTag2(R.id.et_message, merchantEntity).setOnClickListener2(R.id.rl_select_visit, owner).setTag2(R.id.rl_select_visit, merchantEntity).setOnClickListener2(R.id.rl_select_take_their, owner)
						.setTag2(R.id.rl_select_take_their, merchantEntity);

				// Set on every bind so that a recycled EditText never keeps another merchant's
				// message.
				String str = merchantEntity.getMessage();
				((EditText) holder.getView(R.id.et_message)).setText(str != null ? str : "");
			}
		}

	}

}
