/*
 * Adapter for current parking records that builds each row by entity type. Type "0" shows a month
 * card with expiry and month and day digit counters coloured by expiry state. Type "1" with
 * is_card_info 1 shows entry time, elapsed parking time and current price, and type "1" with
 * is_card_info 0 shows only plate and card type. A new layout is inflated on every call, and a
 * null entity or any other combination returns the passed itemView unchanged. The static
 * formatParkingDuration turns a seconds count into an hours, minutes and seconds label.
 */
package com.dratavex.app.mycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mycar.entity.MyCarMainListEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.DisplayTimerFrame;
import com.dratavex.widget.ViewCache;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 泊车记录adapter
 * 
 * 
 */
public class ParkingRecordAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<MyCarMainListEntity> entities;
	private DecimalFormat df;

	public ParkingRecordAdapter(Context context,
			List<MyCarMainListEntity> entities) {
		this.context = context;
		this.entities = entities;
		df = CommonUtils.getMoneyFormat(false);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		MyCarMainListEntity entity = entities.get(position);
		if (entity != null) {
			if ("0".equals(entity.getType())) {// 月卡
				itemView = LayoutInflater.from(context).inflate(
						R.layout.item_parking_month_card, null);

			 	TextView tvCarNum = (TextView) ViewCache.findViewCached(
						itemView, R.id.textView_car_num);
				TextView tvExpireTime = (TextView) ViewCache.findViewCached(
						itemView, R.id.textView_expire_time);
				TextView tvTCost = (TextView) ViewCache.findViewCached(
						itemView, R.id.parking_current_cost);

			 	TextView tvcartype = (TextView) ViewCache.findViewCached(
						itemView, R.id.textView_car_type);
				Button btnRenewCard = (Button) ViewCache.findViewCached(
						itemView, R.id.button_renew_card);
				btnRenewCard.setTag(entity);
				btnRenewCard.setOnClickListener(this);
				DisplayTimerFrame tvItemMonthTime = ViewCache.findViewCached(
						itemView, R.id.textView_item_month_time);
				DisplayTimerFrame tvItemDayTime = ViewCache.findViewCached(
						itemView, R.id.textView_item_day_time);

				tvCarNum.setText(entity.getCard());
				// 设置车辆类型
				if (entity.getCardtype() != null
						&& entity.getCardtype().length() > 0) {
					tvcartype.setText(entity.getCardtype());
				} else {
					tvcartype.setVisibility(View.GONE);
				}

				String expir = entity.getExpir();

				// Expiry status 0 colours both counters green and status 1 colours them red; other
				// values keep the layout's colours. The month-and-day check below can still turn
				// them red.
				if (entity.getExpir_status() == 0) {// 没有到期
					tvExpireTime
							.setText(context
									.getString(R.string.paytyme_expire_time));

					tvItemMonthTime
							.setDisplayTextColor(R.color.button_green);
					tvItemDayTime
							.setDisplayTextColor(R.color.button_green);
				} else if (entity.getExpir_status() == 1) {
					tvExpireTime.setText(context
							.getString(R.string.paytyme_is_expire_time));

					tvItemMonthTime
							.setDisplayTextColor(R.color.red_types);
					tvItemDayTime
							.setDisplayTextColor(R.color.red_types);
				}
				try {

					// The expiry is parsed as long and formatted into the cost label. A bad value
					// is logged, and the label keeps its layout text.
					tvTCost.setText(DateUtils2.formatDate(Long
							.parseLong(expir)));

				} catch (Exception e) {
					LogUtils.log("出错", e.getMessage());
				}

				// Counters take two digits: month 7 gives "0","7", and month 12 gives "1","2".
				// When month and day are both 0, the colours change to red while the not-expired
				// text is kept.
				if (entity.getMonth() < 10) {
					if (entity.getMonth() == 0 && entity.getDay() == 0) {
						tvExpireTime.setText(context
								.getString(R.string.paytyme_expire_time));
						tvItemMonthTime
								.setDisplayTextColor(R.color.red_types);
						tvItemDayTime
								.setDisplayTextColor(R.color.red_types);
					}
					tvItemMonthTime.setTexts("0", entity.getMonth() + "");
				} else {
					tvItemMonthTime.setTexts(entity.getMonth() / 10
							+ "", entity.getMonth() % 10 + "");
				}

				// Day follows the same split, e.g. 23 gives "2","3" and 5 gives "0","5".
				if (entity.getDay() < 10) {
					tvItemDayTime.setTexts("0", entity.getDay() + "");
				} else {
					tvItemDayTime.setTexts(entity.getDay() / 10 + "",
							entity.getDay() % 10 + "");
				}
			} else if ("1".equals(entity.getType())) {
				if (entity.getIs_card_info() == 1) {// 正常的临时车
					itemView = LayoutInflater.from(context).inflate(
							R.layout.item_parking_temporary, null);
					TextView tvplate = (TextView) ViewCache.findViewCached(
							itemView, R.id.textView_plate);
					TextView tvEntTime = ViewCache.findViewCached(itemView,
							R.id.entrance_time);
					TextView tvCTime = ViewCache.findViewCached(itemView,
							R.id.parking_current_time);
					TextView tvCurrentPrice = (TextView) ViewCache
							.findViewCached(itemView,
									R.id.textView_current_price);
				 	TextView tvchetype = (TextView) ViewCache
							.findViewCached(itemView,
									R.id.textView_car_type);
					// 设置车辆类型
					if (entity.getCardtype() != null
							&& entity.getCardtype().length() > 0) {
						tvchetype.setText(entity.getCardtype());
					} else {
						tvchetype.setVisibility(View.GONE);
					}
					Button btnPayOut = ViewCache.findViewCached(itemView,
							R.id.button_pay_out);
					btnPayOut.setTag(entity);
					btnPayOut.setOnClickListener(this);

					tvplate.setText(entity.getCard());
					// Elapsed time is nowtime minus stime, both parsed as long. Any parse failure
					// stops the remaining labels, so later ones keep their layout text.
					try {

						tvEntTime.setText(String.format(
								"入场时间：%s",
								DateUtils2.formatDateTime(Long
										.parseLong(entity.getStime()))));

						tvCTime.setText(String.format(
								"当前停车时长：%s",
								formatParkingDuration(Long.parseLong(entity
										.getNowtime())
										- Long.parseLong(entity.getStime()))));
						// The price is the yuan string followed by the money value formatted with
						// df.
						tvCurrentPrice
								.setText(String.format(context
										.getString(R.string.yuan)
										+ df.format(Double.parseDouble(entity
												.getMoney()))));

					} catch (Exception e) {
						LogUtils.log("出错", e.getMessage());
					}
				} else if (entity.getIs_card_info() == 0) {// 异常临时车
					itemView = LayoutInflater.from(context).inflate(
							R.layout.item_no_check_order, null);

					TextView tvplate = (TextView) ViewCache.findViewCached(
							itemView, R.id.textView_plate);

					tvplate.setText(entity.getCard());

					TextView tvchetype = (TextView) ViewCache
							.findViewCached(itemView,
									R.id.textView_car_type);
					// 设置车辆类型
					if (entity.getCardtype() != null
							&& entity.getCardtype().length() > 0) {
						tvchetype.setText(entity.getCardtype());
					} else {
						tvchetype.setVisibility(View.GONE);
					}
				}

			}

		}
		// For a null entity or an unmatched type, this is the itemView passed in, which may be
		// null.
		return itemView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 格式化泊车时长
	 */
	public static String formatParkingDuration(long timeLong) {
		// Seconds per hour, used to take whole hours out of the total.
		long once = 60 * 60;
		long min = 0;
		long sen = 0;
		String result = "";
		// Zero or negative input gives "0小时0分0秒".
		if (timeLong <= 0) {
			result = "0小时0分0秒";
		} else {
			// Whole minutes. Under an hour, the hours part is a fixed "00", e.g. 125 gives
			// "00小时2分5秒".
			long aveTime = timeLong / 60;
			if (aveTime < 60) {
				sen = timeLong % 60;
				result = "00小时" + aveTime + "分" + sen + "秒";
			} else {
				long hourVal = aveTime / 60;
				// 100 hours or more, i.e. 360000 seconds and up, returns the colon form "99:59:59"
				// instead of the unit labels.
				if (hourVal > 99) {
					result = "99:59:59";
				} else {
					min = aveTime % 60;
					// Seconds left after whole hours and minutes, e.g. for 3725: hours 1, minutes
					// 2, seconds 3725 - 3600 - 120 = 5, giving "1小时2分5秒" with no zero padding.
					sen = timeLong - hourVal * once - min * 60;
					result = hourVal + "小时" + min + "分" + sen + "秒";
				}

			}

		}
		return result;
	}

}
