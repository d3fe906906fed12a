/*
 * Binds a flat list of order rows to a ListView and turns taps on those rows into screen launches,
 * confirmation dialogs and order requests. Each row entity is tagged "top" (order number, state
 * and shop), "middle" (one bought item) or "bottom" (totals and action buttons). getView shows one
 * of three sections of a shared layout, then derives an order state from the entity's flags;
 * setOrderState writes it only on top rows and setButtons applies it only on bottom rows. Each
 * tappable view is tagged with a prefix plus its list position, so the one shared click listener
 * recovers the row by stripping the prefix, and findView looks views up by the same tags. Button
 * labels double as their state: the listener compares the current text with string resources to
 * pick paying, reviewing, confirming receipt, cancelling, deleting or after-sale. Confirmed
 * actions post to the server through HttpRequestHelper and react to a "status" field in the JSON
 * reply.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dratavex.app.LeGouOrderPayActivity;
import com.dratavex.app.ShoppingConfirmActivity;
import com.dratavex.app.shopping.ShoppingOrderActivity;
import com.dratavex.app.ShoppingOrderInfoActivity;
import com.dratavex.app.order.AfterSaleActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter's context must be an Activity for the launch paths and a ShoppingOrderActivity for a
 * successful delete, since both paths cast it.
 */
public class ShoppingOrderAdapter extends BaseAdapter {

    /**
     * Logger used to trace server replies, payment parameters and detail launches.
     */
    private CommonLog commonLog = LogFactory.createLog();

    /**
     * Host of the list; besides inflating and resource lookups it is cast to Activity to start
     * screens for result and to ShoppingOrderActivity after a delete succeeds, so any other
     * Context type makes those taps throw ClassCastException.
     */
    private Context context;
    /**
     * Source of the member id sent as "mid" with the cancel, change, return and delete requests.
     */
    private MyPreference myPreference;

    /**
     * Rows in display order; positions stored in view tags index straight into this list, so it
     * must not change between binding and a tap unless the rows are rebound through
     * notifyDataSetChanged.
     */
    private List<ShoppingOrderMultiplyEntity> multiplyEntityList;

    /**
     * Currency prefix read once from resources and put in front of every price and total shown.
     */
    private String yuan;

    /**
     * Read only by findView, which searches this list's child views by tag.
     */
    private ListView listView;
    /**
     * When true, each launch of the pay, detail or after-sale screen also finishes the host
     * activity right after starting it.
     */
    private boolean isFromSearch = false;

    /**
     * Entity whose pay button was last tapped, whatever its label led to; exposed through
     * getCurrEntity.
     */
    private ShoppingOrderMultiplyEntity currEntity;

    /**
     * Stores the list reference as given, so later changes to that list show only after
     * notifyDataSetChanged or onDataChanged.
     */
    public ShoppingOrderAdapter(Context context, ListView listView, List<ShoppingOrderMultiplyEntity> multiplyEntities,
                                boolean isFromSearch) {
        this.context = context;
        myPreference = MyPreference.getInstance(context);

        yuan = context.getString(R.string.yuan);
        this.listView = listView;
        this.multiplyEntityList = multiplyEntities;
        this.isFromSearch = isFromSearch;
    }

    @Override
    public int getCount() {
        // Each top, middle and bottom entry counts as its own row.
        return multiplyEntityList.size();
    }

