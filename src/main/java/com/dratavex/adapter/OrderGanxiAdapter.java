/*
 * Binds a list of DingDanGanXiEntity orders to recycled rows. For each row, the paytype, is_cancel
 * and is_pay codes decide the status text and the labels of two buttons. Both buttons carry their
 * row's entity as a tag and share one click handler. That handler sets selectedEntity, then either
 * opens a confirm dialog (DeleteOrderDialogListener, then DeleteOrderResultHandler), starts the
 * payment screen, posts a confirm-service request (ConfirmServiceResultHandler) or dials a phone
 * number. Those handlers change the entities and the list and call notifyDataSetChanged. The
 * button label text is the key that every step compares against.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateSendPayActivity;
import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.DingDanGanXiTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderGanxiAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {
	/**
	 * The caller's list is used directly, not copied, so the handlers' removals also show up in
	 * it.
	 */
	ArrayList<DingDanGanXiEntity> entities;
	DisplayImageOptions imageOptions;
	Activity context;
	private LayoutInflater inflater;
	/**
	 * Overwritten on each button click. The dialog listener reads it at confirm time, and result
	 * handlers copy it when they are built.
	 */
	DingDanGanXiEntity selectedEntity;
	/**
	 * Supplies mid2 for requests and the phone number dialed from the contact button.
	 */
	UserPreferences session;
	DecimalFormat priceFormat;

	public OrderGanxiAdapter(Activity activity,
			ArrayList<DingDanGanXiEntity> dingDanGanXiEntities) {
		inflater = LayoutInflater.from(activity);
		session = UserPreferences.getInstance(activity);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (dingDanGanXiEntities != null) {
			entities = dingDanGanXiEntities;
		} else {
			entities = new ArrayList<>();
		}
		priceFormat = new DecimalFormat("#.00");
		context = activity;
		imageOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Only redraws. Use it after changing the entities from outside the adapter.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	public void addItem(DingDanGanXiEntity dingdanganxientity) {
		entities.add(dingdanganxientity);
		notifyDataSetChanged();
	}

	public void clear() {
		entities.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return entities.size();
	}

	public Object getItem(int i) {
		return getEntity(i);
	}

	/**
	 * Positions outside 0..size-1 throw from ArrayList.get.
	 */
	public DingDanGanXiEntity getEntity(int i) {
		return (DingDanGanXiEntity) entities.get(i);
	}

	/**
	 * The position is used as the id, so ids shift when an entity is removed.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// Finds the child views only when a new row is inflated. A recycled row gets its holder
		// back from the view tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_dingdan_ganxi, null);
			holder.dateView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_stime);
			holder.totalView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_mony_1);
			holder.payTypeView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_paytype);
			holder.serviceView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_xiangmu);
			holder.statusView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_status);
			holder.createTimeView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_xtime);
			holder.codeView = (TextView) view
					.findViewById(R.id.tv_dingdan_fuwu_ganxi_code);
			holder.deleteButton = (Button) view
					.findViewById(R.id.btn_dingdan_fuwu_ganxi_delete);
			holder.commentButton = (Button) view
					.findViewById(R.id.btn_dingdan_fuwu_ganxi_comment);
			holder.headView = (ImageView) view
					.findViewById(R.id.iv_dingdan_fuwu_ganxi_head);
			holder.buttonLayout = (LinearLayout) view
					.findViewById(R.id.ll_btn);
			holder.lineLayout = (LinearLayout) view
					.findViewById(R.id.ll_line_d);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DingDanGanXiEntity dingdanganxientity = (DingDanGanXiEntity) entities
				.get(i);
		holder.codeView.setText("订单号 : " + dingdanganxientity.getPid());
		// createtime must be a number string, because Long.parseLong throws on anything else, null
		// included.
		holder.createTimeView
				.setText("下单时间 : "
						+ DateUtils2.formatDateMinute(Long
								.parseLong(dingdanganxientity.getCreatetime())));
		// Joined as date, a space, then time.
		holder.dateView.setText(dingdanganxientity.getCatdate() + " "
				+ dingdanganxientity.getCattime());
		// Cleared when the order has no type. Items join as name, space, count and 件,
		// with commas between them and none after the last: A×2 and B×1 give "A 2件,B 1件".
		if (dingdanganxientity.getType() != null
				&& dingdanganxientity.getType().size() != 0) {
			StringBuilder stringbuilder = new StringBuilder();
			for (int j = 0; j < dingdanganxientity.getType().size(); j++)
				if (j == dingdanganxientity.getType().size() - 1)
					stringbuilder
							.append(((DingDanGanXiTypeEntity) dingdanganxientity
									.getType().get(j)).getClothName())
							.append(" ")
							.append(((DingDanGanXiTypeEntity) dingdanganxientity
									.getType().get(j)).getNumber()).append("件");
				else
					stringbuilder
							.append(((DingDanGanXiTypeEntity) dingdanganxientity
									.getType().get(j)).getClothName())
							.append(" ")
							.append(((DingDanGanXiTypeEntity) dingdanganxientity
									.getType().get(j)).getNumber()).append("件")
							.append(",");

			holder.serviceView.setText("服务项目 : " + stringbuilder.toString());
		} else {
			holder.serviceView.setText("");
		}
		// Every row gets the same fixed head image.
		holder.headView.setImageResource(R.drawable.jiazheng_baomu);
		// For paytype "5" or "6", is_cancel alone picks the state and is_pay is not checked. Any
		// is_cancel other than "4", "2", "3" or "1" (including "0") falls to 已下单 with cancel and
		// confirm buttons. A null paytype or is_cancel would throw at these equals calls.
		if (dingdanganxientity.getPaytype().equals("5") || dingdanganxientity.getPaytype().equals("6")) {
			// Hides both buttons and both layouts, so an order waiting for review has nothing to
			// press.
			if (dingdanganxientity.getIs_cancel().equals("4")) {
				holder.statusView.setText("等待审核");
				holder.deleteButton.setVisibility(View.GONE);
				holder.commentButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				holder.lineLayout.setVisibility(View.GONE);
			} else if (dingdanganxientity.getIs_cancel().equals("2")) {
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已退款");
				holder.commentButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
			} else if (dingdanganxientity.getIs_cancel().equals("3")) {
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已取消");
				holder.commentButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
			} else if (dingdanganxientity.getIs_cancel().equals("1")) {
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已完成");
				holder.commentButton.setVisibility(View.GONE);
				// The label is set even though the button is hidden. In onClick, any label other
				// than 立即支付 or 确认服务 leads to the dial branch.
				holder.commentButton.setText("联系客服");
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
			} else {
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("已下单");
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("取消订单");
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setText("确认服务");
			}
		} else if (dingdanganxientity.getIs_cancel().equals("0")) {
			if (dingdanganxientity.getIs_pay().equals("0")) {
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.statusView.setText("未支付");
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setText("立即支付");
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("删除订单");
			} else {
				holder.statusView.setText("已下单");
				holder.lineLayout.setVisibility(View.VISIBLE);
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setText("取消订单");
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setText("确认服务");
			}
		} else if (dingdanganxientity.getIs_cancel().equals("4")) {
			holder.statusView.setText("等待审核");
			holder.deleteButton.setVisibility(View.GONE);
			holder.commentButton.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.GONE);
			holder.lineLayout.setVisibility(View.GONE);
		} else if (dingdanganxientity.getIs_cancel().equals("2")) {
			holder.lineLayout.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.statusView.setText("已退款");
			holder.commentButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setText("删除订单");
		} else if (dingdanganxientity.getIs_cancel().equals("3")) {
			holder.lineLayout.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.statusView.setText("已取消");
			holder.commentButton.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setText("删除订单");
		} else if (dingdanganxientity.getIs_cancel().equals("1")) {
			holder.lineLayout.setVisibility(View.VISIBLE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.statusView.setText("已完成");
			holder.commentButton.setVisibility(View.GONE);
			holder.commentButton.setText("联系客服");
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setText("删除订单");
		}
		// Maps paytype codes to labels. An unlisted code leaves the text from whatever row last
		// used this view.
		if (dingdanganxientity.getPaytype().equals("0"))
			holder.payTypeView.setText("付款方式 : 未选择");
		else if (dingdanganxientity.getPaytype().equals("2"))
			holder.payTypeView.setText("付款方式 : 支付宝客户端支付");
		else if (dingdanganxientity.getPaytype().equals("1"))
			holder.payTypeView.setText("付款方式 : 支付宝网页支付");
		else if (dingdanganxientity.getPaytype().equals("3"))
			holder.payTypeView.setText("付款方式 : 银联支付");
		else if (dingdanganxientity.getPaytype().equals("4"))
			holder.payTypeView.setText("付款方式 : 微信支付");
		else if (dingdanganxientity.getPaytype().equals("5"))
			holder.payTypeView.setText("付款方式 : 上门付款");
		else if (dingdanganxientity.getPaytype().equals("6"))
			holder.payTypeView.setText("付款方式 : 余额支付");
		// totalprice is shown as its raw string after the ¥ sign.
		holder.totalView.setText("总金额：\u00a5" + dingdanganxientity.getTotalprice());
		// The listener and tag are reset on every bind. Without this, a recycled button would
		// still carry the entity of the row it showed before.
		holder.deleteButton.setOnClickListener(this);
		holder.deleteButton.setTag(dingdanganxientity);
		holder.commentButton.setOnClickListener(this);
		holder.commentButton.setTag(dingdanganxientity);
		return view;
	}

	/**
	 * Acts on the button's id and then on its label text. Those labels come from getView and are
	 * compared again in DeleteOrderDialogListener and DeleteOrderResultHandler, so a changed label
	 * string must be changed in all three places.
	 */
	public void onClick(View view) {
		// selectedEntity is one shared field, overwritten on each click. The dialog reads it when
		// it runs; each result handler keeps the entity it was made for.
		selectedEntity = (DingDanGanXiEntity) view.getTag();
		// Safe only because this listener is registered on the two buttons alone.
		Button button = (Button) view;
		switch (view.getId()) {
		case R.id.btn_dingdan_fuwu_ganxi_delete:
			MessageDialog messagedialog = new MessageDialog(context);
			messagedialog.setTitle(R.string.title_tip);
			if (button.getText().equals("取消订单"))
				messagedialog.setMessage("是否取消订单号" + selectedEntity.getPid() + "的订单");
			else
				messagedialog.setMessage("是否删除订单号" + selectedEntity.getPid() + "的订单");
			// The sure button is the right one, which is the only one DeleteOrderDialogListener
			// acts on. The button is passed along so its label can pick cancel or delete.
			messagedialog.setButtons(R.string.cancel, R.string.sure,
					new DeleteOrderDialogListener(this, button));
			messagedialog.create().show();
			break;
		case R.id.btn_dingdan_fuwu_ganxi_comment:
			if (button.getText().equals("立即支付")) {
				Intent intent = new Intent(context,
						EstateSendPayActivity.class);
				intent.putExtra("pid", selectedEntity.getPid());
				// The amount due is the total minus the balance, parsed as doubles. For example,
				// "30.00" and "5.50" give 24.5. A non-numeric or null string throws here.
				intent.putExtra(
						"total_fee",
						Double.parseDouble(selectedEntity.getTotalprice())
								- Double.parseDouble(selectedEntity
										.getBalance()));
				intent.putExtra("payType", selectedEntity.getPaytype());
				intent.putExtra("type", "干洗");
				// Request code 0, so the host activity gets the payment screen's result.
				context.startActivityForResult(intent, 0);
			} else if (button.getText().equals("确认服务")) {
				RequestParams requestparams = HttpRequestHelper
						.getUserParams(context);
				// Unlike the delete request, this one sends pid instead of id.
				requestparams.put("mid", session.getMid2() + "");
				requestparams.put("pid", selectedEntity.getPid());
				Logger2.debugLog(requestparams.toString());
				HttpRequestHelper.postRequestWithParams(context,
						UrlData.GANXI_SUCCESS, requestparams,
						new ConfirmServiceResultHandler(this, button));
			} else {
				// Any other label dials the session's phone number. ACTION_DIAL only opens the
				// dialer with the number filled in and does not place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ session.getGovPhone()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Holds the child views of one inflated row. It is stored in the row's tag so findViewById
	 * runs once per row view.
	 */
	class ViewHolder {

		private TextView dateView;
		private TextView totalView;
		private TextView payTypeView;
		private TextView serviceView;
		private TextView statusView;
		private TextView createTimeView;
		private TextView codeView;
		private Button deleteButton;
		private Button commentButton;
		private ImageView headView;
		private LinearLayout buttonLayout;
		private LinearLayout lineLayout;
	}

}
