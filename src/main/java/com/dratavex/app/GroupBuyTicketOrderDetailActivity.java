/*
 * Fetches one group-buy order from the server, using the "pid" and "id" extras, and fills in the
 * shop, price, dates, rating and a list of coupons. onCreate shows the loading layout and starts
 * the request. The response handler calls the static onOrderDetailLoaded, which forwards to the
 * private showOrderDetail. The review and web-detail clicks use the orderId and orderDetail fields
 * that this load sets.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.GroupBuyCoupon;
import com.dratavex.entity.GroupBuyOrderDetailEntity;
import com.dratavex.entity.GroupBuyOrderDetailResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class GroupBuyTicketOrderDetailActivity extends Activity implements OnClickListener{
	/**
	 * Held as a field so that click handlers can start activities from it.
	 */
	Context context=this;
	private TextView shopNameText;
	private TextView goodsNameText;
	private TextView scoreText;
	private TextView originalPriceText;
	private TextView orderNumText;
	private TextView orderTimeText;
	private ImageView goodsImage;
	private RatingBar ratingBar;
	private LinearLayout couponList;
	private TextView validDateText;
	/**
	 * Stays null until a response with a shop arrives; the review click checks it before use.
	 */
	private GroupBuyOrderDetailEntity orderDetail;
	private String orderId;
	LinearLayout loadingLayout;
	
	// Lets the response handler pass the loaded detail to the private display method
	static void onOrderDetailLoaded(GroupBuyTicketOrderDetailActivity activity, GroupBuyOrderDetailResponseEntity response) {
		activity.showOrderDetail(response);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_group_buy_ticket_order_detail);
		
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		loadOrderDetail();
		
	}
	
	/**
	 * Unchecked generic cast: the caller's assignment type decides V, and a mismatch fails with
	 * ClassCastException at the call site.
	 */
	public <V extends View> V findView(int id){
		return (V) findViewById(id);
	}
	
	public void initViews(){
		((TextView)findView(R.id.textView_titleBarTitle)).setText(R.string.order_detail);
		ImageButton backImageButton=(ImageButton)findView(R.id.imageButton_titleBarLeft);
		backImageButton.setOnClickListener(this);
		loadingLayout=(LinearLayout)findView(R.id.linearLayout_loading);
		shopNameText=(TextView)findView(R.id.textView_shopName);
		goodsNameText=(TextView)findView(R.id.textView_goodsName);
		scoreText=(TextView)findView(R.id.textView_score);
		originalPriceText=(TextView)findView(R.id.textView_originalPrice);
		orderNumText=(TextView)findView(R.id.textView_orderNum);
		orderTimeText=(TextView)findView(R.id.textView_orderTime);
		goodsImage=(ImageView)findView(R.id.imageView_image);
		ratingBar=(RatingBar)findView(R.id.ratingBar_rating);
		validDateText=(TextView)findView(R.id.textView_validDate);
		findView(R.id.relativeLayout_toReview).setOnClickListener(this);
		couponList=(LinearLayout)findView(R.id.linearLayout_couponList);
		findView(R.id.relativeLayout_orderInfo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.relativeLayout_toReview:
			// The review screen opens only after the load has set both the order id and the
			// detail.
			if(orderDetail!=null&&orderId!=null){
				Intent intent=new Intent(context,PublicCommentActivity.class);
				intent.putExtra("type", "comment_type_group_buy");
				intent.putExtra("id", orderId);
				intent.putExtra("pid", orderDetail.getPid());
				context.startActivity(intent);
			}
			break;
		case R.id.relativeLayout_orderInfo:
			Intent intent=new Intent(this,WebViewActivity.class);
			// The web page URL is the fixed base with the order id appended.
			intent.putExtra("url", UrlData.GROUP_BUY_ORDER_WEB_DETAIL_URL+orderId);
			intent.putExtra("title", "团购详情");
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void loadOrderDetail(){
		UserPreferences preferences=UserPreferences.getInstance(this);
		Intent intent=getIntent();
		String pid=intent.getStringExtra("pid");
		String id=intent.getStringExtra("id");
		// The request is sent only when both extras exist; otherwise orderId stays null, and
		// nothing in this method hides the loading layout.
		if(pid!=null&&id!=null){
			RequestParams params=HttpRequestHelper.getUserParams(this);
			// mid is converted to a string by appending ""; id is sent as "gid" and also kept in
			// orderId.
			params.put("mid", preferences.getMid2()+"");
			params.put("pid", pid);
			params.put("gid", id);
			orderId=id;
			HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GROUP_BUY_ORDER_DETAIL_URL, 
					params, new GroupBuyTicketOrderDetailHandler(this));
		}
	}
	
	private void showOrderDetail(GroupBuyOrderDetailResponseEntity response) {
		if (response != null) {
			orderDetail = response.getShop();
			if (orderDetail != null) {
				shopNameText.setText(orderDetail.getShopname());
			String score=orderDetail.getBuy_score();
					// Points are shown only when score is non-empty and non-zero, e.g. price "99"
					// and score "200" show ￥99 + 200积分, while score "0" shows only ￥99; a
					// non-numeric score throws NumberFormatException.
					if(score!=null && !"".equals(score) &&Integer.valueOf(score)!=0)
					scoreText.setText("￥"+orderDetail.getPrice() + " + " + score + "积分");
					else
						scoreText.setText("￥"+orderDetail.getPrice());
				
				goodsNameText.setText(orderDetail.getName());
				originalPriceText.setText("￥"+ orderDetail.getOld_price());
				orderNumText.setText(orderDetail.getPid() == null ? "订单编号：" : "订单编号："+orderDetail.getPid());
				if (orderDetail.getCreatedate() != null) {
					// createdate is parsed as a Long and formatted as yyyy-MM-dd by the
					// epoch-seconds formatter.
					String time = DateUtils2.formatEpochSecondsPattern(Long.valueOf(orderDetail.getCreatedate()), "yyyy-MM-dd");
					orderTimeText.setText(orderDetail.getCreatedate() == null ? "下单时间："
							: "下单时间："+  time);
				}
				ImageLoader2.getInstance().displayImage(goodsImage, UrlData.SERVER_IMAGE_URL + orderDetail.getM_picurl());
				String date = DateUtils2
						.formatEpochSecondsPattern(Long.valueOf(orderDetail.getValiddate()), "yyyy-MM-dd");
				validDateText.setText("有效期至："+date);
				// avgscore must parse as a float for the rating bar.
				ratingBar.setRating(Float.valueOf(orderDetail.getAvgscore()));
			}
			// Coupons are shown even when the response has no shop.
			ArrayList<GroupBuyCoupon> couponlist = response.getCouponlist();
			showCoupons(couponlist);
		}
	}
	
	private void showCoupons(ArrayList<GroupBuyCoupon> couponList){
		if(couponList!=null){
			int couponNum=couponList.size();
			for(int i=0;i<couponNum;i++){
				GroupBuyCoupon coupon=couponList.get(i);
				// Inflated against couponList with attachToRoot false so that it takes that
				// parent's layout params; addView below then attaches it. Rows are appended
				// without clearing earlier ones.
				View itemView=getLayoutInflater().inflate(R.layout.item_coupon, this.couponList,false);
				TextView couponText=(TextView)itemView.findViewById(R.id.textView_coupon);
				TextView stateText=(TextView)itemView.findViewById(R.id.textView_state);
				// Coupons are numbered from 1 in the label, e.g. the first is "团购券1:" followed by
				// its cid.
				couponText.setText("团购券"+(i+1)+":"+coupon.getCid());
				stateText.setText(getCouponStateText(coupon.getStatus()));
				this.couponList.addView(itemView);
			}
		}
	}
	
	private Spanned getCouponStateText(String state){
		Spanned text;
		// Comparing against the literal keeps a null state from throwing; only "1" is shown in
		// blue, and "4" and any unknown or null status share the same grey label.
		if("1".equals(state)){
			text=Html.fromHtml("<font color='#358ef2'>未使用</font>");
		}else if("2".equals(state)){
			text=Html.fromHtml("<font color='#B0B0B0'>已失效</font>");
		}else if("3".equals(state)){
			text=Html.fromHtml("<font color='#B0B0B0'>已过期</font>");
		}else if("4".equals(state)){
			text=Html.fromHtml("<font color='#B0B0B0'>已使用</font>");
		}else{
			text=Html.fromHtml("<font color='#B0B0B0'>已使用</font>");
		}
		return text;
	}
}