    @Override
    public ShoppingOrderMultiplyEntity getItem(int position) {
        return multiplyEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    /**
     * Binds one row in two passes: first it shows the section matching the entity's tag and fills
     * that section's views, then, for top and bottom rows, it derives the order state from a chain
     * of flag checks in which each later match overwrites the label and buttons set by an earlier
     * one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShoppingOrderMultiplyEntity shoppingOrderMultiplyEntity = multiplyEntityList.get(position);
        ViewHolder holder = null;

        // A fresh row is inflated once and its views cached in a ViewHolder kept as the view's
        // tag; a recycled row reuses that holder, so every view this bind relies on must be set
        // here rather than assumed blank.
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflating with no parent means the layout root's own layout params from the XML are
            // dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingorder, null);

            // The three section containers; toggling their visibility lets this single layout
            // serve any row type.
            holder.layoutTop = convertView.findViewById(R.id.layout_top);
            holder.layoutMiddle = convertView.findViewById(R.id.layout_middle);
            holder.layoutBottom = convertView.findViewById(R.id.layout_bottom);

            holder.textViewOrderNum = (TextView) convertView.findViewById(R.id.textView_orderNum);
            holder.textViewOrderState = (TextView) convertView.findViewById(R.id.textView_orderState);
            holder.imageViewShopImg = (CircularImage) convertView.findViewById(R.id.imageView_storeImg);
            holder.textViewShopName = (TextView) convertView.findViewById(R.id.textView_storeName);
            holder.imageViewBought = (ImageView) convertView.findViewById(R.id.imageView_bought);
            holder.textViewDes = (TextView) convertView.findViewById(R.id.textView_des);
            holder.textViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
            holder.textViewNum = (TextView) convertView.findViewById(R.id.textView_num);
            holder.textViewTotalPay = (TextView) convertView.findViewById(R.id.textView_totalPay);
            holder.textViewFreight = (TextView) convertView.findViewById(R.id.textView_freight);
            holder.textViewTotalNum = (TextView) convertView.findViewById(R.id.textView_totalNum);
            holder.buttonPay = (Button) convertView.findViewById(R.id.button_pay);
            // The three buttons get the shared listener only at inflation; since that listener
            // reads the row position from the button's tag, a rebind only has to refresh the tag.
            holder.buttonPay.setOnClickListener(onClickListener);
            holder.buttonRequestForReturn = (Button) convertView.findViewById(R.id.button_requestForReturn);
            holder.buttonRequestForReturn.setOnClickListener(onClickListener);
            holder.buttonCancelOrder = (Button) convertView.findViewById(R.id.button_cancelOrder);
            holder.buttonCancelOrder.setOnClickListener(onClickListener);
            // Divider above the buttons; setButtons hides it together with every button for type
            // 0.
            holder.viewLine = convertView.findViewById(R.id.imageView_topLine);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exactly one of the three sections is made visible; a tag other than "top", "middle" or
        // "bottom" leaves the recycled view's previous visibility in place, and a null tag throws
        // NullPointerException here.
        if (shoppingOrderMultiplyEntity.getTag().equals("top")) {

            holder.layoutTop.setVisibility(View.VISIBLE);
            // Top and middle sections open the order detail when tapped; the same listener object
            // is attached again at each bind.
            holder.layoutTop.setOnClickListener(onClickListener);

            holder.layoutMiddle.setVisibility(View.GONE);
            holder.layoutBottom.setVisibility(View.GONE);

        }
        else if (shoppingOrderMultiplyEntity.getTag().equals("middle")) {

            holder.layoutMiddle.setVisibility(View.VISIBLE);
            holder.layoutMiddle.setOnClickListener(onClickListener);

            holder.layoutTop.setVisibility(View.GONE);
            holder.layoutBottom.setVisibility(View.GONE);

        } else if (shoppingOrderMultiplyEntity.getTag().equals("bottom")) {

            holder.layoutBottom.setVisibility(View.VISIBLE);

            holder.layoutTop.setVisibility(View.GONE);
            holder.layoutMiddle.setVisibility(View.GONE);

        }

        // The early return in the middle branch also skips the iscancel parse further down, so
        // goods rows need no valid state flags.
        if (shoppingOrderMultiplyEntity.getTag().equals("top")) {

            // Encodes the position so the click handler can map a tap back to this entity, e.g.
            // tag "layoutTop4" yields position 4.
            holder.layoutTop.setTag("layoutTop" + position);

            holder.textViewOrderNum.setText(shoppingOrderMultiplyEntity.getPid());

            // Tagged by group id rather than position, so findView, starting from a bottom row,
            // can reach this state label through the groupId that row carries.
            holder.textViewOrderState.setTag("textViewOrderState" + shoppingOrderMultiplyEntity.getGroupId());

            holder.textViewShopName.setText(shoppingOrderMultiplyEntity.getShopname());


            // The image URL is the entity's shopimg value appended to UrlData.SERVER_IMAGE_URL.
            ImageLoader2.getInstance().displayImage(holder.imageViewShopImg,
                    UrlData.SERVER_IMAGE_URL + shoppingOrderMultiplyEntity.getShopimg());
            holder.textViewShopName.setText(shoppingOrderMultiplyEntity.getShopname());


        }
        else if (shoppingOrderMultiplyEntity.getTag().equals("middle")) {

            // Middle rows read their item data from getDetail(), so a middle entity without a
            // detail throws NullPointerException below.
            holder.layoutMiddle.setTag("layoutMiddle" + position);

            ImageLoader2.getInstance().displayImage(holder.imageViewBought,
                    UrlData.SERVER_IMAGE_URL + shoppingOrderMultiplyEntity.getDetail().getPicurl());
            holder.textViewDes.setText(shoppingOrderMultiplyEntity.getDetail().getName());
            // Price is the currency prefix followed by the item's s_price text, and the quantity
            // reads like "x 2".
            holder.textViewPrice.setText(yuan + shoppingOrderMultiplyEntity.getDetail().getS_price());
            holder.textViewNum.setText("x " + shoppingOrderMultiplyEntity.getDetail().getNum());

            // Goods rows carry no order state or buttons
            return convertView;

        }
        else if (shoppingOrderMultiplyEntity.getTag().equals("bottom")) {

            // Each button's tag carries its own prefix plus the position, e.g.
            // "buttonCancelOrder7"; the click handler strips the prefix matching the button id,
            // and findView rebuilds these exact strings.
            holder.buttonPay.setTag("buttonPay" + position);
            holder.buttonRequestForReturn.setTag("buttonRequestForReturn" + position);
            holder.buttonCancelOrder.setTag("buttonCancelOrder" + position);

            String strPrice = shoppingOrderMultiplyEntity.getPayprice();
            String strBalance = shoppingOrderMultiplyEntity.getBalance();
            String strVoucher = shoppingOrderMultiplyEntity.getVoucherprice();
            Double dVoucher = Double.valueOf(strVoucher);

            // The total shown is whatever NumberUtils.add3 returns for payprice and balance, made
            // a String by concatenation with an empty string; freight is shown on its own line and
            // is not passed to this call.
            String totalPays = "" + NumberUtils.add3(strPrice, strBalance);
            holder.textViewTotalPay.setText(yuan + totalPays);


            // Freight line is a fixed label, the currency prefix, then the raw freight string.
            holder.textViewFreight.setText("运费:" + yuan + shoppingOrderMultiplyEntity.getFreight());

            // The total_num resource is a format string filled with the goods count.
            String totalNum = String.format(context.getResources().getString(R.string.total_num),
                    shoppingOrderMultiplyEntity.getGoodsnum());

            holder.textViewTotalNum.setText(totalNum);

        }


        // Parsed for every top and bottom row, so a non-integer iscancel throws
        // NumberFormatException and breaks binding of that row.
        int iscancel = Integer.valueOf(shoppingOrderMultiplyEntity.getIscancel());

        // Base state from payment: unpaid gets pay-now plus delete (type 5), paid gets cancel only
        // (type 6); the checks that follow may overwrite both.
        if (shoppingOrderMultiplyEntity.getIs_pay().equals("0")) {

            setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                    context.getString(R.string.wait_to_pay));

            setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                    holder.buttonRequestForReturn, holder.viewLine, 5);

        } else {

            setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                    context.getString(R.string.shopping_succeed));

            setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                    holder.buttonRequestForReturn, holder.viewLine, 6);

        }

        // Shipped overrides the payment state, but only while iscancel is 0, so an order with
        // iscancel 1 skips this and takes its label from the switch. Example: is_pay "1", issend
        // "1", iscancel 0, paytype not "3", confirm_goods "0" ends as have_sent with
        // confirm-receipt and return buttons (type 3).
        if (shoppingOrderMultiplyEntity.getIssend().equals("1") && iscancel == 0) {
            setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                    context.getString(R.string.have_sent));

            setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                    holder.buttonRequestForReturn, holder.viewLine, 3);

        }

        // Paytype "3" that has not shipped gets its own label and cancel-only buttons, overriding
        // the unpaid state chosen above.
        if (shoppingOrderMultiplyEntity.getPaytype().equals("3") && shoppingOrderMultiplyEntity.getIssend().equals("0")) {

            setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,

                    context.getString(R.string.door_to_pay_msg));

            setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                    holder.buttonRequestForReturn, holder.viewLine, 6);
        }

        // Confirmed receipt overrides any earlier state with done2 and type 7 buttons, which show
        // delete and, when is_cmt is "1", a review button.
        if (shoppingOrderMultiplyEntity.getConfirm_goods().equals("1")) {

            setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                    context.getString(R.string.done2));

            setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                    holder.buttonRequestForReturn, holder.viewLine, 7);
        }

        // The cancel or after-sale code has the last word; codes with no case here, such as 0,
        // keep the state chosen above. Codes mapped to type 0 hide every button and the divider,
        // e.g. iscancel 3 shows waiting_for_pay_back with no actions.
        switch (iscancel) {

            case 1:
                // Paytype "3" orders get a different cancel message from other pay types.
                if (shoppingOrderMultiplyEntity.getPaytype().equals("3")) {
                    setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                            context.getString(R.string.cancel_success2));
                } else {
                    setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                            context.getString(R.string.cancel_success));
                }
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 7);
                break;

            case 2:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.already_pay_back));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 7);
                break;

            case 3:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.waiting_for_pay_back));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 4:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.order_cancel_review));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 5:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.already_changed));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 7);
                break;

            case 10:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.sales_change_review));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 11:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.please_send_for_change));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 19:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.refuse_change));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 20:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.sales_return_review));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 21:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.please_send_for_return));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

            case 29:
                setOrderState(shoppingOrderMultiplyEntity, holder.textViewOrderState,
                        context.getString(R.string.refuse_return));
                setButtons(shoppingOrderMultiplyEntity, holder.buttonPay, holder.buttonCancelOrder,
                        holder.buttonRequestForReturn, holder.viewLine, 0);
                break;

        }

        return convertView;
    }

    /**
     * Caches the views of one inflated row; every row holds all three sections, and getView shows
     * only the one its entity's tag selects.
     */
    static class ViewHolder {

        View layoutTop;
        TextView textViewOrderNum;
        TextView textViewOrderState;
        CircularImage imageViewShopImg;
        TextView textViewShopName;

        View layoutMiddle;
        ImageView imageViewBought;
        TextView textViewDes;
        TextView textViewPrice;
        TextView textViewNum;

        View layoutBottom;
        TextView textViewTotalPay;
        TextView textViewFreight;
        TextView textViewTotalNum;
        Button buttonPay;
        Button buttonRequestForReturn;
        Button buttonCancelOrder;
        View viewLine;

    }

    /**
     * One listener serves every row: it tells views apart by id, finds the row from the position
     * encoded in the view's tag, and for the two action buttons picks the action from the label
     * setButtons last wrote.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Labels are read at each tap from the same resources setButtons uses, so the text
            // comparisons below line up with what was written.
            String strCancel = context.getString(R.string.cancel_order);
            String strDeleteOrder = context.getString(R.string.delete_order);
            String strSalesChange = context.getString(R.string.request_sales_change);
            String strConfirmReceipt = context.getString(R.string.confirm_receipt);
            String strNowPay = context.getString(R.string.now_pay);
            String strComment = context.getString(R.string.order_review);

            if (v.getId() == R.id.button_pay) {

                // Strips the "buttonPay" prefix to get the position; a tag in any other form makes
                // Integer.valueOf throw NumberFormatException.
                int position = Integer.valueOf(v.getTag().toString().replace("buttonPay", ""));
                ShoppingOrderMultiplyEntity entity = multiplyEntityList.get(position);
                // Recorded before the label is checked, so it is set even when the label matches
                // no action.
                currEntity = entity;

                Button payButton = (Button) v;

                String buttonState = payButton.getText().toString();

                // A label matching none of the three strings does nothing.
                if (buttonState.equals(strNowPay)) {

                    commonLog.i("pay type:" + entity.getPaytype());
                    commonLog.i("is cod:" + entity.getIs_cod());

                    // The pay screen receives the order's id, amount, contact, address and payment
                    // options; payprice must parse as a double and paytype as an integer, or this
                    // throws NumberFormatException before anything is launched.
                    Intent payIntent = new Intent(context, LeGouOrderPayActivity.class);
                    payIntent.putExtra("pid", entity.getPid());
                    payIntent.putExtra("total_fee", Double.parseDouble(entity.getPayprice()));
                    payIntent.putExtra("phone", entity.getPhone());
                    payIntent.putExtra("address", entity.getAddress());
                    payIntent.putExtra("name", entity.getName());
                    payIntent.putExtra("payType", Integer.valueOf(entity.getPaytype()));
                    payIntent.putExtra("type", "小区快送");
                    payIntent.putExtra("isSelf", entity.getIs_self());
                    payIntent.putExtra("isCod", entity.getIs_cod());
                    payIntent.putExtra("payTypes", entity.getPaytypes());


                    ((Activity) context).startActivityForResult(payIntent, 10);
                    // After startActivityForResult with request code 10, a host opened from search
                    // is finished right away.
                    if (isFromSearch) {
                        ((Activity) context).finish();
                    }
                }
                else if (buttonState.equals(strComment)) {
                    // Label set by setButtons type 4, or type 7 when is_cmt is "1"; reviewing goes
                    // through the order detail screen.
                    toOrderDetail(entity.getPid(), entity.getIs_cod(), entity.getIs_eval(), entity.getIs_self());
                }
                else if (buttonState.equals(strConfirmReceipt)) {
                    // Looks up this row's buttons and the order's state label by tag and hands
                    // them with type 5 to the dialog, which posts receipt confirmation once the
                    // user agrees.
                    final View[] views = findView(entity, position);
                    showDialog(entity, (Button) views[0], (Button) views[1],
                            (Button) views[2], (TextView) views[3], 5,
                            context.getString(R.string.sure_receiving));

                }

            } else if (v.getId() == R.id.button_requestForReturn) {

                // Same prefix stripping as the pay button, for the return button's tag.
                int position = Integer.valueOf(v.getTag().toString().replace("buttonRequestForReturn", ""));
                ShoppingOrderMultiplyEntity entity = multiplyEntityList.get(position);
                findView(entity, position);

                // The return button opens the after-sale screen directly, with no dialog.
                toApplyAfterSale(entity.getPid());


            } else if (v.getId() == R.id.button_cancelOrder) {

                int position = Integer.valueOf(v.getTag().toString().replace("buttonCancelOrder", ""));

                ShoppingOrderMultiplyEntity entity = multiplyEntityList.get(position);

                Button cancelButton = (Button) v;

                String buttonState = cancelButton.getText().toString();

                // Delete label (types 2, 5, 7) asks for confirmation as type 2 and cancel label
                // (types 1, 6) as type 1, while the sales-change label opens the after-sale screen
                // without a dialog.
                if (buttonState.equals(strDeleteOrder)) {
                    final View[] views = findView(entity, position);
                    showDialog(entity, (Button) views[0], (Button) views[1],
                            (Button) views[2], (TextView) views[3], 2,
                            context.getString(R.string.sure_to_delete));
                }
 else if (buttonState.equals(strSalesChange)) {
                    findView(entity, position);
                    toApplyAfterSale(entity.getPid());
                } else if (buttonState.equals(strCancel)) {
                    View[] views = findView(entity, position);
                    showDialog(entity, (Button) views[0], (Button) views[1],
                            (Button) views[2], (TextView) views[3], 1,
                            context.getString(R.string.sure_to_cancel));
                }

            } else if (v.getId() == R.id.layout_top) {

                // Tapping the header opens the detail for this entity's own pid.
                int position = Integer.valueOf(v.getTag().toString().replace("layoutTop", ""));
                ShoppingOrderMultiplyEntity entity = multiplyEntityList.get(position);
                toOrderDetail(entity.getPid(), entity.getIs_cod(), entity.getIs_eval(), entity.getIs_self());

            } else if (v.getId() == R.id.layout_middle) {

                int position = Integer.valueOf(v.getTag().toString().replace("layoutMiddle", ""));
                ShoppingOrderMultiplyEntity entity = multiplyEntityList.get(position);
                // Goods rows open the detail for the pid in their detail object, while the cod,
                // eval and self flags still come from the row entity.
                toOrderDetail(entity.getDetail().getPid(), entity.getIs_cod(), entity.getIs_eval(), entity.getIs_self());

            }

        }

    };

    /**
     * Opens the shop's list page in WebViewActivity, passing the list URL, the shop id and the
     * store name as title; it uses plain startActivity, so isFromSearch has no effect here.
     */
    public void toStore(String sid, String storeName) {

        Intent intent = new Intent();
        intent.putExtra("url", UrlData.SHOPPING_LIST_URL);
        intent.putExtra("shopid", sid);
        intent.putExtra("title", storeName);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);

    }

