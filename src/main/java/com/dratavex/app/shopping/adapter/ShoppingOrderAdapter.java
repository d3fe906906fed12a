/*
 * Backs a ListView of orders flattened into rows, where each entity's tag of "top", "middle" or
 * "bottom" selects which section of one shared item layout is shown: the shop header with the
 * order state, a single bought item, or the totals with the action buttons. getView fills the
 * visible section, then checks the order flags in a fixed sequence, and each later match
 * overwrites the state text and button set chosen earlier, through setTextIfTop and updateButtons,
 * each of which only touches its own row kind. Button and layout tags encode the row position so
 * OrderButtonClickListener can map a click back to an entity.
 */
package com.dratavex.app.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.AfterSaleActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CircularImage;

import java.util.List;

public class ShoppingOrderAdapter extends BaseAdapter {
	/**
	 * Package-visible so OrderButtonClickListener can log pay details through it.
	 */
	Logger2 logger = LoggerFactory.getDefaultLogger();

	private class ConstantsA {
		public static final int FIRST = 0;
		public static final int SECOND = 1;
		public static final int THIRD = 2;

	}

	private class ConstantsB {
		public static final int FIRST = 0;
		public static final int SECOND = 1;
		public static final int THIRD = 2;
	}

	/**
	 * Must be an Activity at runtime, because startAfterSale and the pay click cast it to Activity
	 * to start screens for a result.
	 */
	Context context;
	/**
	 * One listener instance is shared by every row's buttons and layouts; it tells them apart by
	 * view id and tag.
	 */
	View.OnClickListener clickListener = new OrderButtonClickListener(this);

	/**
	 * Replaced as a whole by updateEntities; positions stored in view tags index into whichever
	 * list is current when the click arrives.
	 */
	List<ShoppingOrderMultiplyEntity> entities;
	private UserPreferences dataHelper;
	private String yuanUnit;
	private ListView listView;
	/**
	 * Set by the pay button click and read back through getSelectedEntity.
	 */
	ShoppingOrderMultiplyEntity selectedEntity;
	/**
	 * When true, launching payment or after-sale also finishes the hosting activity.
	 */
	boolean finishAfterPay;
	private String extra;

	private boolean showFlag;

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	/**
	 * The three constructors differ only in the optional field they set: none, extra, or showFlag.
	 */
	public ShoppingOrderAdapter(Context context, ListView listView, List<ShoppingOrderMultiplyEntity> entities, boolean finishAfterPay) {
		this.context = context;
		dataHelper = UserPreferences.getInstance(context);
		// Currency prefix resolved once, then prepended to the price, total and freight texts in
		// getView.
		yuanUnit = context.getString(R.string.yuan);
		this.listView = listView;
		this.entities = entities;
		this.finishAfterPay = finishAfterPay;
	}

	public ShoppingOrderAdapter(Context context, ListView listView, List<ShoppingOrderMultiplyEntity> entities, boolean finishAfterPay, String extra) {
		this.context = context;
		dataHelper = UserPreferences.getInstance(context);
		yuanUnit = context.getString(R.string.yuan);
		this.listView = listView;
		this.entities = entities;
		this.finishAfterPay = finishAfterPay;
		this.extra = extra;
	}

	public ShoppingOrderAdapter(Context context, ListView listView, List<ShoppingOrderMultiplyEntity> entities, boolean finishAfterPay, boolean showFlag) {
		this.context = context;
		dataHelper = UserPreferences.getInstance(context);
		yuanUnit = context.getString(R.string.yuan);
		this.listView = listView;
		this.entities = entities;
		this.finishAfterPay = finishAfterPay;
		this.showFlag = showFlag;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	public ShoppingOrderMultiplyEntity getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entity when updateEntities
		// changes the list.
		return position;
	}

	/**
	 * Holds every child of the item layout, for all three sections, because a recycled view can be
	 * rebound to any row kind.
	 */
	static class ViewHolder {
		// top
		View layoutTop;
		TextView orderNum, orderState, storeName;
		CircularImage storeImage;
		// middle
		View layoutMiddle;
		ImageView boughtImage;
		TextView description, price, num;
		// bottom
		View layoutBottom;
		TextView totalNum, totalPay, freight;

