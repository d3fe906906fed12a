/*
 * Shows an order confirmation for one or more shops, lets the user pick a delivery address and
 * vouchers, keeps the payable amount current, and submits the order. Data arrives either as a
 * ready JSON response in the "data" extra or, for a single item bought directly, by posting an
 * encrypted request built from the "shop_id" extras. Both routes end in parseConfirmOrder and
 * bindConfirmOrder, which fill the shop list, prices and recipient. Address and voucher pickers
 * return through onActivityResult, and every price change funnels into recalculateTotal, which
 * rereads totalPrice, voucherDiscount and voucherValue. submitOrder builds the create-order
 * payload from shops, shop notes, vouchers and recipientInfo; a successful reply opens the payment
 * screen and closes this one.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.ConsoleLog;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.shopping.entity.ConfirmOrderGoodEntity;
import com.dratavex.app.shopping.entity.ConfirmOrderShopEntity;
import com.dratavex.app.shopping.entity.SubmitOrderEntity;
import com.dratavex.app.shopping.entity.SubmitOrderGoodEntity;
import com.dratavex.app.shopping.entity.SubmitOrderStoreEntity;
import com.dratavex.app.shopping.entity.TescoConfirmOrderEntity;
import com.dratavex.app.shopping.entity.TescoConfirmOrderParseEntiy;
import com.dratavex.app.shopping.entity.TescoCreateOrderEnity;
import com.dratavex.app.shopping.entity.TescoCreateOrderGoodEntity;
import com.dratavex.app.shopping.entity.TescoCreateOrderParseEntity;
import com.dratavex.app.shopping.entity.TescoCreateOrderRecipientsInfoEntity;
import com.dratavex.app.shopping.entity.TescoCreateOrderShopEntity;
import com.dratavex.app.shopping.entity.TescoCreateOrderSucceedEntity;
import com.dratavex.app.shopping.entity.TescoCreateOrderVoucherEntity;
import com.dratavex.app.shopping.entity.TescoVoucherEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.tescoview.ConfirmOrderShopListView;
import com.dratavex.widget.tescoview.ConfirmOrderShopView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特惠单确认订单
 *
 */
public class TescoConfirmOrderActivity extends BaseActivity implements RequestCallback {
	/**
	 * 提交订单 
	 */
	private final int createOrderRequestType = 1;
	/**
	 * 取得确认订单内容
	 */
	private final int confirmOrderRequestType = 2;
	/**
	 * Holds only the manager of the most recent request: sendRequest replaces it each time, and
	 * onDestroy cancels whichever one it holds.
	 */
	private RequestManager requestManager;
	/**
	 * These match the request-type values 1 and 2 above, so the callbacks can switch on the type
	 * that sendRequest stored on the HttpRequest.
	 */
	private final int createOrderResultType = 1;
	private final int confirmOrderResultType = 2;
	@Bind(R.id.rl_consignee_info_default)
	RelativeLayout rlConsigneeInfoDefault;
	
	@Bind(R.id.tv_consignee_name)
	TextView tvConsigneeName;
	@Bind(R.id.tv_consignee_phone)
	TextView tvConsigneePhone;
	@Bind(R.id.tv_consignee_address)
	TextView tvConsigneesAddress;
	@Bind(R.id.tv_shop_confirm_no_address)
	TextView tvShopConfirmNoAddress;
	@Bind(R.id.rl_consignee_info)
	RelativeLayout rlConsigneeInfo;
	@Bind(R.id.linearLayout_shoppingCart)
	LinearLayout llShoppingCart;
	@Bind(R.id.textView_useVoucher)
	TextView tvUseVoucher;
	@Bind(R.id.tv_voucher_count)
	TextView tvVoucherCount;
	@Bind(R.id.textView_voucher_state)
	TextView tvVoucherState;
	@Bind(R.id.textView_real_pay)
	TextView tvRealPay;
	@Bind(R.id.btn_zhongdiangong_confirm_submit)
	Button btConfirmSubmit;
	@Bind(R.id.relativeLayout_useVoucher)
	RelativeLayout rlUseVoucher;
	@Bind(R.id.imageView_toCheckVoucher)
	ImageView ivToCheckVoucher;

