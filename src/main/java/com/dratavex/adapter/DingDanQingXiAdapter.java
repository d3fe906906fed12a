/*
 * Renders a list of cleaning-service orders and turns each row's two buttons into order actions.
 * getView fills a row from one GanXiDingDanEntity, chooses status text, button labels and
 * visibility from the entity's paytype, status and is_pay, and tags both buttons with that entity.
 * onClick reads the tag into mEntity and, by button id, hands off to confirmPayment or
 * cancelOrder, which decide what to do by comparing the button's current label to fixed strings,
 * so the labels written in getView and the strings compared there must stay identical. Server
 * replies change the shared entity list or an entity's status and then call notifyDataSetChanged
 * to redraw.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.dratavex.entity.StatusEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.DialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 清洗的订单
 */
public class DingDanQingXiAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list shown by the adapter; never null, since the constructor substitutes an empty
     * list, and the delete handler removes entries from it in place.
     */
    private ArrayList<GanXiDingDanEntity> entities;
    private LayoutInflater inflater;
    private MyPreference pref;
    /**
     * Success dialog for cancellations, built on first use and reused for later ones.
     */
    private DialogBuilder cancelledBuilder;
    private DialogBuilder builder;
    private Activity context;
    DisplayImageOptions options;
    /**
     * Entity of the most recently clicked button, overwritten on every click; the response
     * handlers work on a local copy taken when the button was clicked.
     */
    private GanXiDingDanEntity mEntity;

    /**
     * The list passed in is kept by reference, so changes the caller makes to it appear after the
     * next notifyDataSetChanged; a null list is replaced by a new empty one.
     */
    public DingDanQingXiAdapter(Activity context, ArrayList<GanXiDingDanEntity> entities) {
        inflater = LayoutInflater.from(context);
        pref = MyPreference.getInstance(context);
        df = new DecimalFormat("#.00");//格式化float
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<GanXiDingDanEntity>();
        }
        this.context = context;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Redraws rows after entities held by this adapter have been changed, for example a status set
     * by a caller.
     */
    public void upDate() {
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, so the new order shows as the last row.
     */
    public void addData(GanXiDingDanEntity entity) {
        entities.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public GanXiDingDanEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift when an order is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a newly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.item_dingdan_ganxi, null);
            holder.tvStime = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_stime);
            holder.tvMony = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_mony_1);
            holder.tvPayType = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_paytype);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_status);
            holder.tvXiangMu = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_xiangmu);
            holder.tvXtime = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_xtime);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_dingdan_fuwu_ganxi_code);
            holder.btnDel = (Button) convertView.findViewById(R.id.btn_dingdan_fuwu_ganxi_delete);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_dingdan_fuwu_ganxi_head);

            holder.btnPay = (Button) convertView.findViewById(R.id.btn_dingdan_fuwu_ganxi_comment);
            holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            holder.ll_line_d = (LinearLayout) convertView.findViewById(R.id.ll_line_d);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Everything below runs for both new and recycled rows, so each status branch sets the
        // visibility of every view it touches to avoid leftovers from the row's previous order.
        GanXiDingDanEntity entity = entities.get(position);

        holder.tvCode.setText("订单号 : " + entity.getField8976());
        // The order time is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException and the row cannot be drawn.
        holder.tvXtime.setText("下单时间 : " + TimeUtil.getTimeFormat(Long.valueOf(entity.getField8992())));
        // Joins three fields with a space and a colon, e.g. "d", "10" and "30" give "d 10:30".
        holder.tvStime
                .setText(entity.getField8977() + " " + entity.getField8978() + ":" + entity.getField8979());

        // Each detail item becomes "a b cd" from fields 9015, 9016, 9018 and 9017, with a comma
        // between items, e.g. two items give "a b cd,e f gh"; the last item gets no trailing
        // comma.
        if (entity.getDetail() != null && entity.getDetail().size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < entity.getDetail().size(); i++) {
                if (i == entity.getDetail().size() - 1) {

                    sb.append(entity.getDetail().get(i).getField9015())
                            .append(" ")
                            .append(entity.getDetail().get(i).getField9016())
                            .append(" ")
                            .append(entity.getDetail().get(i).getField9018())
                            .append(entity.getDetail().get(i).getField9017());


                } else {

                    sb.append(entity.getDetail().get(i).getField9015())
                            .append(" ")
                            .append(entity.getDetail().get(i).getField9016())
                            .append(" ")
                            .append(entity.getDetail().get(i).getField9018())
                            .append(entity.getDetail().get(i).getField9017())
                            .append(",");
                }

            }
            holder.tvXiangMu.setText("服务项目 : " + sb.toString());
        }
        // Every row gets the same fixed head image.
        holder.ivHead.setImageResource(R.drawable.qingxi_top);

        // Paytypes "5" and "6" never get the 立即支付 button; any status other than 4, 2, 3 or 1 falls
        // to the final else and shows 已下单 with 取消订单 and 确认服务.
        if (entity.getPaytype().equals("5") || entity.getPaytype().equals("6")) {
            // 上门付款和余额支付不提供立即支付
            if (entity.getStatus().equals("4")) {
                // Status 4 hides the whole button bar and its divider line, so the order offers no
                // action.
                holder.tvStatus.setText("等待审核");
                holder.btnDel.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
                holder.ll_btn.setVisibility(View.GONE);
                holder.ll_line_d.setVisibility(View.GONE);
            } else if (entity.getStatus().equals("2")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已退款");
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            } else if (entity.getStatus().equals("3")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已取消");
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            } else if (entity.getStatus().equals("1")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已完成");
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnPay.setText("联系客服");
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            } else {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已下单");
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("取消订单");
                holder.btnPay.setVisibility(View.VISIBLE);
                holder.btnPay.setText("确认服务");
            }
        } else {
            // 其他支付方式，可以去支付、可以取消订单、可以删除订单
            if (entity.getStatus().equals("0")) {
                if (entity.getIs_pay().equals("0")) {
                    holder.tvStatus.setText("未支付");
                    holder.ll_line_d.setVisibility(View.VISIBLE);
                    holder.ll_btn.setVisibility(View.VISIBLE);
                    holder.btnPay.setVisibility(View.VISIBLE);
                    holder.btnPay.setText("立即支付");
                    holder.btnDel.setVisibility(View.VISIBLE);
                    holder.btnDel.setText("删除订单");
                } else {
                    holder.tvStatus.setText("已下单");
                    holder.ll_line_d.setVisibility(View.VISIBLE);
                    holder.ll_btn.setVisibility(View.VISIBLE);
                    holder.btnDel.setVisibility(View.VISIBLE);
                    holder.btnDel.setText("取消订单");
                    holder.btnPay.setVisibility(View.VISIBLE);
                    holder.btnPay.setText("确认服务");
                }
            } else if (entity.getStatus().equals("4")) {
                holder.tvStatus.setText("等待审核");
                holder.btnDel.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
                holder.ll_btn.setVisibility(View.GONE);
                holder.ll_line_d.setVisibility(View.GONE);
            } else if (entity.getStatus().equals("2")) {
                holder.tvStatus.setText("已退款");
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            } else if (entity.getStatus().equals("3")) {
                holder.tvStatus.setText("已取消");
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            } else if (entity.getStatus().equals("1")) {
                holder.tvStatus.setText("已完成");
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnPay.setText("联系客服");
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");
            }
        }

        // Maps paytype codes "0" to "6" to a label; any other code sets no text here.
        if (entity.getPaytype().equals("0")) {
            holder.tvPayType.setText("付款方式 : " + "未选择");
        } else if (entity.getPaytype().equals("2")) {
            holder.tvPayType.setText("付款方式 : " + "支付宝客户端支付");
        } else if (entity.getPaytype().equals("1")) {
            holder.tvPayType.setText("付款方式 : " + "支付宝网页支付");
        } else if (entity.getPaytype().equals("3")) {
            holder.tvPayType.setText("付款方式 : " + "银联支付");
        } else if (entity.getPaytype().equals("4")) {
            holder.tvPayType.setText("付款方式 : " + "微信支付");
        } else if (entity.getPaytype().equals("5")) {
            holder.tvPayType.setText("付款方式 : " + "上门付款");
        } else if (entity.getPaytype().equals("6")) {
            holder.tvPayType.setText("付款方式 : " + "余额支付");
        }

        // Field 9032 is shown as-is after the ¥ sign; confirmPayment parses the same field as the
        // order total.
        holder.tvMony.setText("总金额：¥" + entity.getField9032());
        // The adapter itself is the listener for every row; the tag, reset here on each bind, is
        // how onClick knows which order was clicked.
        holder.btnDel.setOnClickListener(this);
        holder.btnDel.setTag(entity);
        holder.btnPay.setOnClickListener(this);
        holder.btnPay.setTag(entity);

        return convertView;
    }

    DecimalFormat df;

    @Override
    public void onClick(View view) {
        // The tag is the entity stored in getView. Both buttons carry the same entity, and each
        // request below keeps its own reference to it.
        mEntity = (GanXiDingDanEntity) view.getTag();
        // Both buttons are cast to Button so the handlers can read their current label.
        Button btnDel = (Button) view;
        // Views with any other id fall through with no action.
        switch (view.getId()) {

            case R.id.btn_dingdan_fuwu_ganxi_delete:// 取消订单、删除订单
                cancelOrder(btnDel);
                break;
            case R.id.btn_dingdan_fuwu_ganxi_comment://（1）立即支付（2）确认服务（3）联系客服
                confirmPayment(btnDel);
                break;

        }
    }

    /**
     * 去支付 确认服务 联系客服
     *
     * @param btnDel
     */
    private void confirmPayment(Button btnDel) {
        // Label 立即支付 opens the payment screen; 联系客服 dials the stored phone number; any other
        // label, in practice 确认服务, posts a confirm request.
        if (btnDel.getText().equals("立即支付")) {
            //立即支付
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(R.string.title_tip);
            // Starts the payment activity with the order number, paytype and a fixed type label.
            Intent intent = new Intent(context, EstateSendPayActivity.class);
            intent.putExtra("pid", mEntity.getField8976());
            // Amount due is field 9032 minus balance, both parsed as doubles, e.g. "120.00" and
            // "20.00" give 100.0; a non-numeric value throws NumberFormatException.
            intent.putExtra("total_fee", Double.parseDouble(mEntity.getField9032()) - Double.parseDouble(mEntity.getBalance()));
            intent.putExtra("payType", mEntity.getPaytype());
            intent.putExtra("type", "家电清洗");
            // Request code 0; the result is delivered to the hosting activity, not to this
            // adapter.
            context.startActivityForResult(intent, 0);
        } else {
            if (btnDel.getText().equals("联系客服")) {
                //联系客服
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pref.getGovPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                //确认服务
                final GanXiDingDanEntity target = mEntity;
                RequestParams params = HttpRequestHelper.getUserParams(context);
                params.put("mid", "" + pref.getMid());
                params.put("id", mEntity.getId());
                CommonLog.d(params.toString());
                // The request is asynchronous and only onSuccess is overridden, so the reply is
                // handled later on the callback.
                HttpRequestHelper.postRequestWithParams(context, UrlData.JIADIANQINGXI_SUCCESS, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            JsonObject o = (JsonObject) parser.parse(response);
                            StatusEntity entity = gson.fromJson(o, StatusEntity.class);
                            // Server status "0" means success; the local status becomes "1", so
                            // the redrawn row shows 已完成 with only 删除订单.
                            if (entity.getStatus().equals("0")) {
                                target.setStatus("1");
                                notifyDataSetChanged();
                                ToastUtil.showMessage(context, "确认服务成功");
                            } else {
                                ToastUtil.showMessage(context, "确认服务失败");
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure ends the callback silently, without a
                            // toast.
                            return;
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消订单 删除订单
     *
     * @param btnDel
     */
    private void cancelOrder(Button btnDel) {
        // Taken before the dialog opens so the asynchronous replies act on the clicked order.
        final GanXiDingDanEntity target = mEntity;
        // 取消订单 asks for confirmation, then posts a cancel request; any other label, such as 删除订单,
        // asks and then posts a delete request.
        if (btnDel.getText().equals("取消订单")) {
            //取消订单
            builder = new DialogBuilder(context);
            builder.setTitle(R.string.title_tip);
            builder.setMessage("是否取消订单号" + mEntity.getField8976() + "的订单");
            builder.setButtons(R.string.cancel, R.string.sure, new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only callback index 2 sends the request; any other index sends nothing.
                    if (i == 2) {
                        RequestParams params = HttpRequestHelper.getUserParams(context);
                        params.put("id", mEntity.getId());
                        params.put("mid", "" + pref.getMid());
                        CommonLog.d(params.toString());
                        HttpRequestHelper.postRequestWithParams(context, UrlData.QINGXI_QUXIAO_DINGDAN, params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        StatusEntity entity;
                                        try {
                                            JsonObject o = (JsonObject) parser.parse(response);
                                            entity = gson.fromJson(o, StatusEntity.class);
                                        } catch (Exception e) {
                                            return;
                                        }
                                        // As in confirmPayment, a response that is not a JSON
                                        // object is dropped without any toast.
                                        if (entity.getStatus().equals("0")) {

                                            // Created lazily and kept in a field, so later
                                            // cancellations reuse the same builder with a new
                                            // title, message and button.
                                            if (cancelledBuilder == null) {
                                                cancelledBuilder = new DialogBuilder(context);
                                            }
                                            cancelledBuilder.setTitle(R.string.title_tip);
                                            cancelledBuilder.setMessage("订单号为" + target.getField8976() + "申请取消成功");
                                            cancelledBuilder.setOneButton(R.string.sure, new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The status changes to "4" only when the user
                                                    // presses the success dialog's button, after which
                                                    // the row shows 等待审核 with all buttons hidden.
                                                    target.setStatus("4");
                                                    notifyDataSetChanged();
                                                    ToastUtil.showMessage(context, "取消订单成功");
                                                }
                                            });
                                            cancelledBuilder.create().show();

                                        } else {
                                            // Any status other than "0" shows the failure toast
                                            // and leaves the row as it was.
                                            ToastUtil.showMessage(context, "取消订单失败");
                                        }
                                    }
                                });
                    }
                }
            });
            builder.create().show();
        } else {
            //删除订单
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(R.string.title_tip);
            builder.setMessage("是否删除订单号" + mEntity.getField8976() + "的订单");
            builder.setButtons(R.string.cancel, R.string.sure, new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Same index rule as for cancelling: only 2 sends the delete request.
                    if (i == 2) {
                        RequestParams params = HttpRequestHelper.getUserParams(context);
                        params.put("id", mEntity.getId());
                        params.put("mid", "" + pref.getMid());
                        CommonLog.d(params.toString());
                        HttpRequestHelper.postRequestWithParams(context, UrlData.QINGXI_DEL_DINGDAN, params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String response) {
                                        super.onSuccess(response);
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        StatusEntity entity;
                                        try {
                                            JsonObject o = (JsonObject) parser.parse(response);
                                            entity = gson.fromJson(o, StatusEntity.class);
                                        } catch (Exception e) {
                                            return;
                                        }
                                        if (entity.getStatus().equals("0")) {
                                            // Removes the clicked order from the shared list by
                                            // equals, first match only, so the row disappears on
                                            // redraw and later positions shift up.
                                            entities.remove(target);
                                            notifyDataSetChanged();
                                            ToastUtil.showMessage(context, "删除订单成功");
                                        } else {
                                            ToastUtil.showMessage(context, "删除订单失败");
                                        }
                                    }
                                });
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Caches a row's child views so getView calls findViewById only when it inflates a row.
     */
    private class ViewHolder {
        private TextView tvXtime;
        private TextView tvStime;
        private TextView tvPayType;
        private TextView tvMony;
        private TextView tvStatus;
        private TextView tvCode;
        private TextView tvXiangMu;
        private Button btnDel;
        private Button btnPay;
        private ImageView ivHead;
        private LinearLayout ll_btn;
        private LinearLayout ll_line_d;
    }

}
