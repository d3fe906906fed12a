/*
 * Turns a list of order entities into list rows and handles the two action buttons on each row.
 * getView fills a recycled row from the entity at its position. It picks the status text, button
 * labels and visibility from the entity's pay type, cancel code and pay code, then stores the
 * entity as the tag of both buttons. onClick reads that tag back and acts on the button's current
 * label, so the labels written in getView work as commands: a confirm dialog followed by a cancel
 * or delete request, a launch of the payment screen, a service-confirm request, or a phone dial.
 * Successful requests change the entity in place or remove it from the shared list, then call
 * notifyDataSetChanged so getView redraws the rows.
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
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateSendPayActivity;
import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单适配器
 */
public class DingDanGanXiAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * When the constructor gets a non-null list it keeps that same list, not a copy, so addData,
     * clear and the delete callback also change the caller's list.
     */
    private ArrayList<DingDanGanXiEntity> entities;
    private LayoutInflater inflater;
    /**
     * Kept as an Activity rather than a plain Context because the pay branch of onClick calls
     * startActivityForResult on it.
     */
    private Activity context;
    /**
     * Supplies the member id sent as "mid" with the cancel, delete and confirm-service requests,
     * and the phone number dialled by the fallback button branch.
     */
    private MyPreference pref;

    DisplayImageOptions options;

    DecimalFormat df;

    // 构造函数
    public DingDanGanXiAdapter(Activity context,
                               ArrayList<DingDanGanXiEntity> entities) {
        this.inflater = LayoutInflater.from(context);
        this.pref = MyPreference.getInstance(context);
        // A null list is swapped for an empty one, so getCount returns 0 and addData works instead
        // of failing on a null field.
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<DingDanGanXiEntity>();
        }
        df = new DecimalFormat("#.00");
        this.context = context;
        // 头像显示参数
        options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.default_icon_1)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_icon_1)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    // 更新数据
    public void upDate() {
        // Meant for callers that changed the shared list or an entity directly; it changes no data
        // itself and only asks the list to redraw.
        this.notifyDataSetChanged();
    }

    // 添加数据
    public void addData(DingDanGanXiEntity entity) {
        // Appends to the end of the shared list, so the new order shows as the last row.
        entities.add(entity);
        this.notifyDataSetChanged();
    }

    // 清空数据
    public void clear() {
        entities.clear();
        this.notifyDataSetChanged();
    }

    // 获取数量
    @Override
    public int getCount() {
        return entities.size();
    }

    // 获取对象
    @Override
    public DingDanGanXiEntity getItem(int position) {
        return entities.get(position);
    }

    // 获取ID
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are removed: after row 0
        // is deleted, the order that was row 1 reports id 0.
        return position;
    }

    // 获取View
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: only a newly inflated row pays for the findViewById lookups, and a
        // recycled row gets its holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout_* attributes on the item layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_dingdan_ganxi, null);
            // 开始时间
            holder.tvStime = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_stime);
            // 金钱
            holder.tvMony = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_mony_1);
            // 付款方式
            holder.tvPayType = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_paytype);
            // 项目
            holder.tvXiangMu = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_xiangmu);
            // 状态
            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_status);
            // 下单时间
            holder.tvXtime = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_xtime);
            // 编号
            holder.tvCode = (TextView) convertView
                    .findViewById(R.id.tv_dingdan_fuwu_ganxi_code);
            // 取消按钮
            holder.btnDel = (Button) convertView
                    .findViewById(R.id.btn_dingdan_fuwu_ganxi_delete);

            // 支付
            holder.btnPay = (Button) convertView
                    .findViewById(R.id.btn_dingdan_fuwu_ganxi_comment);
            // 头像
            holder.ivHead = (ImageView) convertView
                    .findViewById(R.id.iv_dingdan_fuwu_ganxi_head);
            // 按钮父容器
            holder.ll_btn = (LinearLayout) convertView
                    .findViewById(R.id.ll_btn);
            // 详情分割线
            holder.ll_line_d = (LinearLayout) convertView
                    .findViewById(R.id.ll_line_d);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still shows the order it held before, so every view set below has to be
        // set for each order, or it keeps what the earlier order left there.
        DingDanGanXiEntity entity = entities.get(position);
        // 设置值
        holder.tvCode.setText("订单号 : " + entity.getPid());//编号
        // createtime must be a decimal string that fits in a long, because Long.parseLong throws
        // NumberFormatException otherwise; TimeUtil then formats that number.
        holder.tvXtime.setText("下单时间 : "
                + TimeUtil.getTimeFormat(Long
                .parseLong(entity.getCreatetime()))); // 下单时间

        // Service date and time are joined with a single space, with no parsing or check on either
        // value.
        holder.tvStime.setText(entity.getCatdate() + " "
                + entity.getCattime());

        // 服务项目
        if (entity.getType() != null
                && entity.getType().size() != 0) {
            // Builds one entry per item, and every entry except the last gets a trailing comma;
            // for example, items A with 3 and B with 1 give "A 3件,B 1件".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < entity.getType().size(); i++) {
                if (i == entity.getType().size() - 1) {
                    sb.append(
                            entity.getType().get(i)
                                    .getClothName())
                            .append(" ")
                            .append(entity.getType()
                                    .get(i)
                                    .getNumber())
                            .append("件");
                } else {
                    sb.append(
                            entity.getType().get(i)
                                    .getClothName())
                            .append(" ")
                            .append(entity.getType()
                                    .get(i)
                                    .getNumber())
                            .append("件").append(",");
                }
            }
            holder.tvXiangMu.setText("服务项目 : " + sb.toString());
        }

        // Every row shows the same fixed drawable, whatever the order holds.
        holder.ivHead
                .setImageResource(R.drawable.jiazheng_baomu);

        // 设置状态
        if (entity.getPaytype().equals("5")
                || entity.getPaytype().equals("6")) {

            // Code "1" means completed; only the delete button is left visible.
            if (entity.getIs_cancel().equals("1")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已完成");
                holder.btnPay.setVisibility(View.GONE);
                // This label is set while the button is hidden; in onClick, any label other than
                // the pay and confirm labels leads to the dial branch.
                holder.btnPay.setText("联系客服");
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("2")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已退款");
                // 删除
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("3")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已取消");
                // 删除
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("4")) {
                // Code "4" hides the whole button bar and the separator, so no action can be
                // clicked; the cancel request's success callback puts an order into this state.
                holder.tvStatus.setText("等待审核");
                holder.btnDel.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
                holder.ll_btn.setVisibility(View.GONE);
                holder.ll_line_d.setVisibility(View.GONE);
            } else {
                // Any is_cancel other than "1" to "4", including "0", lands here and offers cancel
                // and confirm-service but never payment.
                holder.tvStatus.setText("已下单");
                // 取消
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("取消订单");

                holder.btnPay.setVisibility(View.VISIBLE);
                holder.btnPay.setText("确认服务");

            }
        } else {
            // For all other pay codes, "0" marks an active order and is_pay then decides between
            // the unpaid and placed states.
            if (entity.getIs_cancel().equals("0")) {
                // getIs_pay is called without a null check, so active orders with these pay codes
                // must carry it.
                if (entity.getIs_pay().equals("0")) {
                    // 显示现在支付，删除订单
                    holder.ll_line_d.setVisibility(View.VISIBLE);
                    holder.ll_btn.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("未支付"); // 未支付
                    holder.btnPay.setVisibility(View.VISIBLE);
                    // onClick compares this exact text to open the payment screen, so changing the
                    // label here means changing it there as well.
                    holder.btnPay.setText("立即支付");

                    holder.btnDel.setVisibility(View.VISIBLE);
                    // An unpaid order is offered deletion rather than cancellation, so the dialog
                    // later sends param 2 for it.
                    holder.btnDel.setText("删除订单");
                } else {
                    // A paid active order gets the same status and buttons as the default case of
                    // the pay-code "5"/"6" branch.
                    holder.tvStatus.setText("已下单");
                    // 取消
                    holder.ll_line_d.setVisibility(View.VISIBLE);
                    holder.ll_btn.setVisibility(View.VISIBLE);
                    holder.btnDel.setVisibility(View.VISIBLE);
                    holder.btnDel.setText("取消订单");

                    holder.btnPay.setVisibility(View.VISIBLE);
                    holder.btnPay.setText("确认服务");

                }
            } else if (entity.getIs_cancel().equals("1")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已完成");
                holder.btnPay.setVisibility(View.GONE);
                holder.btnPay.setText("联系客服");
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("2")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已退款");
                // 删除
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("3")) {
                holder.ll_line_d.setVisibility(View.VISIBLE);
                holder.ll_btn.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已取消");
                // 删除
                holder.btnPay.setVisibility(View.GONE);
                holder.btnDel.setVisibility(View.VISIBLE);
                holder.btnDel.setText("删除订单");

            } else if (entity.getIs_cancel().equals("4")) {
                // Same awaiting-review layout as in the branch above; both buttons and their
                // container are hidden.
                holder.tvStatus.setText("等待审核");
                holder.btnDel.setVisibility(View.GONE);
                holder.btnPay.setVisibility(View.GONE);
                holder.ll_btn.setVisibility(View.GONE);
                holder.ll_line_d.setVisibility(View.GONE);
            }
        }

        // 付款方式
        if (entity.getPaytype().equals("0")) {
            // Only codes "0" to "6" match a branch here; any other code sets no pay-type text.
            holder.tvPayType.setText("付款方式 : 未选择");
        } else if (entity.getPaytype().equals("2")) {
            holder.tvPayType.setText("付款方式 : 支付宝客户端支付");
            // 2
        } else if (entity.getPaytype().equals("1")) {
            holder.tvPayType.setText("付款方式 : 支付宝网页支付");
            // 1
        } else if (entity.getPaytype().equals("3")) {
            holder.tvPayType.setText("付款方式 : 银联支付");
            // 3
        } else if (entity.getPaytype().equals("4")) {
            holder.tvPayType.setText("付款方式 : 微信支付");
            // 4
        } else if (entity.getPaytype().equals("5")) {
            holder.tvPayType.setText("付款方式 : 上门付款");
            // 5
        } else if (entity.getPaytype().equals("6")) {
            holder.tvPayType.setText("付款方式 : 余额支付");
            // 6
        }
        // 金额处理
        holder.tvMony.setText("总金额："
                + "¥" + entity.getTotalprice());

        // Both buttons share this adapter as their listener, and the tag is rebound on each call,
        // so a recycled button always carries the entity of the row it now shows.
        holder.btnDel.setOnClickListener(this);
        holder.btnDel.setTag(entity);
        holder.btnPay.setOnClickListener(this);
        holder.btnPay.setTag(entity);
        return convertView;
    }

    /**
     * Holds the view references of one inflated row so they are looked up only once, when the row
     * is created.
     */
    class ViewHolder {
        private TextView tvStime;
        private TextView tvMony;
        private TextView tvPayType;
        private TextView tvXiangMu;
        private TextView tvStatus;
        private TextView tvXtime;
        private TextView tvCode;

        private Button btnDel;
        private Button btnPay;

        private ImageView ivHead;

        private LinearLayout ll_btn;
        private LinearLayout ll_line_d;
    }

    /**
     * Holds the entity of the last clicked button. The dialog and network callbacks use the
     * entity of their own click, not this field.
     */
    private DingDanGanXiEntity mEntity;

    @Override
    public void onClick(View v) {
        // The tag is the entity that getView bound to this button; the cast holds because only the
        // two buttons are given this listener.
        DingDanGanXiEntity entity = (DingDanGanXiEntity) v.getTag();
        // Overwritten on every click, including clicks whose dialog is later dismissed.
        mEntity = entity;
        // Captured as final so the dialog and response callbacks, which run later, act on this
        // click's entity even if mEntity changes in the meantime.
        final DingDanGanXiEntity clicked = entity;
        // The cast holds because both views that use this listener are Buttons, and their labels
        // drive every branch below.
        final Button btn = (Button) v;
        switch (v.getId()) {
            // 删除与取消
            case R.id.btn_dingdan_fuwu_ganxi_delete:
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(R.string.title_tip);
                // The label is compared with the exact text set in getView; any other text is
                // treated as delete.
                if (btn.getText().equals("取消订单")) {
                    builder.setMessage("是否取消订单号" + mEntity.getPid() + "的订单");
                } else {
                    builder.setMessage("是否删除订单号" + mEntity.getPid() + "的订单");
                }
                builder.setButtons(R.string.cancel, R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 2 为确定按钮
                                if (which == MessageDialog.RIGHT_BUTTON) {
                                    RequestParams params = HttpRequestHelper
                                            .getUserParams(context);
                                    // Cancel and delete send the entity's id field, while
                                    // confirm-service and payment send its pid.
                                    params.put("id",
                                            clicked.getId());
                                    params.put("mid", pref.getMid() + "");
                                    // 1取消订单 2删除订单
                                    if (btn.getText().equals("取消订单")) {
                                        params.put("param", "1");
                                    } else {
                                        params.put("param", "2");
                                    }
                                    HttpRequestHelper.postRequestWithParams(context,
                                            UrlData.GANXI_DEL_DINGDAN,
                                            params,
                                            new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onSuccess(
                                                        String response) {
                                                    super.onSuccess(response);
                                                    Gson gson = new Gson();
                                                    JsonParser parser = new JsonParser();
                                                    // A response that is not a JSON object is dropped
                                                    // without any toast.
                                                    MsgEntity entity;
                                                    try {
                                                        JsonObject o = (JsonObject) parser
                                                                .parse(response);
                                                        entity = gson.fromJson(o, MsgEntity.class);
                                                    } catch (Exception e) {
                                                        return;
                                                    }
                                                    // Status "0" counts as success; any other status
                                                    // only shows a failure toast and leaves the list
                                                    // unchanged.
                                                    if (entity.getStatus()
                                                            .equals("0")) {
                                                        if (btn.getText().equals("取消订单")) {
                                                            // A cancelled order stays in the list; setting "4"
                                                            // makes the next getView show it as awaiting review
                                                            // with its buttons hidden.
                                                            clicked.setIs_cancel("4");
                                                            notifyDataSetChanged();
                                                        } else {
                                                            // A deleted order is removed from the shared list,
                                                            // so every later row moves up one position.
                                                            entities.remove(clicked);
                                                            notifyDataSetChanged();
                                                        }
                                                        // The toast text is the button label plus "成功", so
                                                        // deleting shows "删除订单成功".
                                                        Toast.makeText(context, btn.getText() + "成功", 2000).show();
                                                    } else {
                                                        Toast.makeText(
                                                                context,
                                                                btn.getText() + "失败",
                                                                2000).show();
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                // The request is sent only from the dialog's callback, so nothing reaches the
                // server until the user confirms.
                builder.create().show();
                break;
            // 支付、确认服务与联系客服
            case R.id.btn_dingdan_fuwu_ganxi_comment: {
                // Starts payment for an unpaid order; this label is only set for pay codes other
                // than "5" and "6".
                if (btn.getText().equals("立即支付")) {
                    Intent intent = new Intent(context, EstateSendPayActivity.class);
                    intent.putExtra("pid", mEntity.getPid());
                    // The amount due is the total minus the balance, so a total of "100.00" and a
                    // balance of "30.00" give 70.0. Both fields must parse as doubles, or
                    // Double.parseDouble throws.
                    intent.putExtra("total_fee",
                                Double.parseDouble(mEntity.getTotalprice())
                                        - Double.parseDouble(mEntity.getBalance()));
                    // The pay code is passed on unchanged as a string, for example "4".
                    intent.putExtra("payType", mEntity.getPaytype());
                    intent.putExtra("type", "干洗");
                    // Request code 0 returns the result to this activity's onActivityResult, and
                    // the list is not refreshed here.
                    context.startActivityForResult(intent, 0);
                } else if (btn.getText().equals("确认服务")) {
                    // Confirm-service skips the dialog and sends the request as soon as the button
                    // is clicked.
                    RequestParams params = HttpRequestHelper.getUserParams(context);
                    params.put("mid", pref.getMid() + "");
                    params.put("pid", mEntity.getPid());
                    CommonLog.d(params.toString());
                    HttpRequestHelper.postRequestWithParams(context, UrlData.GANXI_SUCCESS,
                            params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    super.onSuccess(response);
                                    // Any failure to parse or read the response is swallowed, so
                                    // the row stays as it was and no toast appears.
                                    try {
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();
                                        JsonObject o = (JsonObject) parser
                                                .parse(response);
                                        StatusEntity entity = gson.fromJson(o, StatusEntity.class);
                                        if (entity.getStatus().equals("0")) {
                                            // Setting "1" makes the next getView show the order as
                                            // completed, with only the delete button.
                                            clicked.setIs_cancel("1");
                                            notifyDataSetChanged();
                                            Toast.makeText(
                                                    context,
                                                    btn.getText() + "成功",
                                                    2000).show();
                                        } else {
                                            Toast.makeText(
                                                    context,
                                                    btn.getText() + "失败",
                                                    2000).show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                } else {
                    // Any label other than the pay and confirm labels lands here. ACTION_DIAL
                    // opens the dialer with the stored number filled in, but does not place the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + pref.getGovPhone()));
                    // Starts the dialer as a new task on top of the current activity stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }
}
