/*
 * Shows a list of consultation contacts, each row with an avatar, a name, service hours and a star
 * rating. Every row has three buttons that share one click listener. Each button's tag holds a
 * fixed prefix plus the row position, and the listener strips the prefix and parses the rest to
 * find the entry in contactList. From there it opens an online consultation (after storing the
 * entry id as the gov id), opens the dialer with the entry's phone number, or opens a rating
 * screen; the rating button is hidden in every row.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.OnlineConsultationActivity;
import com.dratavex.app.RateServiceActivity;
import com.dratavex.entity.CitizenConsultPerson;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.StarsLine;

import java.util.List;

/**
 * 智慧市民列表适配器
 *
 */
public class CitizenHomeListAdapter extends BaseAdapter {
	private CommonLog commonLog = LogFactory.createLog();
	private Context context;
	private ListView listView;
	/**
	 * Must be non-null, because getCount reads its size directly; the click listener also indexes
	 * into it by the position parsed from each button tag.
	 */
	private List<CitizenConsultPerson> contactList;

	private MyPreference myPreference;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环镜
	 * @param listView
	 *            列表控件
	 * @param dataList
	 *            数据源
	 */
	public CitizenHomeListAdapter(Context context, ListView listView,
								  List<CitizenConsultPerson> dataList) {

		super();
		this.listView = listView;
		this.context = context;
		this.contactList = dataList;
		myPreference = MyPreference.getInstance(context);
	}

	// 清理该adapter
	public void clearAdapter() {
	}

	@Override
	public int getCount() {

		return contactList.size();
	}

