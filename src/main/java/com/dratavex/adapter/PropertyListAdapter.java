/*
 * Lists property-service contacts, and each row has buttons to chat online, dial the contact and
 * rate the service. getView binds a ContactWuYeData into a recycled row and tags each button with
 * a string made of a fixed prefix plus the row position. The one shared onClickListener strips
 * that prefix to recover the index into contactList. Chat and call require
 * LoginUtil.ensureLoggedIn to return false and checkOwnerVerified(context, 2) to return true;
 * rating requires only the latter.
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
import com.dratavex.app.RateServiceActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ContactWuYeData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.StarsLine;

import java.util.List;

/**
 * 自定义适配器
 */
public class PropertyListAdapter extends BaseAdapter {

	private Context context;
	private List<ContactWuYeData> contactList;
	private ListView listView;
	private MyPreference myPreference;
	private CommonLog commonLog = LogFactory.createLog();
	/**
	 * Shared by the three buttons of every row: v.getId tells which button was pressed, and the
	 * tag string tells which row.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		// 监听事件
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.relativeLayout_consultOnline) {
				if (!LoginUtil.ensureLoggedIn(context)) {
					if (LoginUtil.checkOwnerVerified(context, 2)) {
						toChat(v);
					}
				}
			} else if (v.getId() == R.id.relativeLayout_call) {
				if (!LoginUtil.ensureLoggedIn(context)) {
					if (LoginUtil.checkOwnerVerified(context, 2)) {
						// A tag of "relativeLayoutCall3" leaves "3", so the contact at index 3 is
						// used.
						String position = v.getTag().toString()
								.replace("relativeLayoutCall", "");
						String phoneNumber = contactList.get(
								Integer.valueOf(position)).getPhone();
						String name = contactList.get(Integer.valueOf(position))
								.getName();
						ToastUtil.showMessage(context, phoneNumber);
						// A null or empty phone number shows a failure toast. Otherwise
						// ACTION_DIAL opens the dialer with the number after
						// CommonUtils.extractDigits, and a toast names the contact using the
						// call_property format string.
						if (phoneNumber != null && !phoneNumber.equals("")) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:"
											+ CommonUtils
													.extractDigits(phoneNumber)));
							context.startActivity(intent);
							String msg = String.format(context.getResources()
									.getString(R.string.call_property), name);
							ToastUtil.showMessage(context, msg, 1);
						} else {
							ToastUtil.showMessage(context, "无法联系物业");
						}
					}
				}
			} else if (v.getId() == R.id.relativeLayout_rateService) {
				// Unlike chat and call, rating skips the login check.
				if (LoginUtil.checkOwnerVerified(context, 2)) {
					toRate(v);
				}

			}

		}

	};

	/**
	 * The list is kept by reference and must not be null, because getCount reads its size.
	 */
	public PropertyListAdapter(Context context, ListView listView,
			List<ContactWuYeData> dataList) {
		this.listView = listView;
		this.context = context;
		contactList = dataList;
		myPreference = MyPreference.getInstance(context);
	}

	public void clearAdapter() {
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	/**
	 * getItem and getItemId return fixed values, so clicks find their contact through the tag
	 * string instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Listeners are wired only when a row is first inflated, while the tags are set again on every
	 * call, so a recycled row's buttons report its current position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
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
			viewHolder.textViewTime = (TextView) convertView
					.findViewById(R.id.textView_time);
			viewHolder.starsLine = (StarsLine) convertView
					.findViewById(R.id.starLine);
			// 隐藏星级评价
			viewHolder.starsLine.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ContactWuYeData entity = contactList.get(position);
		viewHolder.relativeLayoutConsultOnline.setTag("relativeLayoutConsultOnline"
				+ position);
		viewHolder.relativeLayoutCall.setTag("relativeLayoutCall" + position);
		viewHolder.relativeLayoutRateService
				.setTag("relativeLayoutRateService" + position);

		ImageLoader2.getInstance().displayImage(viewHolder.imageViewProperty,
				UrlData.SERVER_IMAGE_URL + entity.getPicurl());
		viewHolder.textViewPropertyName.setText(entity.getName());
		viewHolder.textViewMsg.setText(entity.getDetail());
		// stime and endtime get a colon after their second character, so "0830" and "1730" give
		// "08:30-17:30". A value shorter than two characters makes insert throw.
		viewHolder.textViewTime.setText(context
				.getString(R.string.servicing_time)
				+ "  "
				+ new StringBuffer(entity.getStime()).insert(2, ":")
				+ "-"
				+ new StringBuffer(entity.getEndtime()).insert(2, ":"));

		// pingfen is truncated: "3.7" gives 3 stars. Any value below 1, and a missing or
		// non-numeric pingfen, shows 4 stars.
		float f = 0;
		try {
			f = Float.valueOf(entity.getPingfen());
		} catch (Exception e) {
			e.printStackTrace();
		}
		int i = (int) f;
		if (i == 0) {
			viewHolder.starsLine.setRate(4);
		} else {
			viewHolder.starsLine.setRate(i);
		}

		return convertView;
	}

	/**
	 * Child views of one row, cached as the row's tag when the row is inflated.
	 */
	static class ViewHolder {
		private CircularImage imageViewProperty;
		private TextView textViewPropertyName;
		private TextView textViewMsg;
		private TextView textViewTime;
		private RelativeLayout relativeLayoutConsultOnline;
		private RelativeLayout relativeLayoutRateService;
		private RelativeLayout relativeLayoutCall;
		private StarsLine starsLine;
	}

	public void toAddUserInfo() {

	}

	public void toVerifyInfo() {

	}

	/**
	 * 跳转到在线咨询
	 * 
	 * @param v
	 */
	private void toChat(View v) {
		// Parse errors and out-of-range indexes are caught and only printed. A null tag, null list
		// or null contact shows the error_handle toast instead.
		try {
			Object o = v.getTag();
			if (o != null && contactList != null) {
				String position = o.toString().replace(
						"relativeLayoutConsultOnline", "");
				ContactWuYeData data = contactList.get(Integer
						.valueOf(position));
				if (data != null) {
					// ChatActivity receives the whole contact under "ContactWuYeData" and its
					// types value under "type".
					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("ContactWuYeData", data);
					intent.putExtra("type", data.getTypes());
					context.startActivity(intent);
				} else {
					ToastUtil.showMessage(context,
							R.string.error_handle);
				}
			} else {
				ToastUtil.showMessage(context,
						R.string.error_handle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens RateServiceActivity with the contact's id under "id", taking the index from the tag
	 * the same way as the call button.
	 */
	private void toRate(View v) {
		String position = v.getTag().toString()
				.replace("relativeLayoutRateService", "");
		Intent intent = new Intent(context, RateServiceActivity.class);
		intent.putExtra("id", contactList.get(Integer.valueOf(position))
				.getId());
		context.startActivity(intent);
	}
}