	/**代金券总数**/
	private int voucherCount;
	/**
	 * Recipient sent with the order; submitOrder will not send while it is null or its address is
	 * blank. It is filled by bindConfirmOrder, showRecipient and handleAddressResult.
	 */
	private TescoCreateOrderRecipientsInfoEntity recipientInfo;
	private String memberId;
	/** 是否使用使用代金券 **/
	private boolean voucherApplied;
	/** 提交时是否使用了任意代金券 **/
	private boolean anyVoucherUsed;
	private List<ConfirmOrderShopEntity> shopList;
	private String yuanUnit;
	private long score;
	/**
	 * Vouchers the server offers for the whole order; passed to the voucher list screen opened
	 * with request code 2.
	 */
	private ArrayList<TescoVoucherEntity> voucherList;
	/** 选中的代金券 **/
	private TescoVoucherEntity checkedVoucher ;
	/**以使用的代金券**/
	private Map<String,TescoVoucherEntity> voucherMap ;
	/**
	 * Vids of the per-shop vouchers in voucherMap, kept in step with it by every add and remove
	 * and exposed through getVoucherIds. Like voucherMap, it is created on the first result for
	 * request code 3.
	 */
	private List<String> voucherIds ;
	/**
	 * Price before any voucher and without postage, as parsed in bindConfirmOrder.
	 */
	private double totalPrice;
	/**
	 * Amount of the order-wide voucher in checkedVoucher while it is applied; 0 after it is
	 * switched off.
	 */
	private double voucherValue;
	/**
	 * Sum of the prices of all vouchers in voucherMap: each add or replace adds the new price and
	 * each remove subtracts the old one.
	 */
	private double voucherDiscount;// 代金券面额
	/**
	 * Added only to the shown amount and never reduced by vouchers.
	 */
	private double postage;
	/**
	 * Amount left after vouchers, floored at 0 and without postage; canUseVoucher treats a
	 * positive value as room for another voucher.
	 */
	private double payable;
	/**
	 * The part of voucherValue that actually reduces payable, capped at what was left before it;
	 * refreshVoucherState shows this amount.
	 */
	private double deducted; // 可抵扣额
	private ConfirmOrderShopListView shopAdapter;
	private Activity activity;
	/**
	 * Shop row the user last acted on, set through setShopView. handleVoucherResult applies the
	 * returned voucher to it, and every voucher change passes it to the adapter's
	 * clearOtherVouchers.
	 */
	private ConfirmOrderShopView shopView ;
	/**代金券请求返回码**/
    public static final int REQUEST_VOUCHER_ADD =3;
    private String orderTicket;
	private DecimalFormat priceFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesco_confirm_order);
		// Binding must follow setContentView so the views exist, and must precede initViews, which
		// sets listeners on the bound fields.
		ButterKnife.bind(this);
		// Concatenation turns the member id into the string form used in request bodies and
		// recipient info.
		memberId = userInfo.getMemberId()+"";
		activity = this;
		initViews() ;
		// Loading comes last because parsing writes into views and relies on yuanUnit and
		// priceFormat, which initViews sets.
		loadIntentData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the address list, 2 from the order-wide voucher list opened in
		// openVoucherList, and 3 carries a voucher chosen for one shop.
		switch (requestCode) {
		case 1:
			handleAddressResult(data);
			break;
			//商家代金券，结算之前
		case  REQUEST_VOUCHER_ADD:
			handleVoucherResult(data);break;
			//商家代金券，结算使用
		case 2:
			handleCheckVoucherResult(data);break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until sendRequest sends the first request.
		if (requestManager != null) {
			requestManager.cancel();
		}
	}

	/**
	 * 
	 * 初始化控件  
	 */
	private void initViews() {
		initLeftButton();
		showTitleRes(R.string.confirm_an_order);
		tvUseVoucher.setText(R.string.voucher);
		// The activity itself handles all four clicks; onClick routes them by view id.
		rlConsigneeInfo.setOnClickListener(this);
		rlUseVoucher.setOnClickListener(this);
		btConfirmSubmit.setOnClickListener(this);
		ivToCheckVoucher.setOnClickListener(this);
		yuanUnit = getString(R.string.yuan);
		// Used for every amount shown, so all prices share one format.
		priceFormat = CommonUtils.getDecimalFormat();
	}
	
	/**
	 * 
	 * 获取数据  
	 */
	private void  loadIntentData(){
		Intent typeIntent = getIntent();
		// The "data" extra already holds a confirm-order JSON response, so it is parsed at once
		// without a network call.
		if(typeIntent.hasExtra("data")){//确认订单进入获取数据
			String intentData = getIntent().getStringExtra("data");
			parseConfirmOrder(intentData);
		}else if (typeIntent.hasExtra("shop_id")){//立即购买传递的参数
			String shopId = typeIntent.getStringExtra("shop_id");
			String id = typeIntent.getStringExtra("id");
			String num = typeIntent.getStringExtra("nums");
			String shopName = typeIntent.getStringExtra("shopName");
			String mSku_rel_id= typeIntent.getStringExtra("sku_id");
			// Any blank value ends loading silently, leaving the screen without shops or prices.
			if (CommonUtils.isBlank(mSku_rel_id)||CommonUtils.isBlank(id)||CommonUtils.isBlank(num)
					||CommonUtils.isBlank(shopName)||CommonUtils.isBlank(shopId)) {
				return;
			}
			SubmitOrderEntity createOrderParam = buildSubmitOrderRequest(shopId, id, num, mSku_rel_id, shopName);
			String requestParam = JsonUtils.objectToJson(createOrderParam);
			// The same JSON goes out twice: as plain "data", and encrypted, then wrapped with the
			// RSA public key from resources and URI-encoded into "token".
			String entry = CryptoUtils.encrypt(requestParam);
			String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), entry);
			token = Uri.encode(token);
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("token", token);
			params.put("data", requestParam);
			// The reply reaches onRequestSuccess with type 2 and is parsed the same way as the
			// "data" extra.
			sendRequest(params, UrlData.URL_LG_SHOPPING_CART_ACCOUNT, confirmOrderRequestType);
		}
	}
	
	/**
	 * 
	 * 显示地址信息
	 * 
	 */
	private void showRecipient(TescoCreateOrderRecipientsInfoEntity recipient) {
		// 由于服务器没有返回地址信息，则都不显示
		if (recipient == null || CommonUtils.isBlank(recipient.getComplete_address())) {
			// GONE removes the whole recipient block from the layout when the server sent no
			// complete address; the incomplete case below uses INVISIBLE, which keeps its space.
			rlConsigneeInfoDefault.setVisibility(View.GONE);
			tvShopConfirmNoAddress.setVisibility(View.VISIBLE);
			return;
		}
		String address = recipient.getAddress();
		String areaId = recipient.getArea_id();
		String name = recipient.getName();
		String phone = recipient.getPhone();
		// address is only the street part; the shown text uses the complete address instead.
		boolean hasAddress = !CommonUtils.isBlank(address);
		// 地址信息不完整，也是不显示
		if (CommonUtils.isBlank(name) || CommonUtils.isBlank(phone) || !hasAddress) {
			rlConsigneeInfoDefault.setVisibility(View.INVISIBLE);
			tvShopConfirmNoAddress.setVisibility(View.VISIBLE);
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_shop_address_mark);
		// 创建SpannableString 
        ImageSpan span = new ImageSpan(this, bitmap);
        // The four characters of "icon" are only a placeholder that the ImageSpan covers, so the
        // text shows the mark image followed by two spaces and the address.
        SpannableString spanText = new SpannableString("icon");
        spanText.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rlConsigneeInfoDefault.setVisibility(View.VISIBLE);
        tvShopConfirmNoAddress.setVisibility(View.GONE);
		tvConsigneesAddress.setText(spanText);
		tvConsigneesAddress.append("  "+ recipient.getComplete_address());
		tvConsigneeName.setText(name);
		tvConsigneePhone.setText(phone);
		// When called from bindConfirmOrder, recipientInfo is already this same recipient, so the
		// setters rewrite its own values; what they add is the member id as mid.
		if (recipientInfo== null) {
			recipientInfo = new TescoCreateOrderRecipientsInfoEntity();
		}
		recipientInfo.setAddress(address);
		recipientInfo.setName(name);
		recipientInfo.setPhone(phone);
		recipientInfo.setMid(memberId);
		recipientInfo.setArea_id(areaId);
	}
	
	/**
	 * 
	 * 获取地址返回的数据进行显示 
	 *
	 * @param data
	 */
	private void handleAddressResult(Intent data) {
		// No result data, as when the address list is left without a choice, keeps the
		// current recipient and display.
		if (data ==  null) {
			return;
		}
		boolean isDefault= data.getBooleanExtra("is_default", false);
		String province = data.getStringExtra("sheng");
		// A blank "sheng" means no usable address came back, so the recipient block is hidden and
		// the no-address hint is shown.
		if (CommonUtils.isBlank(province)) {
			rlConsigneeInfoDefault.setVisibility(View.INVISIBLE);
			tvShopConfirmNoAddress.setVisibility(View.VISIBLE);
			return;
		}
		String name = data.getStringExtra("name");
		String phone = data.getStringExtra("phone");
		String address = data.getStringExtra("address");
		String city = data.getStringExtra("shi");
		String area = data.getStringExtra("qu");
		String areaId = data.getStringExtra("id");
		// Any other missing field returns without touching the display or recipientInfo, which
		// keeps the previous choice; areaId is not checked.
		if (CommonUtils.isBlank(name) || CommonUtils.isBlank(phone) || CommonUtils.isBlank(province) ||
				CommonUtils.isBlank(city) || CommonUtils.isBlank(area)) {
			return;
		}
		tvConsigneeName.setText(name);
		tvConsigneePhone.setText(phone);
		// Only a default address gets the mark image in front; other addresses show plain text.
		if (isDefault) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_shop_address_mark);
			 ImageSpan span = new ImageSpan(this,bitmap);
		     SpannableString spanText = new SpannableString("icon");
		     spanText.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		     tvConsigneesAddress.setText(spanText);
		     // The parts are joined with no separator, so "sheng", "shi", "qu" and the street run
		     // together as one string.
		     String wholeAddress =province+city+area+address;
		     tvConsigneesAddress.append("  "+wholeAddress);
		}else{
			String wholeAddress =province+city+area+address;
			tvConsigneesAddress.setText(wholeAddress);
		}
		if (recipientInfo== null) {
			recipientInfo = new TescoCreateOrderRecipientsInfoEntity();
		}
		// Only the street part, not the joined string, is stored as the address sent with the
		// order.
		recipientInfo.setAddress(address);
		recipientInfo.setName(name);
		recipientInfo.setPhone(phone);
		recipientInfo.setMid(memberId);
		recipientInfo.setArea_id(areaId);
		rlConsigneeInfoDefault.setVisibility(View.VISIBLE);
		tvShopConfirmNoAddress.setVisibility(View.INVISIBLE);
		
	}
	
	
	/**
	 * 
	 * 获取点击的每家店铺
	 *
	 * @param shopView
	 */
	public void setShopView(ConfirmOrderShopView shopView) {
		// Must be set before a voucher result arrives for that shop; without it,
		// handleVoucherResult finds no shop id and stores nothing.
		this.shopView = shopView;
	}
	
	
	/**
	 * 
	 * 删除代金券  
	 *
	 * @param shopId
	 */
	public void removeVoucher(String shopId) {
		// Expects voucherMap and voucherIds to exist, which happens on the first result for
		// request code 3. An unknown shop id changes nothing and skips the recalculation.
		if (CommonUtils.isBlank(shopId)) {
			return;
		}
		if (voucherMap.containsKey(shopId)) {
			TescoVoucherEntity voucher=voucherMap.remove(shopId);
			// Removing by vid takes out one matching entry from voucherIds, keeping the list
			// aligned with the map.
			voucherIds.remove(voucher.getVid());
			shopAdapter.clearOtherVouchers(shopView);
			double price =Double.valueOf(voucher.getVoucher_price());
			// Subtracting the removed price keeps voucherDiscount equal to the sum over
			// voucherMap.
			voucherDiscount -=price;
		}else{
			return;
		}
		recalculateTotal();
	}
	
	/**
	 * 
	 * 添加代金券  
	 *
	 * @param shopId
	 * @param item
	 */
	public void addVoucher(String shopId,TescoVoucherEntity item) {
		// The price is parsed before the checks, so a non-numeric price throws
		// NumberFormatException even when the shop id is blank; a price of 0 or less is ignored.
		// This method has the same preconditions on voucherMap and voucherIds as removeVoucher.
		double price =Double.valueOf(item.getVoucher_price());
		if (CommonUtils.isBlank(shopId)||price <=0) {
			return;
		}
			voucherMap.put(shopId, item);
			voucherIds.add(item.getVid());
			shopAdapter.clearOtherVouchers(shopView);
			voucherDiscount +=price;
		recalculateTotal();
	}
	
	   /**
     * 
     * 提供是否存在可使用代金券
     *
     * @return
     *	boolean
     */
	public  boolean canUseVoucher(){
		// Looks only at payable, so once recalculateTotal floors it at 0 no further voucher can be
		// switched on. For example, a total of 50 with a 50 shop voucher leaves payable at 0, and
		// this returns false.
		return payable >0;
	}
	
	/**
	 * 
	 * 提供当前可使用代金券的id 
	 *
	 * @return
	 *	List
	 */
    public List<String> getVoucherIds(){
    	// Returns the live list, not a copy, and null before any voucher for request code 3 has
    	// arrived.
    	return voucherIds;
    }
	
	
	private void handleVoucherResult(Intent data){
		if (data != null) {
			TescoVoucherEntity voucher =  data.getParcelableExtra("voucher");
			// If a shop row is set, the price is parsed again after clamping, so the discount uses
			// the clamped amount rather than the voucher's face value.
			double price = Double.valueOf(voucher.getVoucher_price());
			String shopId= "";
			if (shopView !=null) {
				// The voucher's price is overwritten with what the shop row's clampMoney returns.
				String voucher_price=shopView.clampMoney(voucher.getVoucher_price()); //当前点选购物卷 
				voucher.setVoucher_price(voucher_price);
				price  = Double.valueOf(voucher_price);
				shopId= shopView.applyVoucher(voucher);
			}
			if (voucherMap ==null) {
				voucherMap= new HashMap<String, TescoVoucherEntity>();
			}
			if (voucherIds == null) {
				voucherIds = new ArrayList<String>();
			}
			if (!CommonUtils.isBlank(shopId)) {
				// Replacing a shop's voucher first takes the old one out of the map, the id list
				// and the discount. For example, swapping a 10 voucher for a 15 one moves the
				// discount from 10 to 0 and then to 15, not to 25.
				if (voucherMap.containsKey(shopId)) { // 存在先
					TescoVoucherEntity oldVoucher=voucherMap.remove(shopId);
					voucherIds.remove(oldVoucher.getVid());
					double oldPrice =Double.valueOf(oldVoucher.getVoucher_price());
					voucherDiscount -=oldPrice;
				}
				voucherMap.put(shopId, voucher);
				voucherIds.add(voucher.getVid());
				shopAdapter.clearOtherVouchers(shopView);
				voucherDiscount +=price;
				recalculateTotal();
			}
		
		}
	}
	
	
	/**
	 * 
	 * 获取代金券列表的返回值 
	 *
	 * @param data
	 */
	private void handleCheckVoucherResult(Intent data){
		if (data != null) {
			// A voucher picked from the list is applied at once: the check image is set,
			// voucherApplied becomes true, and the total is recalculated with its price.
			checkedVoucher =  data.getParcelableExtra("voucher");
			ivToCheckVoucher.setImageResource(R.drawable.xuanze);
		    voucherValue  = Double.valueOf(checkedVoucher.getPrice());
			voucherApplied = true;
			recalculateTotal();
			}
	}
	
	
	/**
	 * 
	 * 是否使用可以抵消金额 
	 */
	private void refreshVoucherState(){
		if (checkedVoucher != null ) {
			// deducted is refilled only when the last recalculation left it at 0 or less, as after
			// the voucher is switched off. It then shows the voucher price capped at payable; for
			// example, price 30 and payable 20 show 20.
			if (deducted <= 0) {
				deducted = Double.valueOf(checkedVoucher.getPrice());
				if (deducted >payable ) {
					double cash= payable;
					deducted = cash;
				}
			}
			// The same amount is labelled as already deducted when the voucher is applied, and as
			// a possible deduction otherwise.
			if (voucherApplied) {
				String deductText = getString(R.string.has_been_deducted_money, priceFormat.format(deducted));
				tvVoucherState.setText(deductText);
			}else{
				String couponText = getString(R.string.can_deducted_money,priceFormat.format(deducted));
				tvVoucherState.setText(couponText);
			}
		}
	}
	
	/**
	 * 切换使用代金券的方式 
	 */
	private void toggleVoucherUse() {
		if (checkedVoucher != null) {//有
			// Switching off sets voucherValue to 0; refreshVoucherState, run inside
			// recalculateTotal, then replaces the label set here with the full price.
			if (voucherApplied) {
				ivToCheckVoucher.setImageResource(R.drawable.xuanze1);
				double price =Double.valueOf(checkedVoucher.getPrice());
				String couponText = getString(R.string.can_deducted_money,priceFormat.format(price));
				voucherValue=0;
				voucherApplied =false;
				tvVoucherState.setText(couponText);
				recalculateTotal();
			}else{
				// Switching on is refused while payable is 0, because canUseVoucher needs a
				// positive amount.
				if (!canUseVoucher()) {
					ToastUtils.showToast(activity, R.string.cannot_use_the_kims_volumes);
					return;
				}
				ivToCheckVoucher.setImageResource(R.drawable.xuanze);
				double price = Double.valueOf(checkedVoucher.getPrice());
				// The label here shows the full price, but recalculateTotal rewrites it with the
				// capped deducted amount; for example, price 30 on payable 20 ends as 20.
				voucherValue=price;
				String deductText = getString(R.string.has_been_deducted_money, priceFormat.format(price));
				tvVoucherState.setText(deductText);
				voucherApplied = true;
				recalculateTotal();
			}
		}
		
	}
	
	/**
	 * 
	 * 计算金额  
	 */
	private void recalculateTotal(){
	 	// Rebuilds from totalPrice each time, so repeated calls never compound. Shop vouchers come
	 	// off first, then the order-wide voucher.
	 	payable = totalPrice;
		payable -= voucherDiscount;
		// deducted is the part of voucherValue that fits. For example, a total of 100, shop
		// vouchers of 30 and an 80 voucher leave 70 before it, so deducted is 70 and payable
		// becomes -10, which is floored to 0 below.
		if((payable < voucherValue)){
			deducted = payable;
		}else{
			deducted = voucherValue;
		}
		payable -= voucherValue;
		payable = payable > 0? payable :0;
		// Postage is added only for display; for example, payable 0 and postage 8 show the unit
		// followed by 8 in priceFormat.
		tvRealPay.setText(yuanUnit + priceFormat.format(payable + postage));
		// Runs last so the label uses the deducted value just computed.
		refreshVoucherState();
	}
	
	/**
	 * 
	 * 显示代金券列表  
	 */
	private void openVoucherList(){
		if (voucherList != null&&voucherList.size()!=0) {
			// An already applied voucher can still be changed even after payable has reached 0.
			if (canUseVoucher() || voucherApplied) {
				Intent intent = new Intent(activity, TescoVoucherListActivity.class);
				intent.putExtra("voucher",voucherList);
				// The result returns with request code 2 to handleCheckVoucherResult.
				startActivityForResult(intent, 2);
			}else{
				ToastUtils.showToast(activity, R.string.cannot_use_the_kims_volumes);
			}
		}else{
			ToastUtils.showToast(activity,R.string.with_the_tims);
		}
		
	}

	 /**
	  * 解析确认订单信息
	  * 
	  * @param intentData
	  */
	private void parseConfirmOrder(String intentData) {
		TescoConfirmOrderParseEntiy parseEntiy=null;
		parseEntiy = JsonUtils.fromJson(intentData, TescoConfirmOrderParseEntiy.class);
		// Used by both the intent path and the network path. Only status "200" fills the screen;
		// any other status shows the server's info in a dialog, and an unparsable reply does
		// nothing.
		if (parseEntiy != null && "200".equals(parseEntiy.getStatus())) {
			TescoConfirmOrderEntity  orderEntity = parseEntiy.getData();
			shopList =orderEntity.getGoods_data();
			bindConfirmOrder(orderEntity);
		}else if (parseEntiy != null ){
			showErrorDialog(parseEntiy.getInfo());
		}	
		
	}
	/**
	 * 显示确认订单的信息
	 * 
	 * @param orderEntity
	 */
	private void bindConfirmOrder(TescoConfirmOrderEntity orderEntity) {
		// A new shop list view replaces whatever llShoppingCart held, so a second parse does not
		// duplicate rows.
		shopAdapter=new ConfirmOrderShopListView(activity, shopList);
		llShoppingCart.removeAllViews();
		llShoppingCart.addView(shopAdapter);
		// Amounts arrive as strings; Long.valueOf and Double.valueOf throw NumberFormatException
		// on non-numeric values.
		score= Long.valueOf(orderEntity.getTotal_score());
		totalPrice =Double.valueOf(orderEntity.getTotal_price());
		  postage = Double.valueOf(orderEntity.getTotal_postage());
		  // payable starts at the full price, so canUseVoucher is true before any voucher is
		  // chosen whenever the total is above 0.
		  payable= totalPrice;
		  tvRealPay.setText(yuanUnit + priceFormat.format(totalPrice + postage));
		  voucherList = (ArrayList<TescoVoucherEntity>) orderEntity.getVoucher();
		  voucherCount= voucherList.size();
		// The count label is filled only when vouchers exist; with none, its background turns gray
		// instead.
		if (voucherCount >0) {
			String tv_voucher_countText = getString(R.string.kims_volumes_can_unmber_of_sheets,voucherCount);
			tvVoucherCount.setText(tv_voucher_countText);
		}else{
			tvVoucherCount.setBackgroundResource(R.color.common_gray);
		}
		// Takes the server's address object itself as recipientInfo, so showRecipient completes it
		// with the member id.
		recipientInfo = orderEntity.getAddress();
		showRecipient(recipientInfo);
	}
	/**
	 * 错误提示
	 * 
	 * @param msg
	 */
	private void showErrorDialog(String msg)
	{
		MessageDialog mDialog = new MessageDialog(activity);
		// Not cancelable, so back presses and outside taps leave it open; the confirm button's
		// listener receives this activity.
		mDialog.setCancelable(false);
		mDialog.setTitle(R.string.title_tip);
		mDialog.setMessage(msg);
		mDialog.setPositiveButton(R.string.text_confirm, new TescoConfirmOrderDialogListener(this));
		mDialog.create().show();
	}
	
	/**
	 * 计算店铺数据  
	 *
	 * @return
	 *	TescoCreateOrderEnity
	 */
	private TescoCreateOrderEnity buildCreateOrderRequest() {
		TescoCreateOrderEnity mTescoCreateOrderEnity= new TescoCreateOrderEnity();
		ArrayList<TescoCreateOrderShopEntity> shops = new ArrayList<TescoCreateOrderShopEntity>();
        // Shop notes are looked up by shop id; a shop without an entry gets a null mark.
        Map<String, String>  shopMarksMap=shopAdapter.getMessageMap();
        for(ConfirmOrderShopEntity orderGoodsEntity : shopList) {
            TescoCreateOrderShopEntity tescoCreateOrderShopEntity = new TescoCreateOrderShopEntity();
            String shopId =orderGoodsEntity.getShop_id();
            	String mark =shopMarksMap.get(shopId);
            	tescoCreateOrderShopEntity.setMark(mark);
	            ConsoleLog.debug("店铺留言信息 ： shopId："+ shopId+"shopId:"+mark);
	            tescoCreateOrderShopEntity.setShop_id(shopId);
	            List<TescoCreateOrderGoodEntity> tescoCreateOrderGoods = new ArrayList<TescoCreateOrderGoodEntity>();
	            // Only each good's id is sent; quantities and prices are not copied into this
	            // request.
	            for (ConfirmOrderGoodEntity  goods: orderGoodsEntity.getGoods_list()) {
	            	TescoCreateOrderGoodEntity tescoCreateOrderGoodEntity = new TescoCreateOrderGoodEntity();
	            	String goodsId=goods.getId();
	            	tescoCreateOrderGoodEntity.setId(goodsId);
	            	tescoCreateOrderGoods.add(tescoCreateOrderGoodEntity);
	            	ConsoleLog.debug("店铺信息 ： shopId："+ shopId+"goodsId:"+goodsId);
				}
	            tescoCreateOrderShopEntity.setGoods_list(tescoCreateOrderGoods);
	            shops.add(tescoCreateOrderShopEntity);
		}
        mTescoCreateOrderEnity.setGoods_info(shops);
       // Starts from the order-wide voucher switch and becomes true below if any shop holds a
       // voucher; parseCreateOrderResult passes it to the payment screen.
       anyVoucherUsed = voucherApplied;
       // A local list of voucher entries, separate from the field of the same name that holds
       // vids.
       ArrayList<TescoCreateOrderVoucherEntity> voucherIds = new ArrayList<TescoCreateOrderVoucherEntity>();
       if ((checkedVoucher!=null&&voucherApplied)) {
    	   TescoCreateOrderVoucherEntity tAllVoucher = new TescoCreateOrderVoucherEntity();
    	   tAllVoucher.setVid(checkedVoucher.getVid());
    	   // The order-wide voucher is sent with shop id "0", which sets it apart from the
    	   // per-shop entries added below.
    	   tAllVoucher.setShop_id("0");
    	   voucherIds.add(tAllVoucher);
       }
       if (voucherMap != null &&voucherMap.size()>0 ) {
    	   for (Map.Entry<String, TescoVoucherEntity> mEntry :  voucherMap.entrySet()) {
    		   anyVoucherUsed = true;
    		   String shopId = mEntry.getKey();
    		   String vid=mEntry.getValue().getVid();
    		   ConsoleLog.debug("代金卷信息：shopId :"+shopId+"-- vid:"+vid);
    		   TescoCreateOrderVoucherEntity tVoucher = new TescoCreateOrderVoucherEntity();
    		   tVoucher.setShop_id(shopId);
    		   tVoucher.setVid(vid);
    		   voucherIds.add(tVoucher);
		 }
       }
       mTescoCreateOrderEnity.setVoucher(voucherIds);
       mTescoCreateOrderEnity.setUser_info(recipientInfo);
       // recipientInfo must be non-null here; submitOrder checks that before calling.
       ConsoleLog.debug("收货人信息 --- :" + recipientInfo.toString());
       return mTescoCreateOrderEnity;
	}
	
	
	/**
	 * 
	 * 拼接立即结算参数 
	 *
	 * @param shopId
	 * @param id
	 * @param num
	 * @param mSku_rel_id
	 * @param shopName
	 * @return
	 */
	private SubmitOrderEntity buildSubmitOrderRequest(String shopId,String id,String num,String mSku_rel_id,String shopName) {
		// Wraps one good in one shop for the direct-purchase path: good id, quantity and sku id go
		// under the shop id and name, with the member id at the top.
		SubmitOrderEntity  mCreateOrderEntity= new SubmitOrderEntity();
		List<SubmitOrderStoreEntity> mOrderEntity = new ArrayList<SubmitOrderStoreEntity>();
		SubmitOrderStoreEntity mData = new SubmitOrderStoreEntity();
		List<SubmitOrderGoodEntity> goods_list = new ArrayList<SubmitOrderGoodEntity>();
		SubmitOrderGoodEntity mGoodEntity = new SubmitOrderGoodEntity();
		mGoodEntity.setId(id);
		mGoodEntity.setNum(num);
		mGoodEntity.setSku_rel_id(mSku_rel_id);
		goods_list.add(mGoodEntity);
		mData.setShop_id(shopId);
		mData.setShop_name(shopName);
		mData.setGoods_list(goods_list);
		mOrderEntity.add(mData);
		mCreateOrderEntity.setMid(memberId);
		mCreateOrderEntity.setData_str(mOrderEntity);
		return  mCreateOrderEntity;
	}


	
	/*****************************************************创建网络请求，得到数据 start****************************************************************/
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// A recipient without a street address blocks submission with a prompt to add one.
		if (recipientInfo== null|| CommonUtils.isBlank(recipientInfo.getAddress())) {
			ToastUtils.showToast(activity, R.string.please_add_address);
			return;
		}
		String createJson = JsonUtils.objectToJson(buildCreateOrderRequest());
		ConsoleLog.debug("createJson:"+createJson);
		String entry = CryptoUtils.encrypt(createJson);
	 // Encrypted and encoded the same way as the direct-purchase request, with the plain JSON also
	 // sent as "data".
	 String accountJson = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), entry);
	 accountJson = Uri.encode(accountJson);
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("data", createJson);
		params.put("token", accountJson);
		sendRequest(params,UrlData.URL_TESCO_CREATE_ORDER,createOrderRequestType);
	}
	
	private void sendRequest(RequestParams params,String url,int requestType){
		// A fresh manager is made for each request, with this activity as callback; the type set
		// on the request tells the callbacks which parser to use.
		requestManager = new RequestManager(activity, this);
		HttpRequest httpRequest = new HttpRequest(url,params);
		httpRequest.setRequestType(requestType);
		requestManager.execute(httpRequest);
	}

	@Override
	public void onRequestFailure(HttpRequest request, String errorMsg) {
		int requestType = request.getRequestType();
		switch (requestType) {
		// Both known types fall through to the same busy-network dialog; any other type is
		// ignored.
		case createOrderResultType:
			case confirmOrderResultType:{
				showErrorDialog(getString(R.string.network_is_busy));break;
		}
		default:
		}
	}

	@Override
	public void onRequestSuccess(HttpRequest request, String result) {
		int requestType = request.getRequestType();
		switch (requestType) {
		case createOrderResultType:{
			parseCreateOrderResult(result);break;
		}
		// Type 2 replies have the same shape as the "data" extra, so they share parseConfirmOrder.
		case confirmOrderRequestType:
			parseConfirmOrder(result);break;
		default:
		}
	}
	
	/**
	 * 创建订单结果
	 * 
	 * @param result
	 */
 	private void parseCreateOrderResult(String result) {
 		TescoCreateOrderParseEntity createResult = JsonUtils.fromJson(result, TescoCreateOrderParseEntity.class);
 		if (createResult != null) {
 			String status = createResult.getStatus();
 			// The server's info is shown in a toast on success and failure alike; concatenating
 			// with "" shows the text "null" instead of failing when info is missing.
 			ToastUtils.showToast(activity, "" + createResult.getInfo());
 			// status must be non-null here; only "200" continues to payment.
 			if (status.equals("200")) {
 				TescoCreateOrderSucceedEntity succeed = createResult.getData();
 				String pid = succeed.getPid();
 				String payprice = succeed.getPayprice();
 				String score= succeed.getScore();
 				// Passes the order id, amount, score, time limit and the voucher flag to the
 				// payment screen.
 				Intent  intent = new Intent(activity,TescoOrderPayActivity.class);
 				intent.putExtra("pid",pid);
 				intent.putExtra("pay_price",payprice );
 				intent.putExtra("score", score );
 				intent.putExtra("stime", succeed.getLimit_time());
 				intent.putExtra("DATA_KEY",anyVoucherUsed);
 				startActivity(intent);
				// Two broadcasts go out after the payment screen starts and before this screen
				// finishes.
				sendBroadcast(new Intent("com.dratavex.refresh.shopping3"));
				sendBroadcast(new Intent("action_refresh_tesco_shopping_cart_num"));
 				finish();
			}else{
				// A failed order clears the flag that was set for any voucher while the request
				// was built.
				anyVoucherUsed =false;
			}
 		}
			
	}
/*****************************************************创建网络请求，得到数据 end****************************************************************/
	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then routes this screen's four views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_zhongdiangong_confirm_submit:{
			submitOrder();break;
		}case R.id.rl_consignee_info:{//地址列表
			Intent intent = new Intent(activity, AddressListOfServiceActivity.class);
			String addressTitle= getString(R.string.address);
			intent.putExtra("title", addressTitle);
			// Request code 1 routes the chosen address to handleAddressResult.
			startActivityForResult(intent, 1);
			break;
		}case R.id.relativeLayout_useVoucher:{
			openVoucherList();
			break;
		}case R.id.imageView_toCheckVoucher:{
			toggleVoucherUse();
			break;
		}default:break;}
	}
}