		View topLine;
		Button payButton, cancelButton, returnButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		ShoppingOrderMultiplyEntity entity = entities.get(position);
		// A view is inflated only when the list has none to recycle; the holder is stored as the
		// view's tag and reused on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout's own root layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingorder, null);

			holder.layoutTop = convertView.findViewById(R.id.layout_top);
			holder.layoutMiddle = convertView.findViewById(R.id.layout_middle);
			holder.layoutBottom = convertView.findViewById(R.id.layout_bottom);

			holder.orderNum = (TextView) convertView.findViewById(R.id.textView_orderNum);
			holder.orderState = (TextView) convertView.findViewById(R.id.textView_orderState);
			holder.storeImage = (CircularImage) convertView.findViewById(R.id.imageView_storeImg);
			holder.storeName = (TextView) convertView.findViewById(R.id.textView_storeName);

			holder.boughtImage = (ImageView) convertView.findViewById(R.id.imageView_bought);
			holder.description = (TextView) convertView.findViewById(R.id.textView_des);
			holder.price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.num = (TextView) convertView.findViewById(R.id.textView_num);

			holder.totalPay = (TextView) convertView.findViewById(R.id.textView_totalPay);
			holder.freight = (TextView) convertView.findViewById(R.id.textView_freight);
			holder.totalNum = (TextView) convertView.findViewById(R.id.textView_totalNum);
			holder.payButton = (Button) convertView.findViewById(R.id.button_pay);
			// Button listeners are set once at inflation; the per-row tags set later tell the
			// shared listener which position was clicked.
			holder.payButton.setOnClickListener(clickListener);

			holder.returnButton = (Button) convertView.findViewById(R.id.button_requestForReturn);
			holder.returnButton.setOnClickListener(clickListener);

			holder.cancelButton = (Button) convertView.findViewById(R.id.button_cancelOrder);
			holder.cancelButton.setOnClickListener(clickListener);

