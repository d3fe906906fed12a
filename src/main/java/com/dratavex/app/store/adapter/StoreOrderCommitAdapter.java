/*
 * Builds the order-confirmation list in a RecyclerView and keeps the amount due in step with
 * edits. The constructor flattens every merchant's goods into goodsList behind a null slot for the
 * address row, and indexes the merchants by id in merchantMap. It seeds totalAmount from each
 * merchant's prefer last price and sends it to the context. GoodsListAdapter,
 * GoodsItemTypeResolver and MerchantHeaderProvider all read the same goodsList and merchantMap
 * through this owner. Quantity, delivery-mode and message edits come back through onClick and move
 * totalAmount by differences rather than summing it again. The context is cast to
 * NearStoreOrderCommitActivity for the address, message and total callbacks, so it must be one.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.NearStoreOrderCommitActivity;
import com.dratavex.app.store.entity.NearStoreOrderCommitAddressEntity;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.app.store.entity.NearStoreShoppingPreferEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;
import com.dratavex.widget.decoration.SectionHeaderDecoration;
import com.dratavex.widget.dialog.EditCountDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the single OnClickListener for the views bound by GoodsListAdapter. Each handler finds
 * its data through the tag set on the view at bind time.
 */
public class StoreOrderCommitAdapter implements View.OnClickListener {

	/******************* Constants **************************/
	/**
	 * 产品条目
	 */
	private final int TYPE_HEADER = 0;
	/**
	 * 产品条目，包含尾部
	 */
	private final int TYPE_ITEM = 1;
	/**
	 * 收货地址
	 */
	private final int TYPE_FOOTER = 2;

	/******************* Field **************************/
	Context context;
	/************************** View **************************************/

	/**
	 * 主列表
	 */
	private RecyclerView recyclerView;

	private LinearLayoutManager layoutManager;

	/******************* Adapter **************************/

	private ItemAdapter<NearStoreShoppingGoodsEntity> adapter;

	/************************* Daa ******************************************/
	/**
	 * 产品列表值
	 */
	ArrayList<NearStoreShoppingGoodsEntity> goodsList;

	/**
	 * 保存所有商家的订单，key： 商家ID； value 商家订单信息
	 */
	HashMap<Integer, NearStoreShoppingMerchantEntity> merchantMap;

	/**
	 * 默认收货地址
	 */
	private NearStoreOrderCommitAddressEntity initialAddress;
	/**
	 * 修改后的，作为数据提交使用
	 */
	private NearStoreOrderCommitAddressEntity addressEntity;
	/**
	 * 是否有修改后收货地址
	 */
	private boolean hasAddressIntent;

	/**
	 * 保存选择后的收货地址信息
	 */
	private Intent addressIntent;

	private String userId;

	/**
	 * 保存当前操作的商家对象
	 */
	private NearStoreShoppingMerchantEntity currentMerchant;

	/**
	 * 一共需要支付的总额
	 */
	double totalAmount = 0.00;

	/**
	 * 货币符号
	 */
	String currencySymbol;

	/**
	 * Shared with GoodsListAdapter, which formats every price shown with it and currencySymbol.
	 */
	DecimalFormat priceFormat;

	/**
	 * 
	 * @param recyclerView
	 *            容器
	 */
	public StoreOrderCommitAdapter(Context context, List<NearStoreShoppingMerchantEntity> goodsMerchantList, RecyclerView recyclerView, NearStoreOrderCommitAddressEntity address) {
		// 上下文
		this.context = context;
		// 容器
		this.recyclerView = recyclerView;
		this.initialAddress = address;
		userId = UserPreferences.getInstance(context).getMid2() + "";

		// 初始化存储数据器
		goodsList = new ArrayList<NearStoreShoppingGoodsEntity>();

		// 初始化第一段为默认地址
		goodsList.add(null);

		// 计算总价格
		merchantMap = new HashMap<Integer, NearStoreShoppingMerchantEntity>();
		double preferPrice;
		// Goods are appended one merchant at a time, so each merchant's goods form one run in the
		// list. GoodsItemTypeResolver depends on this to give the last row of each run the footer
		// layout.
		for (NearStoreShoppingMerchantEntity entity : goodsMerchantList) {
			// 保存产品信息到集合
			goodsList.addAll(entity.getGoods());
			// 保存集合中商家数据到merchantMap
			merchantMap.put(entity.getMerchant_id(), entity);

			NearStoreShoppingPreferEntity prefer = entity.getPrefer();
			// A merchant with no prefer adds nothing to the starting totalAmount.
			if (prefer != null) {
				// 单个商家的最终价格，不小于0
				preferPrice = prefer.getLast_price();
				// A negative last price counts as 0. For example, last prices 30 and -3 give a
				// total of 30.
				if (preferPrice < 0) {
					preferPrice = 0.0;
				}
				// 累加所有商家的最终价格
				totalAmount = NumberUtils.add2(totalAmount, preferPrice);
			}
		}
		((NearStoreOrderCommitActivity) context).updateRealPay(totalAmount);
		// Both this and priceFormat must be set before any row binds, because GoodsListAdapter
		// uses them for every price.
		currencySymbol = context.getString(R.string.yuan);
		priceFormat = CommonUtils.getDecimalFormat();
		setupRecyclerView();
	}

