/*
 * Lists the vouchers that can apply to one order and hands a chosen one back to the caller.
 * onCreate reads the order type, price and id from the intent extras. initViews wires the list to
 * an adapter built on chitList, and loadVouchers posts those values with
 * KimsSecuritiesListHandler. Tapping a row whose canuse flag is 1 puts the voucher's id, name and
 * amount into the result and finishes; other rows only show a toast. Typing a voucher number and
 * pressing the use button posts it through lookUpVoucher instead.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.KimsSecuritiesEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 代金券页
 */
public class KimsSecuritiesActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {


	private EditText chitNumberEdit;
	private Button useButton;

	ListView listView;
	KimsSecuritiesAdapter adapter;
	/**
	 * Resources are taken from the application object when the activity is constructed, before
	 * onCreate runs.
	 */
	Resources resources = EstateApplication.getInstance().getResources();
	TextView emptyView;
	ArrayList<KimsSecuritiesEntity> chitList=new  ArrayList<KimsSecuritiesEntity>();
     private String orderId;
     private String type;
     private String price;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// All three extras are read through getExtras() and cast to String. The caller must
		// therefore supply a Bundle with String values under "type", "prince" and "orderid".
		type = (String) intent.getExtras().get("type");
		price = (String) intent.getExtras().get("prince");
		orderId = (String) intent.getExtras().get("orderid");
		setContentView(R.layout.activity_kims_securities);
		initViews();
		loadVouchers();
	}

	private void initViews() {

		TextView textView_title = (TextView) findView(R.id.textView_titleBarTitle);
		textView_title.setText(R.string.voucher);
		
		// The back arrow and, further down, the use button both send their clicks to onClick in
		// this class.
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		{
			chitNumberEdit = (EditText) findView(R.id.editText_kimsSecurities);

			useButton = (Button) findView(R.id.button_useKimsSecurities);
		}

		listView = (ListView) findView(R.id.listView_all_kimsSecurities);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// chitList is replaced before the adapter is built, so the field and the adapter share one
		// list. Changes to chitList show once notifyDataSetChanged is called.
		chitList=new ArrayList<KimsSecuritiesEntity>();
		adapter = new KimsSecuritiesAdapter(this, chitList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		emptyView = (TextView) findView(R.id.textView_no_data);

		findView(R.id.button_useKimsSecurities).setOnClickListener(this);
	}

	private KimsSecuritiesEntity selectedEntity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap at position chitList.size() + 1 is ignored; with three vouchers that is position
		// 4. Any other position is looked up through the parent view.
		if (chitList.size() + 1  != position) {
			selectedEntity = (KimsSecuritiesEntity) parent
					.getItemAtPosition(position);
            // Only a canuse value of 1 allows the voucher on this order.
            if(selectedEntity.getCanuse() ==1){
    			Intent intent=new Intent();
    			intent.putExtra("chitid",selectedEntity.getId());
    			intent.putExtra("chitname", selectedEntity.getChitname());
    			intent.putExtra("chitmoney",selectedEntity.getChitmoney());
				// position is 0-based, so the first row logs as 1.
				LogUtils.debug("--from：第几个代金劵--", "" + (position+1));
				LogUtils.debug("--from：代金劵Id--", selectedEntity.getId());
				LogUtils.debug("--from：代金劵金额--", selectedEntity.getChitmoney());
    			// The result code is RESULT_CANCELED, so the caller recognises a
    			// pick by the returned extras, not by the code.
    			setResult(RESULT_CANCELED,intent);
    			finish();
              
            }else{
            	ToastUtils.showToast(this, "此订单不能使用该代金劵！");
            }
		
		}
	}

	/**
	 * Draws each voucher row from the shared list; the row's look follows the voucher's status
	 * string.
	 */
	class KimsSecuritiesAdapter extends BaseAdapter {
		ViewHolder holder = null;
		ArrayList<KimsSecuritiesEntity> chits;
		private Context context;
		private boolean hasData = false;

		public KimsSecuritiesAdapter(Context context,
				ArrayList<KimsSecuritiesEntity> kimsList) {
			// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
			if (kimsList == null)
				kimsList = new ArrayList<KimsSecuritiesEntity>();

			this.context = context;
			chits = kimsList;
		}

		@Override
		public int getCount() {
			return chits.size();
		}

		@Override
		public Object getItem(int position) {
			return chits.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they are not stable across changes to the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated only when no recycled view is passed in. Its child views are
			// found once and kept in the tag, and a recycled row reuses them.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_kims_securities, null);
				holder = new ViewHolder();
				holder.statusImage = (ImageView) convertView
						.findViewById(R.id.imageView_status);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.textView_price);
				holder.chitNameText = (TextView) convertView
						.findViewById(R.id.textView_chitname);
				holder.chitNumberText = (TextView) convertView
						.findViewById(R.id.textView_chitnumber);
				holder.scopeText = (TextView) convertView
						.findViewById(R.id.textView_fanwei);
				holder.detailHintText = (TextView) convertView
						.findViewById(R.id.textView_detail_dic);
				holder.arrowImage = (ImageView) convertView
						.findViewById(R.id.imageView_check_all_arrow);

				holder.expiryText = (TextView) convertView
						.findViewById(R.id.textView_etime);
				holder.detailLayout = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_detail);
				holder.detailText = (TextView) convertView
						.findViewById(R.id.textView_detail);

				holder.lineLayout = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			KimsSecuritiesEntity kimsItem  = chits.get(position);
			// Status "1" gets the available icon and a darker detail text; any other string gets
			// the unavailable icon and lighter text.
			if (kimsItem.getStatus().equals("1") ) {
				holder.statusImage
						.setImageResource(R.drawable.icon_kims_securities_available);
			} else {
				holder.statusImage
						.setImageResource(R.drawable.icon_kims_securities_unavailable);
			}
			holder.priceText.setText("￥" + kimsItem.getChitmoney() );
			holder.chitNameText.setText(kimsItem.getChitname());
			holder.chitNumberText.setText("代金劵劵号：" + kimsItem.getChitnumber() );
			holder.scopeText.setText("适用范围：" + kimsItem.getFanwei());
			holder.detailHintText.setTag(position);

			// The end time arrives as a string and must parse as a long before DateUtils2 formats
			// it; text that is not a number throws NumberFormatException.
			holder.expiryText.setText("有效期至"
					+ DateUtils2.formatDate(Long.parseLong(kimsItem.getEtime())));
			holder.detailText.setText(kimsItem.getDetail());

			if (kimsItem.getStatus().equals("1")) {

				holder.detailText
						.setTextColor(EstateApplication.getApplicationInstance().getResources()
								.getColor(R.color.common_text_gray_dark));
			} else {
				holder.detailText
						.setTextColor(EstateApplication.getApplicationInstance().getResources()
								.getColor(R.color.common_text_gray_thin));
			}

			return convertView;
		}

		class ViewHolder {
			ImageView statusImage;
			TextView priceText;
			TextView chitNameText;
			TextView chitNumberText;
			TextView scopeText;
			TextView detailHintText;
			ImageView arrowImage;
			TextView expiryText;
			RelativeLayout detailLayout;
			TextView detailText;
			RelativeLayout lineLayout;
		}

	}
	
	/** 进来时，候所有代金券列表 */
	protected void loadVouchers() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// String concatenation turns mid into a text parameter. The order id, price and type come
		// from the intent extras read in onCreate.
		params.put("mid", "" + userInfo.getMid2());
		params.put("orderid",orderId);
		params.put("price", price);
		params.put("types", type);
		    LogUtils.debug("mid", ""+userInfo.getMid2());
		    LogUtils.debug("订单金额", price);
		    LogUtils.debug("订单类别id", type);
		HttpRequestHelper.postJsonRequestWithParams(
				this, UrlData.URL_LIVEMANAGER_LIVECHILIST, params,
				new KimsSecuritiesListHandler(this));
	}
	
	/**使用代金券*/
	protected void lookUpVoucher() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		params.put("price", price);
		params.put("types", type);
		// The typed number is trimmed before sending. Unlike loadVouchers, this request carries no
		// order id.
		params.put("chitnumber", chitNumberEdit.getText().toString().trim());
		HttpRequestHelper.postJsonRequestWithParams(
				this, UrlData.URL_LIVEMANAGER_GET_DAIJINQUAN, params,
				new CouponLookupHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.button_useKimsSecurities:
			// The number field is checked before any request is made, so an empty field only shows
			// a toast.
			if (TextUtils.isEmpty(chitNumberEdit.getText())) {
				ToastUtils.showToast(this, "请输入代金券号");
				return;
			}
			lookUpVoucher();
			break;
		}
	}

}
