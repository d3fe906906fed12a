/*
 * Lists the user's orders and drives the actions on each row. getView picks the status label, the
 * visibility of both buttons and their texts from the order's pay type, status and pay flag, and
 * tags each button with its order. onClick stores that order in selectedOrder and dispatches on
 * the button id and then on the button's current text. The strings set in getView must therefore
 * match those compared in handlePrimaryAction and handleDeleteOrCancel. Cancel, delete and
 * confirm-service go out as POST requests whose package-private helper classes read this adapter's
 * fields, update the order or the list, and call notifyDataSetChanged.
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
import com.dratavex.entity.GanXiDingDanEntity;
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

/**
 * 家电清洗 继承BaseAdapter
 */
public class DryCleaningOrderAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor keeps the caller's list itself when one is given, so addItem and a
     * successful delete change that caller's list as well.
     */
    private LayoutInflater inflater;
    /**
     * Backing list: getCount, getItem and getView index into it, and DeleteOrderResponseHandler
     * removes from it directly.
     */
    ArrayList<GanXiDingDanEntity> orders;
    /**
     * Context for every dialog, toast, HTTP request and started activity, including those made by
     * the helper listeners and handlers.
     */
    Activity activity;
    /**
     * Kept only for the cancel confirmation; the delete confirmation uses a local dialog instead.
     */
    private MessageDialog cancelOrderDialog;
    /**
     * Order behind the most recently tapped button; the dialog listeners read this field when
     * they run, and each response handler keeps the order it was made for.
     */
    GanXiDingDanEntity selectedOrder;
    /**
     * Created lazily by CancelOrderResponseHandler on the first successful cancel and reused after
     * that.
     */
    MessageDialog cancelResultDialog;
    DisplayImageOptions imageOptions;
    /**
     * Supplies the mid posted with every request and the phone number dialled for the contact
     * action.
     */
    UserPreferences prefs;
    DecimalFormat priceFormat;

    /**
     * A null list is replaced by a new empty one, so getCount returns 0 instead of failing.
     */
    public DryCleaningOrderAdapter(Activity context, ArrayList<GanXiDingDanEntity> orders) {
        inflater = LayoutInflater.from(context);
        prefs = UserPreferences.getInstance(context);
        priceFormat = new DecimalFormat("#.00");

        if (orders != null) {
            this.orders = orders;
        } else {
            this.orders = new ArrayList<GanXiDingDanEntity>();
        }
        this.activity = context;
        // One default drawable covers the loading, empty-URI and failure states, with memory and
        // disk caching and RGB_565 bitmaps.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * Appends and redraws immediately; there is no duplicate check, so the same order can appear
     * twice.
     */
    public void addItem(GanXiDingDanEntity order) {
        orders.add(order);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public GanXiDingDanEntity getOrder(int position) {
        return orders.get(position);
    }

    /**
     * The position itself serves as the id, so ids shift when DeleteOrderResponseHandler removes
     * an earlier order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        private TextView serviceTime, amount, payType, statusText, items,
                orderTime,  orderCode;
        private Button deleteButton, commentButton;
        private LinearLayout buttonLayout, dividerLayout;
        private ImageView headImage;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DryCleaningOrderAdapter.ViewHolder holder = null;
        // A new row is inflated without a parent and its holder is stored as the view tag; a
        // recycled row gets its holder back from the tag.
        if (view == null) {
            holder = new DryCleaningOrderAdapter.ViewHolder();
            view = inflater.inflate(R.layout.item_dingdan_ganxi, null);
            holder.serviceTime = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_stime);
            holder.amount = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_mony_1);
            holder.payType = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_paytype);
            holder.statusText = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_status);
            holder.items = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_xiangmu);

            holder.orderTime = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_xtime);
            holder.orderCode = (TextView) view
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_code);
            holder.deleteButton = (Button) view
                    .findViewById(R.id.btn_dingdan_fuwu_ganxi_delete);
            holder.commentButton = (Button) view
                    .findViewById(R.id.btn_dingdan_fuwu_ganxi_comment);
            holder.buttonLayout = (LinearLayout) view.findViewById(R.id.ll_btn);
            holder.dividerLayout = (LinearLayout) view
                    .findViewById(R.id.ll_line_d);
            holder.headImage = (ImageView) view
                    .findViewById(R.id.iv_dingdan_fuwu_ganxi_head);
            view.setTag(holder);
        } else {
            holder = (DryCleaningOrderAdapter.ViewHolder) view.getTag();
        }
        // Values are set on every call because a recycled row still holds the previous order's
        // text.
        GanXiDingDanEntity order = orders.get(position);
        holder.orderCode.setText("订单号 : " + (order.getOrderNo()));
        holder.orderTime.setText("下单时间 : "
                + (DateUtils2.formatDateMinute(Long.valueOf(order
                .getCreateTime()))));
        // The time parts are joined as they come, without padding; for example, date D, hour 9 and
        // minute 5 give "D 9:5".
        holder.serviceTime.setText((order.getServiceDate()) + " "
                + (order.getServiceHour()) + ":" + (order.getServiceMinute()));
        // A null or empty detail list clears the text rather than leaving the recycled row's
        // items.
        if (order.getDetail()  == null|| order.getDetail().size() ==0){
            holder.items.setText("");
        }
        else {
            StringBuilder sb = new StringBuilder();
            // Each item becomes name, space, spec, space, then count followed directly by unit. A
            // comma follows every item but the last; for example, two items give "A s 2kg,B t
            // 1kg".
            for (int i = 0; i < order.getDetail().size(); i++) {
                if (i == order.getDetail().size() - 1) {
                    sb.append(order.getDetail().get(i).getItemName())
                            .append(" ")
                            .append(order.getDetail().get(i).getItemSpec())
                            .append(" ")
                            .append(order.getDetail().get(i).getItemCount())
                            .append(order.getDetail().get(i).getItemUnit());
                } else {
                    sb.append(order.getDetail().get(i).getItemName())
                            .append(" ")
                            .append(order.getDetail().get(i).getItemSpec())
                            .append(" ")
                            .append(order.getDetail().get(i).getItemCount())
                            .append(order.getDetail().get(i).getItemUnit())
                            .append(",");
                }
            }
            holder.items.setText("服务项目 : " + sb.toString());
        }

        // The head image is the same fixed drawable for every row.
        holder.headImage.setImageResource(R.drawable.qingxi_top);

        // Pay types "5" and "6" are checked first. There the labels depend on status alone, and
        // any status other than "4", "2", "3" or "1" gets the cancel and confirm-service buttons
        // without looking at the pay flag.
        if(order.getPaytype() .equals("5") || order.getPaytype().equals("6")) {
            // Every status branch in this block and the next sets the visibility of both buttons
            // and both layouts, since a recycled row keeps whatever the previous order left.
            if (order.getStatus().equals("4")) {
                holder.statusText.setText("等待审核");
                holder.deleteButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.dividerLayout.setVisibility(View.GONE);
            } else if (order.getStatus().equals("2")) {
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("已退款");
                holder.commentButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            } else if (order.getStatus().equals("3")) {
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("已取消");
                holder.commentButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            }else if (order.getStatus().equals("1")) {
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("已完成");
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.commentButton.setVisibility(View.GONE);
                holder.commentButton.setText("联系客服");
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            } else{
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("已下单");
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // "取消订单" routes handleDeleteOrCancel to the cancel dialog; "删除订单" and any other
                // text go to the delete dialog.
                holder.deleteButton.setText("取消订单");
                holder.commentButton.setVisibility(View.VISIBLE);
                // "确认服务" is not compared in handlePrimaryAction; it reaches the confirm-service
                // request through the final else.
                holder.commentButton.setText("确认服务");
            }
        }else {
            // For the other pay types, status "0" splits on the pay flag: "0" offers payment and
            // delete, and anything else offers cancel and confirm-service as above.
            if (order.getStatus().equals("0")) {
                if (order.getIs_pay().equals("0")) {
                    holder.statusText.setText("未支付");
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.commentButton.setVisibility(View.VISIBLE);
                    // handlePrimaryAction compares this text to decide whether to open the payment
                    // screen.
                    holder.commentButton.setText("立即支付");
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setText("删除订单");
                } else {
                    holder.statusText.setText("已下单");
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setText("取消订单");
                    holder.commentButton.setVisibility(View.VISIBLE);
                    holder.commentButton.setText("确认服务");
                }
            } else if (order.getStatus().equals("4")) {
                holder.statusText.setText("等待审核");
                holder.deleteButton.setVisibility(View.GONE);
                holder.commentButton.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.dividerLayout.setVisibility(View.GONE);
            } else if (order.getStatus().equals("2")) {
                holder.statusText.setText("已退款");
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.commentButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            } else if (order.getStatus().equals("3")) {
                holder.statusText.setText("已取消");
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.commentButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            } else if (order.getStatus().equals("1")) {
                holder.statusText.setText("已完成");
                holder.dividerLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.commentButton.setVisibility(View.GONE);
                holder.commentButton.setText("联系客服");
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setText("删除订单");
            }
        }



        if (order.getPaytype().equals("0")) {
            holder.payType.setText("付款方式 : 未选择");
        } else if (order.getPaytype().equals("2")) {
            holder.payType.setText("付款方式 : 支付宝客户端支付");
        } else if (order.getPaytype().equals("1")) {
            holder.payType.setText("付款方式 : 支付宝网页支付");
        } else if (order.getPaytype().equals("3")) {
            holder.payType.setText("付款方式 : 银联支付");
        } else if (order.getPaytype().equals("4")) {
            holder.payType.setText("付款方式 : 微信支付");
        }else if (order.getPaytype().equals("5")) {
            holder.payType.setText("付款方式 : 上门付款");
        }else if (order.getPaytype().equals("6")) {
            holder.payType.setText("付款方式 : 余额支付");
        }
        holder.amount.setText("总金额：¥" + order.getTotalAmount());
        // Both buttons share this adapter as their listener and carry their row's order as tag,
        // which onClick reads back. Setting the tag on every call keeps recycled buttons pointing
        // at the current order.
        holder.deleteButton.setOnClickListener(this);
        holder.deleteButton.setTag(order);
        holder.commentButton.setOnClickListener(this);
        holder.commentButton.setTag(order);
        return view;
    }

    @Override
    public void onClick(View v) {
        // selectedOrder is set before dispatch because the dialogs, their listeners and the
        // request handlers all read it. Each handler copies it when constructed, so a later tap
        // does not redirect a reply already in flight.
        selectedOrder = (GanXiDingDanEntity) v.getTag();
        // Both handled ids are buttons; the cast lets the handlers read the text that getView set.
        Button btn = (Button) v;
        switch (v.getId()) {
            case R.id.btn_dingdan_fuwu_ganxi_comment:
                handlePrimaryAction(btn);
                break;
            case R.id.btn_dingdan_fuwu_ganxi_delete:
                handleDeleteOrCancel(btn);
                break;
        }
    }

    /**
     * Chooses the primary button's action by its text. "立即支付" opens EstateSendPayActivity, "联系客服"
     * opens the dialer, and any other text posts the confirm-service request.
     */
    private void handlePrimaryAction(Button btn) {
        if (btn.getText().equals("立即支付")) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.title_tip);
            //转到支付页面
            Intent it = new Intent(activity, EstateSendPayActivity.class);
            it.putExtra("pid", selectedOrder
                    .getOrderNo());
            // The amount to pay is the total minus the balance as doubles; for example, "50.00"
            // and "20.00" give 30.0. A non-numeric string throws NumberFormatException.
            it.putExtra("total_fee", Double.parseDouble(selectedOrder.getTotalAmount()) - Double.parseDouble(selectedOrder.getBalance()));
            it.putExtra("payType", selectedOrder
                    .getPaytype());
            it.putExtra("type","家电清洗");
            // Started with request code 0, so the result comes back to the hosting activity's
            // onActivityResult.
            activity.startActivityForResult(it,0);

        } else if (btn.getText().equals("联系客服")) {
            // ACTION_DIAL only fills the number into the dialer; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + prefs.getGovPhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // Confirm-service posts the user params plus mid and the order id;
            // ConfirmServiceResponseHandler captures selectedOrder at this point.
            RequestParams params = HttpRequestHelper
                    .getUserParams(activity);
            params.put("mid",prefs.getMid2()+"");
            params.put("id", selectedOrder.getId());
            Logger2.debugLog(params.toString());
            HttpRequestHelper.postRequestWithParams(activity,
                    UrlData.JIADIANQINGXI_SUCCESS, params,
                    new ConfirmServiceResponseHandler(this));
        }
    }


    /**
     * Only the exact text "取消订单" opens the cancel dialog; every other text, including "删除订单",
     * opens the delete dialog. Each dialog's listener sends its own request.
     */
    private void handleDeleteOrCancel(Button btn) {
        if (btn.getText().equals("取消订单")) {
            // A new cancel dialog replaces the field's previous one on each tap.
            cancelOrderDialog = new MessageDialog(activity);
            cancelOrderDialog.setTitle(R.string.title_tip);
            cancelOrderDialog.setMessage(
                    "是否取消订单号" + selectedOrder.getOrderNo()
                            + "的订单");
            cancelOrderDialog.setButtons(R.string.cancel, R.string.sure,
                    new CancelOrderClickListener(this));
            cancelOrderDialog.create().show();
        } else {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle(R.string.title_tip);
            dialog.setMessage("是否删除订单号" + selectedOrder.getOrderNo()
                    + "的订单");
            dialog.setButtons(R.string.cancel, R.string.sure,
                    new DeleteOrderClickListener(this));
            dialog.create().show();
        }
    }



}