	/**
	 * 初始化容器
	 */
	private void setupRecyclerView() {
		// 创建适配器
		createAdapter();
		// 创建分割标题适配器
		RecyclerStableIdAdapter headerDecoration = createHeaderDecoration();
		// 创建
		final SectionHeaderDecoration decora = new SectionHeaderDecoration(recyclerView, headerDecoration, false);
		// 设置屏蔽头部和尾巴方法,可选性设置，没有未必执行
		decora.setSkipCount(1);
		// 创建垂直Manager
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		// 设置到容器中
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(decora);
		recyclerView.setAdapter(adapter);
	}

	// 创建分割头部适配器
	private RecyclerStableIdAdapter createHeaderDecoration() {
		// The header provider reads the same goodsList instance as the main adapter, so both see
		// the same rows.
		return new MerchantHeaderProvider(this, goodsList, R.layout.item_store_order_commit_header);
	}

	private ItemTypeSupport createViewTypeResolver() {
		return new GoodsItemTypeResolver(this);
	}

	// 创建适配器
	private void createAdapter() {
		adapter = new GoodsListAdapter(this, goodsList, createViewTypeResolver());
	}

	/**
	 * 事件
	 */
	@Override
	public void onClick(View v) {
		// The view id picks the handler; each handler reads its entity back from the view's tag.
		switch (v.getId()) {
		// 地址选择
		case R.id.rl_consignee_info: {
			((NearStoreOrderCommitActivity) context).openAddressList();
		}
			break;

		// 增加产品数量
		case R.id.ib_good_add: {
			increaseGoodsCount(1, v);
		}
			break;

		case R.id.tv_good_count: {
			// Tapping the count opens a dialog for typing a quantity instead of stepping it by 1.
			showQuantityDialog(v);
		}
			break;

		// 减少产品数量
		case R.id.ib_good_reduce: {
			decreaseGoodsCount(1, v);
		}
			break;

		case R.id.rl_select_visit: {
			onDeliveryModeChanged(v, false);
		}
			break;

		case R.id.rl_select_take_their: {
			onDeliveryModeChanged(v, true);
		}
			break;

		// 备注
		case R.id.et_message: {
			// Remembered so updateMessage knows which merchant the edited text belongs to when the
			// editor returns.
			currentMerchant = (NearStoreShoppingMerchantEntity) v.getTag();
			((NearStoreOrderCommitActivity) context).openMessageEditor(currentMerchant.getMessage());
		}
			break;

		}
	}

