/*
 * Binds one goods row of the store order list, reading the shared state it needs from the outer
 * order list adapter: context, currency unit, the order map and the click listener. View type 2 is
 * the loading footer, whose progress view is handed to the outer adapter and hidden. Every other
 * type shows the goods name, spec, unit price, quantity and thumbnail, and tags the row with the
 * item's cid. View type 1 also carries the order summary: count, amount paid, freight, and two
 * action buttons whose visibility and labels follow the order status.
 */
package com.dratavex.app.store.adapter;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderListGoodsEntity;
import com.dratavex.app.store.entity.NearStoreOrderListOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

import java.util.List;

/**
 * 订单列表中的口味adapter
 */
class NearStoreOrderListGoodsAdapter extends ItemAdapter<NearStoreOrderListGoodsEntity> {

    /**
     * Owner adapter; its fields are read here, and footerView is written when a footer row binds.
     */
    final NearStoreOrderListAdapter adapter;

    NearStoreOrderListGoodsAdapter(NearStoreOrderListAdapter adapter, List<NearStoreOrderListGoodsEntity> data, ItemTypeSupport support) {
        super(data, support);
        this.adapter = adapter;
    }

    @Override
    public void convert(CommonViewHolder holder, final NearStoreOrderListGoodsEntity item, int position) {
        //底部加载view
        if (holder.getItemViewType() == 2) {
            // Keeping the footer view on the owner lets other code, such as NoMoreDataRunnable,
            // hide it later.
            adapter.footerView = holder.getView(R.id.footer_load_pb);
            adapter.footerView.setVisibility(View.INVISIBLE);
        } else {
            // The owner adapter is the row's click listener, and the cid tag tells it which row
            // was tapped.
            holder.setText2(R.id.tv_des, item.getGoods_name())
                    .setOnClickListener2(R.id.rl_parent, adapter).setTag2(R.id.rl_parent, item.getCid())
                    .setText2(R.id.tv_good_type, item.getSku()).setText2(R.id.tv_price, adapter.currencyUnit + item.getPrice()) //口味，单价
                    .setText2(R.id.tv_num, "x" + item.getNum()).setImageUrl(R.id.imageView_bought, UrlData.SERVER_IMAGE_URL + item.getThumbnail_url());    //数量，图片
            // Type 1 rows also show their order's summary, looked up in ordersById by the item's
            // cid.
            if (holder.getItemViewType() == 1) {
                String merchantId = item.getCid();
                // The map must hold an entry for this cid, since orderItem is used right away
                // without a null check.
                final NearStoreOrderListOrderEntity orderItem = (NearStoreOrderListOrderEntity) adapter.ordersById.get(merchantId);
                TextView tvTotal = (TextView) holder.setText2(R.id.tv_totalNum, adapter.context.getString(R.string.total_num, orderItem.getGoods_count()))
                        .setText2(R.id.tv_totalPay, adapter.context.getString(R.string.should_pay) + adapter.currencyUnit + CommonUtils.getDecimalFormat().format(orderItem.getPayprice()))//总数，实付
                        .getView(R.id.tv_freight);    //运费
                // Self-pickup orders show freight as 0.00, whatever freight value is stored.
                String freight = orderItem.isTakeTheir() ? "0.00" : orderItem.getFreight();    //是否自取
                tvTotal.setText(Html.fromHtml(adapter.context.getString(R.string.freight_charge2) + "<font color='#404040'>" + adapter.currencyUnit + freight + " </font> "));

                // The status comes as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                int status = Integer.parseInt(orderItem.getOrder_status());

                //支付，取消订单
                Button btPay = (Button) holder.getView(R.id.bt_pay);
                Button btCancel = (Button) holder.getView(R.id.bt_cancelOrder);
                // Both buttons go to the owner adapter as listener and carry the order entity as
                // tag, so its click handler knows which order to act on.
                btCancel.setOnClickListener(adapter);
                btCancel.setTag(orderItem);
                btPay.setOnClickListener(adapter);
                btPay.setTag(orderItem);
                // Hidden first so a recycled holder does not keep another order's remaining-time
                // text; only the status 0 branch with a countdown left shows it again.
                holder.setVisible(R.id.tv_time, false);//是否显示剩余时间

                // 状态1、2只显示确认收货按钮
                if (status == 1
                        || status == 2) {
                    btCancel.setVisibility(View.GONE);
                    btPay.setVisibility(View.VISIBLE);
                    btPay.setText(R.string.confirm_goods);

                } else {
                    // Statuses 3, 4 and 8 offer only deletion, and status 0 depends on the
                    // countdown; for any other status the buttons keep whatever visibility and
                    // labels the holder already had.
                    switch (status) {
                        case 3:
                        case 4:
                        case 8:
                            btCancel.setVisibility(View.VISIBLE);
                            btCancel.setText(R.string.delete_order);
                            btPay.setVisibility(View.GONE);
                            break;
                        default:
                            // For status 0, a countdown of 0 leaves only deletion; any other
                            // countdown offers pay and cancel and shows the remaining-time label.
                            Long cd = orderItem.getCountdown();
                            if (status == 0) {
                                if (cd == 0) {
                                    btCancel.setVisibility(View.VISIBLE);
                                    btCancel.setText(R.string.delete_order);
                                    btPay.setVisibility(View.GONE);
                                } else {
                                    btPay.setVisibility(View.VISIBLE);
                                    btCancel.setVisibility(View.VISIBLE);
                                    btPay.setText(R.string.now_pay);
                                    btCancel.setText(R.string.cancel_order);
                                    holder.setVisible(R.id.tv_time, true);
                                    holder.setText2(R.id.tv_time, adapter.context.getString(R.string.surplus) + "·········");
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

}