			holder.topLine = convertView.findViewById(R.id.imageView_topLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row kind shows its section and hides the other two, since a recycled view may still
		// show another kind; a tag other than these three leaves the recycled visibility as it
		// was.
		if (entity.getTag().equals("top")) {
			holder.layoutTop.setVisibility(View.VISIBLE);
			holder.layoutTop.setOnClickListener(clickListener);
			holder.layoutMiddle.setVisibility(View.GONE);
			holder.layoutBottom.setVisibility(View.GONE);
		} else if(entity.getTag().equals("middle")) {
			holder.layoutMiddle.setVisibility(View.VISIBLE);
			holder.layoutMiddle.setOnClickListener(clickListener);
			holder.layoutTop.setVisibility(View.GONE);
			holder.layoutBottom.setVisibility(View.GONE);
		} else if(entity.getTag().equals("bottom")) {
			holder.layoutBottom.setVisibility(View.VISIBLE);
			holder.layoutTop.setVisibility(View.GONE);
			holder.layoutMiddle.setVisibility(View.GONE);
		}

		if(entity.getTag().equals("top")) {
			// The prefix here must match the one stripped in OrderButtonClickListener; position 4
			// gives layoutTop4.
			holder.layoutTop.setTag("layoutTop" + position);
			holder.orderNum.setText(entity.getPid());
			// Tagged by group id rather than position, which is how findActionViews looks it up
			// from an entity.
			holder.orderState.setTag("textViewOrderState" + entity.getGroupId());
			holder.storeName.setText(entity.getShopname());
			// The image URL is the server image base joined with the shop's image path.
			ImageLoader2.getInstance().display(holder.storeImage, UrlData.SERVER_IMAGE_URL + entity.getShopimg());

			holder.storeName.setText(entity.getShopname());
		} else if(entity.getTag().equals("middle")) {
			holder.layoutMiddle.setTag("layoutMiddle" + position);

			ImageLoader2.getInstance().display(holder.boughtImage, UrlData.SERVER_IMAGE_URL + entity.getDetail().getPicurl());

			holder.description.setText(entity.getDetail().getName());

			holder.price.setText(yuanUnit + entity.getDetail().getS_price());
			holder.num.setText("x " + entity.getDetail().getNum());
			// middle rows carry no order state
			return convertView;
		} else if(entity.getTag().equals("bottom")) {
			// Buttons are re-tagged on every bind, so after recycling they point at the current
			// row's position.
			holder.payButton.setTag("buttonPay" + position);
			holder.returnButton.setTag("buttonRequestForReturn" + position);
			holder.cancelButton.setTag("buttonCancelOrder" + position);

			String payPrice = entity.getPayprice();
			String balance = entity.getBalance();
			// The displayed total comes from NumberUtils.add3 applied to the pay price and balance
			// strings.
			String totalPayStr = "" + NumberUtils.add3(payPrice, balance);
			Double.valueOf(entity.getVoucherprice()).doubleValue();
			holder.totalPay.setText(yuanUnit + totalPayStr);

			holder.freight.setText("运费:" + yuanUnit + entity.getFreight());
			// The total_num resource is a format string filled with the goods count.
			String s = String.format(context.getResources().getString(R.string.total_num), entity.getGoodsnum());
			holder.totalNum.setText(s);
		}

		// Runs for top and bottom rows, since middle rows have already returned; a non-numeric
		// cancel field throws NumberFormatException here.
		int status = Integer.valueOf(entity.getIscancel());
		// Checks run in sequence and later matches overwrite earlier ones: a paid, sent order with
		// status 0 first gets state 6, then state 3, so it ends with confirm receipt and return
		// shown.
		if (entity.getIs_pay().equals("0"))
		{
			setTextIfTop(entity, holder.orderState, context.getString(R.string.wait_to_pay));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 5);
		} else {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.shopping_succeed));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 6);
		}

		if (entity.getIssend().equals("1") && status == 0) {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.have_sent));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 3);
		}

		// Pay type 3 with nothing sent switches to state 6, offering only cancel, whether paid or
		// not.
		if (entity.getPaytype().equals("3") && entity.getIssend().equals("0")) {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.door_to_pay_msg));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 6);
		}

		// Confirmed goods overrides every flag above; only the status switch below can still
		// change it.
		if (entity.getConfirm_goods().equals("1")) {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.done2));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 7);
		}

		// Listed statuses override all earlier choices, and those mapped to state 0 hide every
		// button and the top line; statuses not listed keep what the flags above chose.
		switch (status) {
		case 1:
			// Status 1 picks a different cancel message when the pay type is 3.
			if (entity.getPaytype().equals("3"))
			{
				setTextIfTop(entity, holder.orderState, context.getString(R.string.cancel_success2));
			} else {
				setTextIfTop(entity, holder.orderState, context.getString(R.string.cancel_success));
			}
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 7);
			break;
		case 2:
			setTextIfTop(entity, holder.orderState, context.getString(R.string.already_pay_back));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 7);
			break;
		case 3:
			setTextIfTop(entity, holder.orderState, context.getString(R.string.waiting_for_pay_back));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
			break;
		case 4:
			setTextIfTop(entity, holder.orderState, context.getString(R.string.order_cancel_review));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
			break;
		case 5:
			setTextIfTop(entity, holder.orderState, context.getString(R.string.already_changed));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 7);
			break;
		case 10: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.sales_change_review));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		case 11: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.please_send_for_change));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		case 19: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.refuse_change));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		case 20: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.sales_return_review));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		case 21: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.please_send_for_return));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		case 29: {
			setTextIfTop(entity, holder.orderState, context.getString(R.string.refuse_return));
			updateButtons(entity, holder.payButton, holder.cancelButton, holder.returnButton, holder.topLine, 0);
		}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Opens WebViewActivity on the shopping list URL with the shop id and name as extras; it
	 * starts without a result, unlike the pay and after-sale screens.
	 */
	public void openWebView(String id, String shopName) {
		Intent intent = new Intent();
		intent.putExtra("url", UrlData.SHOPPING_LIST_URL);
		intent.putExtra("shopid", id);
		intent.putExtra("title", shopName);
		intent.setClass(context, WebViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The new list replaces the old one by reference, and notifyDataSetChanged makes the ListView
	 * rebind visible rows against it.
	 */
	public void updateEntities(List<ShoppingOrderMultiplyEntity> entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	/**
	 * Sets the text only for rows tagged "top".
	 */
	public void setTextIfTop(final ShoppingOrderMultiplyEntity entity, TextView textView, String string) {
		// getView calls this for every row kind, so the check keeps bottom rows from writing into
		// their hidden state view.
		if(entity.getTag().equals("top")) {
			textView.setText(string);
		}

	}

	/**
	 * Shows the action buttons for the given state; only rows tagged "bottom" are changed.
	 */
	public void updateButtons(final ShoppingOrderMultiplyEntity entity, final Button payButton, final Button cancelButton, final Button returnButton, final View topLine, final int state) {
		// States map to button sets: 0 hides all buttons and the top line; 1 and 6 offer cancel
		// only; 2 offers delete only; 3 confirm receipt plus return; 4 review plus return; 5 pay
		// now plus delete; 7 delete, with review when is_cmt is "1". Any other value only shows
		// the top line.
		if(entity.getTag().equals("bottom")) {
			topLine.setVisibility( state == 0 ? View.GONE : View.VISIBLE);
			if (state == 0) {
				cancelButton.setVisibility(View.GONE);
				payButton.setVisibility(View.GONE);
				returnButton.setVisibility(View.GONE);
				return;
			} else if (state == 1) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(context.getString(R.string.cancel_order));
				payButton.setVisibility(View.GONE);
				returnButton.setVisibility(View.GONE);
				return;
			} else if (state == 2) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(context.getString(R.string.delete_order));
				payButton.setVisibility(View.GONE);
				returnButton.setVisibility(View.GONE);
				return;
			} else if (state == 3) {
				cancelButton.setVisibility(View.GONE);
				payButton.setVisibility(View.VISIBLE);
				payButton.setText(context.getString(R.string.confirm_receipt));
				returnButton.setVisibility(View.VISIBLE);
				return;
			} else if (state == 4) {
				cancelButton.setVisibility(View.GONE);
				payButton.setVisibility(View.VISIBLE);
				payButton.setText(context.getString(R.string.order_review));
				returnButton.setVisibility(View.VISIBLE);
				return;
			} else if (state == 5) {
				payButton.setVisibility(View.VISIBLE);
				payButton.setText(context.getString(R.string.now_pay));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(context.getString(R.string.delete_order));
				returnButton.setVisibility(View.GONE);
				return;
			} else if (state == 6) {
				payButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(context.getString(R.string.cancel_order));
				returnButton.setVisibility(View.GONE);
				return;
			} else if (state == 7) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(context.getString(R.string.delete_order));
				if (entity.getIs_cmt().equals("1")) {
					payButton.setVisibility(View.VISIBLE);
					// Uses the resource-id overload of setText, which shows the same text as the
					// string lookups in the other branches.
					payButton.setText(R.string.order_review);
				} else {
					payButton.setVisibility(View.GONE);
				}
				returnButton.setVisibility(View.GONE);
				return;
			}
		}

	}


	public ShoppingOrderMultiplyEntity getSelectedEntity() {
		return selectedEntity;
	}

	/**
	 * Reached from the return button and from the sales-change cancel label; a null pid shows an
	 * error toast instead of opening AfterSaleActivity.
	 */
	void startAfterSale(String pid) {
		if (pid == null) {
			ToastUtil.showToast(context, R.string.error_apply);
		} else {
			Intent intent = new Intent(context, AfterSaleActivity.class);
			intent.putExtra("pid", pid);
			((Activity) context).startActivityForResult(intent, 10);
			if (finishAfterPay) {
				((Activity) context).finish();
			}
		}
	}

	/**
	 * Looks up a row's pay, cancel and return buttons by their position tags, and the header's
	 * state view by group id; a view that is not currently attached under the list comes back null
	 * in its slot.
	 */
	View[] findActionViews(final ShoppingOrderMultiplyEntity entity, final int position) {
		return new View[] {
				(Button) listView.findViewWithTag("buttonPay" + position),
				(Button) listView.findViewWithTag("buttonCancelOrder" + position),
				(Button) listView.findViewWithTag("buttonRequestForReturn" + position),
				(TextView) listView.findViewWithTag("textViewOrderState" + entity.getGroupId())
		};
	}

	/**
	 * Returns whether the order's pay type is anything other than "0".
	 */
	public boolean isPayable(ShoppingOrderMultiplyEntity entity) {
		return !entity.getPaytype().equals("0");
	}

	public void reset() {
	}
}