	/**
	 * Returns null and 0 for every position; the click listener reads entries from contactList
	 * through the tag positions instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Listeners are attached only once, when the row is inflated; the position travels in the
		// tags that are rewritten on every bind, not in the listener.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_property, null);

			viewHolder.relativeLayoutConsultOnline = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_consultOnline);
			viewHolder.relativeLayoutConsultOnline
					.setOnClickListener(onClickListener);

			viewHolder.relativeLayoutCall = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_call);
			viewHolder.relativeLayoutCall.setOnClickListener(onClickListener);

			viewHolder.relativeLayoutRateService = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_rateService);
			viewHolder.relativeLayoutRateService
					.setOnClickListener(onClickListener);

			viewHolder.imageViewProperty = (CircularImage) convertView
					.findViewById(R.id.imageView_property);
			viewHolder.textViewPropertyName = (TextView) convertView
					.findViewById(R.id.textView_property_name);
			viewHolder.textViewMsg = (TextView) convertView
					.findViewById(R.id.textView_msg);
			// The consult text is hidden when the row is created and never shown by this adapter,
			// although its text is still set on every bind.
			viewHolder.textViewMsg.setVisibility(View.GONE);

			viewHolder.textViewTime = (TextView) convertView
					.findViewById(R.id.textView_time);
			viewHolder.starsLine = (StarsLine) convertView
					.findViewById(R.id.starLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 隐藏评价按钮
		viewHolder.relativeLayoutRateService.setVisibility(View.GONE);

		CitizenConsultPerson entity = contactList.get(position);
		// Tags are rewritten on every bind, so a recycled row points at its current entry; at
		// position 3 the call button's tag is relativeLayoutCall3, from which the listener gets 3.
		viewHolder.relativeLayoutConsultOnline.setTag("relativeLayoutConsultOnline"
				+ position);
		viewHolder.relativeLayoutCall.setTag("relativeLayoutCall" + position);
		viewHolder.relativeLayoutRateService.setTag("relativeLayoutRateService"
				+ position);

		ImageLoader2.getInstance().displayImage(viewHolder.imageViewProperty,
				UrlData.SERVER_IMAGE_URL + entity.getPicurl());

		viewHolder.textViewPropertyName.setText(entity.getName());

		// 咨询内容
		viewHolder.textViewMsg.setText(entity.getDetail());

		// 服务时间
		try {

			// A colon is inserted after the second character of each time, so stime 0830 and
			// endtime 1730 give the label, two spaces, then 08:30-17:30. A null or too-short value
			// throws; the stack trace is printed and the label is not set.
			viewHolder.textViewTime.setText(context
					.getString(R.string.servicing_time)
					+ "  "
					+ new StringBuffer(entity.getStime()).insert(2, ":")
					+ "-"
					+ new StringBuffer(entity.getEndtime()).insert(2, ":"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing or non-numeric pingfen is treated as 0. The value is truncated, so "3.7" gives 3
		// stars, and anything below 1 is shown as 4 stars.
		float f = 0;
		try {
			f = Float.valueOf(entity.getPingfen());
		} catch (Exception e) {
			e.printStackTrace();
		}
		int rate = (int) f;
		if(rate == 0){
			viewHolder.starsLine.setRate(4);
		}else{
			viewHolder.starsLine.setRate(rate);
		}

		return convertView;
	}

	// 转向添加用户信息
	public void toAddUserInfo() {
	};

	// 转向填写用户认证信息
	public void toVerifyInfo() {
	};
	
	/**
	 * One listener shared by all three buttons of every row; it tells them apart by view id and
	 * recovers the row from the tag.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (v.getId() == R.id.relativeLayout_consultOnline) {
				
				String position = v.getTag().toString()
						.replace("relativeLayoutConsultOnline", "");

				Intent intent = new Intent(context,
						OnlineConsultationActivity.class);
				intent.putExtra("name", contactList.get(Integer
						.valueOf(position)).getName());
				intent.putExtra("id", contactList.get(Integer
						.valueOf(position)).getId());
				
				// The chosen entry's id is stored as the gov id in MyPreference before the
				// consultation screen opens.
				myPreference.setGovId(contactList.get(Integer
						.valueOf(position)).getId());
				context.startActivity(intent);
				
			} else if (v.getId() == R.id.relativeLayout_call) {

				String position = v.getTag().toString()
						.replace("relativeLayoutCall", "");
				String phoneNumber = contactList.get(
						Integer.valueOf(position)).getPhone();
				String name = contactList.get(Integer
						.valueOf(position)).getName();
				// The raw number is toasted before the emptiness check.
				ToastUtil.showMessage(context,phoneNumber);
				if (phoneNumber != null && !phoneNumber.equals("")) {

					// ACTION_DIAL only opens the dialer with the number filled in, so the user
					// still places the call. The number is first passed through
					// CommonUtils.extractDigits.
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:"
									+ CommonUtils.extractDigits(phoneNumber)));

					context.startActivity(intent);
					// call_property is a format string that takes the entry's name.
					String msg = String.format(context.getResources()
							.getString(R.string.call_property), name);
					ToastUtil.showMessage(context, msg,1);
				} else {
					ToastUtil.showMessage(context,"无法联系物业");
				}
			} else if (v.getId() == R.id.relativeLayout_rateService) {

				String position = v.getTag().toString()
						.replace("relativeLayoutRateService", "");

				// Opens the rating screen with a fixed type value and the entry id as manage_id.
				Intent intent = new Intent(context,
						RateServiceActivity.class);
				intent.putExtra("type", "type_shenghuo_service");
				intent.putExtra("manage_id", contactList.get(Integer
						.valueOf(position)).getId());
				context.startActivity(intent);
			}
		}
	};

	static class ViewHolder {

		/* 在线咨询 */
		RelativeLayout relativeLayoutConsultOnline;

		/* 一键呼叫 */
		RelativeLayout relativeLayoutCall;

		/* 评价服务 */
		RelativeLayout relativeLayoutRateService;

		/* 头像 */
		CircularImage imageViewProperty;

		/* 名称 */
		TextView textViewPropertyName;

		/* 咨询内容 */
		TextView textViewMsg;

		/* 时间 */
		TextView textViewTime;

		/**
		 * Shows the truncated pingfen rating set in getView.
		 */
		StarsLine starsLine;
	}
}
