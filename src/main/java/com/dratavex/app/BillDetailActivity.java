/*
 * Shows one month's property bill: a title with year and month, the estate name, the room, a list
 * of charges and a total, plus a pay button in the title bar. The bill either arrives as a
 * serialized "entity" extra or is requested from the server by fetchBill using the balcony,
 * address, billdate and eid extras, and showBill renders whichever bill it is given. The pay
 * button ends up visible only when the bill is unpaid and its month equals the current month, and
 * tapping it starts BillPaymentActivity for a result. A result of 1, which BillPaymentActivity
 * sets on back press, hides the button again.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.BillListAdapter;
import com.dratavex.adapter.BillListAdapter2;
import com.dratavex.entity.SearchBillEntity;
import com.dratavex.entity.SearchBillEntity.BillEntity.BillListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillDetailActivity extends Activity implements View.OnClickListener{
	private ListView billList;
	private TextView titleView,totalView,roomView,payButton,estateNameView;
	private String billYear,billMonth,currentYear,currentMonth;
	private SearchBillEntity bill;
	/**
	 * 缴费成功回调
	 */
	public static final int RESULT_PAY_SUCCESS = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_details);
		bindViews();
		// Order matters here: bindViews must run before loadBill because showBill writes to the
		// views, and initCurrentDate must run before it because showBill parses currentYear +
		// currentMonth.
		initCurrentDate();
		loadBill();
	}
	LoadingDialog loadingDialog;
	private void initCurrentDate() {
		Calendar date = Calendar.getInstance();
		currentYear = "" + date.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. Padding turns month 3 into "03", so year
		// plus month forms a six-digit yyyyMM string in the same shape as the bill date.
		int month = date.get(Calendar.MONTH) + 1;
		// 与账单月份一致，补足两位
		currentMonth = (month < 10 ? "0" : "") + month;
	}
	private void loadBill() {
		bill = (SearchBillEntity) getIntent().getSerializableExtra("entity");
		if(bill == null) {
			fetchBill();
		}
		else {
			showBill(bill);
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED and is ignored; RESULT_OK (-1) and every other code fall
		// through to the checks below.
		if(resultCode == 0) {
			return;
		}
		if(resultCode == 1){
			payButton.setVisibility(View.INVISIBLE);
		}
		if(resultCode == RESULT_PAY_SUCCESS){
			ToastUtils.showToast(this, "支付成功");
		}
	}
	
	private void bindViews() {
		billList = (ListView) findViewById(R.id.lv_zhandan);
		ImageButton backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		totalView = (TextView) findViewById(R.id.TextView_total);
		roomView = (TextView) findViewById(R.id.textView_room);
		estateNameView = (TextView)findViewById(R.id.BillDetail_Easte_Name);
		payButton = (TextView) findViewById(R.id.textView_titleBarRight);
		payButton.setVisibility(View.INVISIBLE);
		payButton.setText("缴费");
		payButton.setTextColor(getResources().getColor(R.color.blue));
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.textView_titleBarRight:
			if(bill != null){
				String billId = bill.getBill().getId();
				String total = bill.getTotal();
				Logger2.debugLog(bill.getIs_fee()+"  " + bill.getIs_pay());
				
					// Payment proceeds only when is_fee is "1" and is_pay is "0"; both getters
					// must return non-null values here.
					if(bill.getIs_fee().equals("1")) {
						if(bill.getIs_pay().equals("0")) {
							Intent i = new Intent(BillDetailActivity.this,BillPaymentActivity.class);
							i.putExtra("flag", "billdetail");
							i.putExtra("id", billId);
							i.putExtra("total", total);
							// Request code 0, which onActivityResult does not check.
							startActivityForResult(i, 0);
						}
						else {
							ToastUtils.showToast(this, "账单已支付");
						}
					}
					else {
						ToastUtils.showToast(this, "该小区还未开通在线缴费功能");
					}
				
			}
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
	}

	
	
	
	
	
	
	
	
	private void fetchBill() {
		Intent intent = getIntent();
		String lou = intent.getStringExtra("balcony");
		String fang = intent.getStringExtra("address");
		String date = intent.getStringExtra("billdate");
		// eid is sent as an empty string when the extra is absent; the other extras are sent as
		// given and may be null.
		String eid = "";
		if(intent.hasExtra("eid")){
			eid = intent.getStringExtra("eid");
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("balcony", lou);
		params.put("address", fang);
		params.put("billdate", date);
		params.put("userid", UserPreferences.getInstance(this).getUserId());
		params.put("eid", eid);
		// Nothing is displayed until the response handler delivers a bill.
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.NEW_BILL_LIST, params, new BillDetailResponseHandler(this));
	}

	
	
	final void showBill(SearchBillEntity bill) {
		if(bill == null || bill.getBill() == null){
			return;
		}
		// Keeps the first bill received, so that the pay click and the is_pay checks below have
		// one to read.
		if(this.bill == null) {
			this.bill = bill;
		}
		String billTime = bill.getBill().getBilldate();
		billYear = getIntent().getStringExtra("year");
		billMonth = getIntent().getStringExtra("month");
		// billdate must hold at least six characters, year first and then month; a shorter value
		// throws StringIndexOutOfBoundsException.
		billYear = billTime.substring(0, 4);
		billMonth = billTime.substring(4, 6);
		Logger2.debugLog(billYear + billMonth);
		if(billMonth.trim().length() == 1){
			billMonth = "0" + billMonth;
		}
		titleView.setText(billYear+ "年" + billMonth+"月物业账单");
		estateNameView.setText(bill.getEstate_info().getName());
		if(this.bill.getIs_pay().equals("0")){
			payButton.setVisibility(View.VISIBLE);
		}
		List<BillListEntity> list = new ArrayList<BillListEntity>();
		// When is_old is "0", BillListAdapter lays out the whole bill. Otherwise the list is built
		// here from three fixed charges followed by every entry of getBillList, shown through
		// BillListAdapter2.
		if(bill.getIs_old().equals("0")){
			billList.setAdapter(new BillListAdapter(this, bill));
			if(bill.getBill().getAddress() != null){
				roomView.setText("楼栋:" + bill.getBill().getBalcony() + "  房间:" + bill.getBill().getAddress());
			}
		}else{
			if(bill.getBill().getAddress() != null){
				roomView.setText("楼栋:" + bill.getBill().getBalcony() + "  房间:" + bill.getBill().getAddress());
			}
			BillListEntity propertyFeeEntity = new BillListEntity();
			propertyFeeEntity.setTitle("物业管理费");
			propertyFeeEntity.setMoney(bill.getBill().getWuye());
			list.add(propertyFeeEntity);
			
			BillListEntity maintenanceFundEntity = new BillListEntity();
			maintenanceFundEntity.setTitle("本体维修基金");
			maintenanceFundEntity.setMoney(bill.getBill().getBenti());
			list.add(maintenanceFundEntity);
			
			BillListEntity waterFeeEntity = new BillListEntity();
			waterFeeEntity.setTitle("水费");
			waterFeeEntity.setMoney(bill.getBill().getShuifei());
			list.add(waterFeeEntity);
			
			for(int i = 0;i < bill.getBill().getBillList().size();i++){
				BillListEntity mEntity = new BillListEntity();
				mEntity.setTitle(bill.getBill().getBillList().get(i).getTitle());
				mEntity.setMoney(bill.getBill().getBillList().get(i).getMoney());
				list.add(mEntity);
			}
			billList.setAdapter(new BillListAdapter2(this, list));
		}
		totalView.setText("总计："+"￥" + bill.getTotal());
		// This final check decides the pay button: both sides are six-digit yyyyMM numbers, so an
		// unpaid bill from any other month ends invisible even after the earlier is_pay check
		// showed it.
		if (Integer.parseInt(currentYear + currentMonth) == Integer
				.parseInt(billYear+billMonth)) {
			if (this.bill.getIs_pay().equals("0")) {
				payButton.setVisibility(View.VISIBLE);
			}
		} else {
			payButton.setVisibility(View.INVISIBLE);
		}
		
	}
}