    /**
     * Swaps in the given list reference and rebinds the visible rows; position tags on existing
     * views are only valid for the new list once that rebind has run.
     */
    public void onDataChanged(List<ShoppingOrderMultiplyEntity> list) {
        multiplyEntityList = list;
        notifyDataSetChanged();
    }

    /**
     * Writes the label only on top rows, since only they show the order state; getView calls it
     * for bottom rows as well, and those calls change nothing.
     */
    public void setOrderState(ShoppingOrderMultiplyEntity entity, TextView textViewOrderState, String str) {

        if (entity.getTag().equals("top")) {
            textViewOrderState.setText(str);
        }

    }

    /**
     * Maps a type code to which bottom buttons show and what they say, and does nothing for
     * non-bottom rows. Types 1 and 6 show only cancel, 2 only delete, 3 confirm receipt plus
     * return, 4 review plus return, 5 pay plus delete, 7 delete plus an optional review; a type
     * outside 0 to 7 changes only the divider and leaves recycled button states in place.
     */
    public void setButtons(ShoppingOrderMultiplyEntity entity, Button buttonPay,
                           Button buttonCancelOrder, Button buttonRequestForReturn, View viewLine, int type) {
        if (entity.getTag().equals("bottom")) {


            // The divider shows for every type except 0.
            viewLine.setVisibility(type == 0 ? View.GONE : View.VISIBLE);


            if (type == 0) {
                buttonCancelOrder.setVisibility(View.GONE);
                buttonPay.setVisibility(View.GONE);
                buttonRequestForReturn.setVisibility(View.GONE);
            } else if (type == 1) {
                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonCancelOrder.setText(context.getString(R.string.cancel_order));
                buttonPay.setVisibility(View.GONE);
                buttonRequestForReturn.setVisibility(View.GONE);
            } else if (type == 2) {
                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonCancelOrder.setText(context.getString(R.string.delete_order));
                buttonPay.setVisibility(View.GONE);
                buttonRequestForReturn.setVisibility(View.GONE);
            } else if (type == 3) {
                buttonCancelOrder.setVisibility(View.GONE);
                buttonPay.setVisibility(View.VISIBLE);
                buttonPay.setText(context.getString(R.string.confirm_receipt));
                buttonRequestForReturn.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                buttonCancelOrder.setVisibility(View.GONE);
                buttonPay.setVisibility(View.VISIBLE);
                buttonPay.setText(context.getString(R.string.order_review));
                buttonRequestForReturn.setVisibility(View.VISIBLE);
            } else if (type == 5) {
                buttonPay.setVisibility(View.VISIBLE);
                // Unpaid orders show pay-now beside delete; the pay label is what routes a tap to
                // the pay screen.
                buttonPay.setText(context.getString(R.string.now_pay));

                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonCancelOrder.setText(context.getString(R.string.delete_order));
                buttonRequestForReturn.setVisibility(View.GONE);
            } else if (type == 6) {
                buttonPay.setVisibility(View.GONE);
                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonCancelOrder.setText(context.getString(R.string.cancel_order));
                buttonRequestForReturn.setVisibility(View.GONE);
            } else if (type == 7) {
                buttonCancelOrder.setVisibility(View.VISIBLE);
                buttonCancelOrder.setText(context.getString(R.string.delete_order));

                if (entity.getIs_cmt().equals("1")) {
                    buttonPay.setVisibility(View.VISIBLE);
                    // Uses the resource-id overload of setText; the text is the same order_review
                    // string the click handler compares against.
                    buttonPay.setText(R.string.order_review);
                } else {
                    buttonPay.setVisibility(View.GONE);
                }
                buttonRequestForReturn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Posts the order's pid and the member id, on top of HttpRequestHelper's user parameters, to
     * the cancel endpoint. Only status "0" (success toast, then refresh) and "401" (failure toast)
     * get a response; any other status is silent, and a reply that is not JSON or lacks "status"
     * ends in a printed JSONException.
     */
    private void cancelOrder(
            final ShoppingOrderMultiplyEntity entity,
            final Button buttonPay,
            final Button buttonCancelOrder,
            final Button buttonRequestForReturn,
            final TextView textViewOrderState) {


        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", entity.getPid());
        params.put("mid", "" + myPreference.getMid());

        HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_SHOPPING_ORDER, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        // A transport failure reaches only the base handler, so the user sees no
                        // toast.
                        super.onFailure(throwable, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        commonLog.i("取消订单:" + s);

                        try {
                            JSONObject parseObject = new JSONObject(s);

                            // getString turns a numeric status into text, so a JSON number 0
                            // matches "0" as well as a string would.
                            if (parseObject.getString("status").equals("0")) {

                                ToastUtil.showMessage(context, "操作成功");
                                refresh();

                            } else if (parseObject.getString("status").equals("401")) {

                                ToastUtil.showMessage(context, "操作失败");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Same request and reply handling as cancelOrder, posted to the change endpoint; on status "0"
     * the server's "msg" is logged first, and a missing "msg" throws JSONException, skipping both
     * the success toast and refresh.
     */
    private void requestForChange(
            final ShoppingOrderMultiplyEntity entity,
            final Button buttonPay,
            final Button buttonCancelOrder,
            final Button buttonRequestForReturn,
            final TextView textViewOrderState) {


        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", entity.getPid());
        params.put("mid", "" + myPreference.getMid());

        HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_CHANGE, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        super.onFailure(throwable, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        commonLog.i("申请换货：" + s);

                        try {
                            JSONObject parseObject = new JSONObject(s);

                            if (parseObject.getString("status").equals("0")) {

                                commonLog.i("申请换货消息：" + parseObject.getString("msg"));


                                ToastUtil.showMessage(context, "操作成功");
                                refresh();

                            } else if (parseObject.getString("status").equals("401")) {

                                ToastUtil.showMessage(context, "操作失败");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Same as requestForChange, posted to the return endpoint, with the same dependence on "msg"
     * being present on success.
     */
    private void requestForReturn(
            final ShoppingOrderMultiplyEntity entity,
            final Button buttonPay,
            final Button buttonCancelOrder,
            final Button buttonRequestForReturn,
            final TextView textViewOrderState) {


        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", entity.getPid());
        params.put("mid", "" + myPreference.getMid());

        HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_RETURN, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        super.onFailure(throwable, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        commonLog.i("申请退货：" + s);

                        try {
                            JSONObject parseObject = new JSONObject(s);

                            if (parseObject.getString("status").equals("0")) {

                                commonLog.i("申请退货消息：" + parseObject.getString("msg"));


                                ToastUtil.showMessage(context, "操作成功");
                                refresh();



                            } else if (parseObject.getString("status").equals("401")) {

                                ToastUtil.showMessage(context, "操作失败");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Sends only the pid with the user parameters, without "mid", to the receipt endpoint; reply
     * handling matches requestForChange, including logging "msg" before the success toast.
     */
    private void confirmReceipt(
            final ShoppingOrderMultiplyEntity entity,
            final Button buttonPay,
            final Button buttonCancelOrder,
            final Button buttonRequestForReturn,
            final TextView textViewOrderState) {


        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("pid", entity.getPid());

        HttpRequestHelper.postRequestWithParams(context, UrlData.CONFIRM_RECEIPT, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        super.onFailure(throwable, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        commonLog.i("确认收货：" + s);

                        try {
                            JSONObject parseObject = new JSONObject(s);

                            if (parseObject.getString("status").equals("0")) {

                                commonLog.i("确认收货消息：" + parseObject.getString("msg"));


                                ToastUtil.showMessage(context, "操作成功");
                                refresh();

                            } else if (parseObject.getString("status").equals("401")) {

                                ToastUtil.showMessage(context, "操作失败");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Shows a confirmation dialog with the given message; nothing is sent until the user confirms.
     * The type then picks the request: 1 cancel, 2 delete, 3 change, 4 return, 5 confirm receipt,
     * and any other type sends nothing.
     */
    public void showDialog(final ShoppingOrderMultiplyEntity orderMultiplyEntity,
                           final Button buttonPay,
                           final Button buttonCancelOrder,
                           final Button buttonRequestForReturn,
                           final TextView textViewOrderState,
                           final int type,
                           String str) {

        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.title_tip);
        builder.setMessage(str);
        builder.setButtons(R.string.cancel, R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a callback with which == RIGHT_BUTTON runs the action. Any other value closes
                        // the dialog with no request.
                        if (which == MessageDialog.RIGHT_BUTTON) {
                            if (type == 1) {
                                cancelOrder(orderMultiplyEntity, buttonPay,
                                        buttonCancelOrder, buttonRequestForReturn, textViewOrderState);
                            } else if (type == 2) {
                                // Delete passes only the order id; deleteOrder adds the member id
                                // itself.
                                deleteOrder(orderMultiplyEntity.getPid());
                            } else if (type == 3) {
                                requestForChange(orderMultiplyEntity, buttonPay,
                                        buttonCancelOrder, buttonRequestForReturn, textViewOrderState);
                            } else if (type == 4) {
                                requestForReturn(orderMultiplyEntity, buttonPay,
                                        buttonCancelOrder, buttonRequestForReturn, textViewOrderState);
                            } else if (type == 5) {
                                confirmReceipt(orderMultiplyEntity, buttonPay,
                                        buttonCancelOrder, buttonRequestForReturn, textViewOrderState);
                            }
                        }
                    }
                }
        );
        builder.create().show();
    }

    /**
     * Returns the entity set by the latest pay-button tap, or null before any such tap.
     */
    public ShoppingOrderMultiplyEntity getCurrEntity() {
        return currEntity;
    }

    private class ButtonPayNowState {
        public static final int BUTTON_STATE_PAY = 0;
        public static final int BUTTON_STATE_COMMENT = 1;
        public static final int BUTTON_STATE_CONFIRM_RECEIPT = 2;
    }

    private class ButtonCancelState {
        public static final int BUTTON_STATE_CANCEL_ORDER = 0;
        public static final int BUTTON_STATE_DELETE_ORDER = 1;
        public static final int BUTTON_STATE_SALES_CHANGE = 2;
    }

    public void refresh() {

    }

    private void toShoppingConfirmActivity(ShoppingOrderMultiplyEntity entity) {

        Intent intent = new Intent();
        intent.putExtra("pid", entity.getPid());
        intent.setClass(context, ShoppingConfirmActivity.class);
        context.startActivity(intent);

    }

    /**
     * A null pid shows an error toast instead of launching; otherwise the after-sale screen opens
     * for result with request code 10, and a host opened from search is finished afterwards.
     */
    private void toApplyAfterSale(String strPid) {

        if (strPid == null) {
            ToastUtil.showMessage(context, R.string.error_apply);
        } else {
            Intent intent = new Intent(context, AfterSaleActivity.class);
            intent.putExtra("pid", strPid);
            ((Activity) context).startActivityForResult(intent, 10);
            if (isFromSearch) {
                ((Activity) context).finish();
            }
        }

    }

    /**
     * Opens the order detail for result with request code 10, passing the pid and the cod, eval
     * and self flags unchanged, and logs the three flags joined by "#".
     */
    private void toOrderDetail(String pid, String isCod, String isEval, String isSelf) {

        Intent intent = new Intent();
        intent.setClass(context, ShoppingOrderInfoActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("isCod", isCod);
        intent.putExtra("isEval", isEval);
        intent.putExtra("isSelf", isSelf);

        commonLog.i("to shopping info:" + isCod + "#" + isEval + "#" + isSelf);
        ((Activity) context).startActivityForResult(intent, 10);
        if (isFromSearch) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds the on-screen views of a row by the tags getView wrote: the buttons by position and
     * the state label by the entity's group id. findViewWithTag returns null when no child
     * matches, so a row scrolled out of the list yields null entries. The array order is pay,
     * cancel, return, state, which the casts in the click handler rely on.
     */
    private View[] findView(ShoppingOrderMultiplyEntity entity, int position) {

        Button buttonPay = (Button) listView.findViewWithTag("buttonPay" + position);
        Button buttonCancelOrder = (Button) listView.findViewWithTag("buttonCancelOrder" + position);
        Button buttonRequestForReturn = (Button) listView.findViewWithTag("buttonRequestForReturn" + position);
        TextView textViewOrderState = (TextView) listView.findViewWithTag("textViewOrderState" + entity.getGroupId());

        return new View[]{buttonPay, buttonCancelOrder, buttonRequestForReturn, textViewOrderState};
    }

    /**
     * Posts mid and pid to the delete endpoint. On status "0" it also sets refreshFlag on the
     * host, which requires the context to be a ShoppingOrderActivity; on "401" it logs the
     * server's msg, and a missing msg throws JSONException before the failure toast is shown.
     */
    private void deleteOrder(String pid) {


        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", "" + myPreference.getMid());
        params.put("pid", pid);

        HttpRequestHelper.postRequestWithParams(context, UrlData.DELETE_SHOPPING_ORDER, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        super.onFailure(throwable, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        commonLog.i("删除订单:" + s);

                        try {
                            JSONObject parseObject = new JSONObject(s);

                            if (parseObject.getString("status").equals("0")) {

                                ToastUtil.showMessage(context, "删除成功");
                                ((ShoppingOrderActivity)context).refreshFlag = true;
                                refresh();

                            } else if (parseObject.getString("status").equals("401")) {

                                commonLog.i("msg:" + parseObject.getString("msg"));

                                ToastUtil.showMessage(context, "删除失败");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Returns false only when paytype is exactly "0", true for every other value; a null paytype
     * throws NullPointerException.
     */
    public boolean isOrderLegal(ShoppingOrderMultiplyEntity entity) {

        if (entity.getPaytype().equals("0")) {
            return false;
        }
        return true;
    }
}