	/**
	 * Nothing happens unless the chosen mode differs from the merchant's current one. Going to
	 * take-their, isTakeTheir is still false when the subtraction runs, so the full pinkage comes
	 * off. Going back, the flag is set to false first, so pinkage is added. For example, total 50
	 * with pinkage 6 becomes 44, then 50 again.
	 */
	private void onDeliveryModeChanged(View v, boolean isUpdateTheir) {
		NearStoreShoppingMerchantEntity merchantEntity = (NearStoreShoppingMerchantEntity) v.getTag();
		// 点击事件

		// 判断是否和原始数据相同
		if (isUpdateTheir != merchantEntity.isTakeTheir()) {
			// 保存快递费
			double freight_tem = merchantEntity.getPinkage();
			// 判断原始从快递改为到店消费
			if (isUpdateTheir) {
				// 原始快递改为到店自取
				// 减去快递费
				totalAmount = NumberUtils.subtract2(totalAmount, merchantEntity.isTakeTheir() ? 0 : freight_tem);
				// 设置新数据为到店自取
				merchantEntity.setTakeTheir(isUpdateTheir);
			} else {
				// 原始到店自取改为快递
				// 设置新数据为快递
				merchantEntity.setTakeTheir(isUpdateTheir);
				// 增加快递费
				totalAmount = NumberUtils.add2(totalAmount, merchantEntity.isTakeTheir() ? 0 : freight_tem);
			}
			// 极端情况，总额小于0
			totalAmount = totalAmount < 0 ? 0 : totalAmount;
			// 更新下部总价格
			((NearStoreOrderCommitActivity) context).updateRealPay(totalAmount);
			// 更新列表
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 增加产品IT的数量
	 * 
	 * @param view
	 *            控件
	 * @param num
	 *            增加数量
	 */
	void increaseGoodsCount(int num, View view) {
		// the user pressed "+", then add goods to the textview and the layout
		NearStoreShoppingGoodsEntity goodsEntity = (NearStoreShoppingGoodsEntity) view.getTag();
		// The tag on +, - and count views is the goods entity set in GoodsListAdapter.
		int merchantId = goodsEntity.getMerchant_id();
		// 获取商家数据
		NearStoreShoppingMerchantEntity merchantEntity = merchantMap.get(merchantId);

		// 保存原始数量
		int sourceCount = goodsEntity.getCart_nums();
		// 保存原始价格
		double sourcePrice = goodsEntity.getPrice();
		// 新数量
		int currentCount = sourceCount + num;

		// 设置新数量
		currentCount = goodsEntity.setCart_nums(currentCount);
		// 判断是否达到库存极限
		if (currentCount == 0) {
			// setCart_nums returns the count it accepted. A return of 0 is treated as hitting the
			// stock limit, and no total changes.
			ToastUtil.showToast(context, R.string.has_reached_the_maximum_number_of_inventory);
		} else {
			// 计算增加产品后，产品总价格

			double goodsPrice = goodsEntity.addGoods(currentCount, sourcePrice);
			// 保存原始商家总额
			double sourceTotal = merchantEntity.getTotalPrice();
			// 保存商家新增总额
			merchantEntity.addTotalPrice(goodsPrice);
			double currentTotal = merchantEntity.getTotalPrice();
			// 刷新商家视图

			adapter.notifyDataSetChanged();

			// 更新商家底部
			double requirePrice = merchantEntity.getFirstPrefer();// 获得首件优惠值
			// 产品总额大于首件优惠值则需要更新
			if (currentTotal > requirePrice) {
				double difprice;

				// The order total moves by the added price, but only for the part above the
				// first-item threshold. For example, threshold 10, old total 8 and new total 14
				// add 4. Old total 12 plus 3 more adds 3. When the new total does not exceed the
				// threshold, nothing is added and no recalculation runs.
				if (requirePrice > 0) {
					if (sourceTotal < requirePrice) {
						difprice = NumberUtils.subtract2(currentTotal, requirePrice);
					} else {
						difprice = goodsPrice;
					}
				} else {
					difprice = goodsPrice;
				}
				totalAmount = NumberUtils.add2(difprice, totalAmount);
				// Corrects totalAmount for any change in full-reduction, first-item discount or
				// freight that the raw price change caused.
				recalculateMerchantTotal(merchantEntity);
			}
		}
	}

	/**
	 * 减少产品数量
	 * 
	 * @param num
	 *            减少数量
	 * @param view
	 *            事件来源
	 */
	final void decreaseGoodsCount(int num, View view) {
		// the user pressed "-", then reduce goods to the textview and the layout
		NearStoreShoppingGoodsEntity goodsEntity = (NearStoreShoppingGoodsEntity) view.getTag();
		int merchantId = goodsEntity.getMerchant_id();
		NearStoreShoppingMerchantEntity merchantEntity = merchantMap.get(merchantId);

		// 保存原始数量
		int sourceCount = goodsEntity.getCart_nums();
		// 保存原始价格
		double sourcePrice = goodsEntity.getPrice();
		// 至少为1
		if (sourceCount == 1) {
			// A count of 1 is the floor; this returns before any count or total changes.
			return;
		}

		// 设置新数量
		goodsEntity.setCart_nums(sourceCount - num);
		// 移除商品
		double difprice = goodsEntity.removeGoods(num, sourcePrice);
		// Read before subTotalPrice so the before and after totals can be compared with the
		// threshold below.
		double sMerchantTotal = merchantEntity.getTotalPrice();
		// 保存商家新增总额
		merchantEntity.subTotalPrice(difprice);

		// 刷新商家视图
		double eMerchantTotal = merchantEntity.getTotalPrice();
		// notifyDataSetChanged only schedules a rebind. The footer bind that rewrites the stored
		// privilege and freight therefore runs after recalculateMerchantTotal below, which still
		// sees the previous values.
		adapter.notifyDataSetChanged();
		// 更新商家底部
		double requirePrice = merchantEntity.getFirstPrefer();// 获得首件优惠值
		// 原始产品总额大于首件优惠值则需要更新
		if (requirePrice < sMerchantTotal) {
			// When the new total drops under a positive threshold, only the part above the
			// threshold is taken off. For example, threshold 10 with 14 going to 8 takes 4 instead
			// of 6. If the old total was not above the threshold, nothing changes.
			if (requirePrice > 0) {
				if (eMerchantTotal < requirePrice) {
					difprice = NumberUtils.subtract2(sMerchantTotal, requirePrice);
				}
			}
			totalAmount = NumberUtils.subtract2(totalAmount, difprice);
			totalAmount = totalAmount < 0 ? 0 : totalAmount;
			recalculateMerchantTotal(merchantEntity);
		}
	}

	/**
	 * 重新计算商家订单价格
	 * 
	 * @param merchantEntity
	 *            商家订单信息
	 */
	private void recalculateMerchantTotal(NearStoreShoppingMerchantEntity merchantEntity) {
		// 商家的原始优惠结果
		double totlePrivilege = merchantEntity.getTotalPrivilege();
		// 原始产品快递费
		double totalFreight = merchantEntity.getTotalFreight();

		// 计算产品减价
		double goodsTotal = merchantEntity.getTotalPrice();// 产品总额
		// The current discount is worked out the same way as in GoodsListAdapter: fullPrefer[0]
		// plus the first-item amount.
		double currentPrivilege = 0;// 现金减价值
		double currentFreight = 0.0;

		double subPrivilege;// 减价

		// 计算满减优惠
		double[] fullPrefer = merchantEntity.getFullPrefer(goodsTotal);
		if (fullPrefer != null) {
			currentPrivilege = NumberUtils.add2(currentPrivilege, fullPrefer[0]);// 累加满减金额
		}

		// 计算首件优惠
		double firstOne = merchantEntity.getFirstPrefer();
		if (firstOne > 0) {
			currentPrivilege = NumberUtils.add2(currentPrivilege, firstOne);// 累加首件优惠金额

		}

		// Freight is pinkage, or zero when the merchant is set to take-their, matching the
		// footer's rule except for sendInfo.
		currentFreight = merchantEntity.getPinkage();
		// 游客自取
		if (merchantEntity.isTakeTheir()) {
			currentFreight = 0;
		}

		// totalAmount moves by the gap between the stored and current discount. For example, a
		// stored 20 and a current 25 take 5 off.
		if (totlePrivilege > currentPrivilege) {
			// 商家的原始优惠结果大于当前计算出的优惠结果
			subPrivilege = NumberUtils.subtract2(totlePrivilege, currentPrivilege);
			// 原始优惠大于现有优惠
			totalAmount = NumberUtils.add2(totalAmount, subPrivilege);// 原始优惠大于现有优惠，总额增加差价
		} else if (totlePrivilege < currentPrivilege) {
			// 商家的原始优惠结果小于当前计算出的优惠结果
			subPrivilege = NumberUtils.subtract2(currentPrivilege, totlePrivilege);
			// 原始优惠小于现有优惠
			totalAmount = NumberUtils.subtract2(totalAmount, subPrivilege);// 原始优惠小于现有优惠，总额减少差价
		}

		// When freight changes, the whole old freight is taken off or the whole new freight is
		// added, not the gap. For example, stored 0 and current 6 add 6.
		if (totalFreight > currentFreight) {
			// 商家的原始快递大于当前计算出的快递
			// 原始快递大于现有快递
			totalAmount = NumberUtils.subtract2(totalAmount, totalFreight);// 原始快递大于现有快递，总额减去原始快递费
		} else if (totalFreight < currentFreight) {
			// 商家的原始快递小于当前计算出的快递
			// 原始快递小于现有快递
			totalAmount = NumberUtils.add2(totalAmount, currentFreight);// 原始快递小于现有快递，总额加上现有快递费
		}

		// Floored at 0 and then pushed to the activity's total display.
		totalAmount = totalAmount < 0 ? 0 : totalAmount;
		// 更新下部总价格
		((NearStoreOrderCommitActivity) context).updateRealPay(totalAmount);
	}

	/**
	 * 修改数量
	 * 
	 * @param view
	 *            TextView
	 */
	private void showQuantityDialog(View view) {
		int currentCount = ((NearStoreShoppingGoodsEntity) view.getTag()).getCart_nums();// 产品数量
		EditCountDialog dialog = new EditCountDialog(context);
		// The dialog starts with the current quantity filled in.
		dialog.setCountText(currentCount + "");
		// The current count is passed as the listener's position, so the picked number is compared
		// with the count at the time the dialog opened.
		dialog.setNumberSelectListener(new QuantityDialogListener(this, currentCount, view));

	}

	/**
	 * Binds row 0. With no address source at all it shows the no-address hint. A pending intent
	 * goes to bindAddressFromIntent. Otherwise the initial address fills the header the first time
	 * only.
	 */
	void bindAddressHeader(CommonViewHolder holder) {

		// The whole consignee block is tappable and opens the address list through onClick.
		holder.setOnClickListener2(R.id.rl_consignee_info, this);// 修改收货地址事件
		// 初始化默认收货地址
		if (initialAddress == null && !hasAddressIntent && addressEntity == null) {
			// Without an initial or selected address, only the no-address hint shows.
			holder.setVisible(R.id.rl_consignee_info_default, false);
			holder.setVisible(R.id.tv_shop_confirm_no_address, true);
		} else {
			// 是否被修改过
			if (hasAddressIntent) {
				// 获得新的，并加载
				bindAddressFromIntent(addressIntent, holder);
			} else {
				TextView tv_address = (TextView) holder.getView(R.id.tv_consignee_address);
				// The header is filled only while the address text is empty, so later rebinds keep
				// whatever text is already shown.
				if (CommonUtils.isBlank(tv_address.getText().toString().trim())) {
					// 获取初始默认数据
					String add = initialAddress.getAddress();

					String aId = initialAddress.getArea_id();
					String name = initialAddress.getName();
					String phoneNum = initialAddress.getPhone();
					boolean flagAdd = !CommonUtils.isBlank(add);
					// If any of name, phone or address is blank, the block is made INVISIBLE
					// (keeping its space) and the hint shows.
					if (CommonUtils.isBlank(name) || CommonUtils.isBlank(phoneNum) || !flagAdd) {
						((RelativeLayout) holder.getView(R.id.rl_consignee_info_default)).setVisibility(View.INVISIBLE);
						holder.setVisible(R.id.tv_shop_confirm_no_address, true);

					} else {
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_shop_address_mark);
						ImageSpan imgSpan = new ImageSpan(context, bitmap);
						SpannableString spanString = new SpannableString("icon");
						// The four placeholder characters are drawn as the default-address mark
						// through the ImageSpan covering 0 to 4.
						spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.setVisible(R.id.rl_consignee_info_default, true);
						holder.setVisible(R.id.tv_shop_confirm_no_address, false);
						tv_address.setText(spanString);
						tv_address.append("  " + initialAddress.getAddress());
						// 设置联系人名
						holder.setText2(R.id.tv_consignee_name, name);
						// 设置手机号
						holder.setText2(R.id.tv_consignee_phone, phoneNum);

						// 初始化实体类，并保存数据
						if (addressEntity == null) {
							addressEntity = new NearStoreOrderCommitAddressEntity();
						}
						// addressEntity mirrors what is shown, so getAddressEntity returns the
						// data for submission.
						addressEntity.setAddress(add);
						addressEntity.setName(name);
						addressEntity.setPhone(phoneNum);
						addressEntity.setArea_id(aId);
					}
				}
			}
		}
	}

	/**
	 * 获取修改后的值
	 * 
	 * @param intent
	 */
	public void onAddressSelected(Intent intent) {
		// A null intent is ignored. Otherwise only row 0 is rebound, and that bind reads the
		// intent.
		if (intent != null) {
			hasAddressIntent = true;
			addressIntent = intent;
			adapter.notifyItemChanged(0);
		}
	}

	/**
	 * 绑定收货地址数据
	 * 
	 * @param holder
	 */
	private void bindAddressFromIntent(Intent data, CommonViewHolder holder) {
		// Cleared first so later rebinds of row 0 do not read the intent again; they take the
		// branch that keeps the shown text.
		hasAddressIntent = false;
		// 是否默认地址
		boolean is_default = data.getBooleanExtra("is_default", false);
		String sheng = data.getStringExtra("sheng");
		boolean flag = CommonUtils.isBlank(sheng);
		// A blank sheng shows the hint and leaves addressEntity as it was.
		if (flag) {
			((RelativeLayout) holder.getView(R.id.rl_consignee_info_default)).setVisibility(View.INVISIBLE);
			holder.setVisible(R.id.tv_shop_confirm_no_address, true);
		} else {
			// 联系人
			String name = data.getStringExtra("name");
			// 手机号
			String phoneNum = data.getStringExtra("phone");
			// 地址
			String add = data.getStringExtra("address");

			String shi = data.getStringExtra("shi");
			String qu = data.getStringExtra("qu");
			String id = data.getStringExtra("id");
			// If any of these is blank, the header and addressEntity stay unchanged. add is not in
			// this check.
			if (CommonUtils.isBlank(name) || CommonUtils.isBlank(phoneNum) || CommonUtils.isBlank(sheng) || CommonUtils.isBlank(shi) || CommonUtils.isBlank(qu)) {
				return;
			}

			// 设置联系人

			holder.setText2(R.id.tv_consignee_name, name);
			// 设置手机
			holder.setText2(R.id.tv_consignee_phone, phoneNum);
			// 设置地址
			TextView add_ = (TextView) holder.getView(R.id.tv_consignee_address);
			String fullAddress;
			if (is_default) {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_shop_address_mark);
				ImageSpan imgSpan = new ImageSpan(context, bitmap);
				SpannableString spanString = new SpannableString("icon");
				spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				add_.setText(spanString);
				// The shown address joins sheng, shi, qu and add with no separator. A default
				// address also gets the icon prefix, which is not stored.
				fullAddress = sheng + shi + qu + add;
				add_.append("  " + fullAddress);
			} else {
				fullAddress = sheng + shi + qu + add;
				add_.setText(fullAddress);
			}

			// 初始化实体类，并保存数据
			if (addressEntity == null) {
				addressEntity = new NearStoreOrderCommitAddressEntity();
			}
			addressEntity.setAddress(fullAddress);
			addressEntity.setName(name);
			addressEntity.setPhone(phoneNum);
			// The id extra is stored as the area id.
			addressEntity.setArea_id(id);

			// // 隐藏无地址提示，显示实际地址，名字
			TextView no_address = (TextView) holder.getView(R.id.tv_shop_confirm_no_address);
			holder.setVisible(R.id.rl_consignee_info_default, true);
			// The hint is hidden with INVISIBLE, so it keeps its space.
			no_address.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 赋值
	 * 
	 * @param message
	 */
	public void updateMessage(String message) {
		// 判断内容是否发生改变
		if (!message.equals(currentMerchant.getMessage())) {
			// Requires a non-null message and an earlier et_message click that set
			// currentMerchant. An unchanged message causes no rebind.
			currentMerchant.setMessage(message);
			// 刷新UI
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's own list, null address slot at index 0 included.
	 */
	public ArrayList<NearStoreShoppingGoodsEntity> getGoodsList() {
		return goodsList;
	}

	/**
	 * 
	 * 获取更新后的初始地址
	 * 
	 * @return
	 */
	public NearStoreOrderCommitAddressEntity getAddressEntity() {
		// Stays null until an address has been bound into the header.
		return addressEntity;
	}

	/**
	 * Returns the live map the totals are computed from.
	 */
	public HashMap<Integer, NearStoreShoppingMerchantEntity> getMerchantMap() {
		return merchantMap;
	}

}
