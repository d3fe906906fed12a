/*
 * Shows the order-entry screen for one group-buy item before it is handed in. The item comes in as
 * a serialized extra, and the delivery details come from UserPreferences or the address list
 * screen. refreshTotal recomputes the total from unit price, quantity, freight rule and per-item
 * points. It also writes the count, total price and total points back into the same entity, so
 * that object always matches what is displayed. submitOrder checks that there is an address and
 * enough points, then posts the order and leaves the reply to HandInOrderHandler.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.entity.GroupBuyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class HandInOrder2Activity extends Activity implements View.OnClickListener {

    /**
     * Item being ordered. refreshTotal updates its count, total price and total points in place.
     */
    GroupBuyEntity groupBuyEntity;
    LoadingDialog loadingDialog;
    private TextView orderAddressText;
    private TextView nameText;
    private TextView priceText;
    private TextView countText;
    private TextView totalPriceText;
    private TextView freightText;
    /**
     * Number of items ordered. It starts at 1 and the reduce button never takes it below 1.
     */
    private int quantity;
    private double unitPrice;
    /**
     * Total points this order needs, set by submitOrder only when the item has a points price.
     */
    int scoreRequired;
    /**
     * Delivery text that allows submitOrder to proceed. It is set only when stored details are
     * complete or when the address list screen returns a result.
     */
    private String address;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_in_order);
        bindViews();
        bindData();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public void bindViews() {
        // The loading dialog is created with the views but is not shown by any code in this class.
        loadingDialog = new LoadingDialog(this);
        ((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);

        ((TextView) findView(R.id.textView_titleBarTitle))
                .setText(R.string.submit_order);
        nameText = findView(R.id.textView_name);
        priceText = findView(R.id.textView_price);
        countText = findView(R.id.textView_count);
        freightText = findView(R.id.textView_freight);
        totalPriceText = findView(R.id.textView_totalPrice);

        ((ImageButton) findView(R.id.imageButton_add)).setOnClickListener(this);
        ((ImageButton) findView(R.id.imageButton_reduce)).setOnClickListener(this);
        findView(R.id.button_handInOrder).setOnClickListener(this);

        orderAddressText = findView(R.id.textView_orderAddress);
        orderAddressText.setOnClickListener(this);

    }

    private void bindData() {
        groupBuyEntity = (GroupBuyEntity) getIntent().getSerializableExtra(
                "groupBuyEntity");
        // Without the extra, none of the item fields are filled and refreshTotal is not run.
        if (groupBuyEntity != null) {
            nameText.setText(groupBuyEntity.getName());
            countText.setText("1");
            freightText.setText("￥" + groupBuyEntity.getFreight());
            quantity = 1;
            unitPrice = Double.valueOf(groupBuyEntity.getPrice());
            // The entity is reset to one item at the unit price before the first total is
            // computed.
            groupBuyEntity.setCount(quantity);
            groupBuyEntity.setTotalPrice(groupBuyEntity.getPrice());
            refreshTotal();
            String buyScore = groupBuyEntity.getBuyScore();
            if (buyScore == null || "".equals(buyScore)
                    || Integer.valueOf(buyScore) == 0) {
                priceText.setText("￥" + groupBuyEntity.getPrice());
            } else {
                priceText.setText("￥" + groupBuyEntity.getPrice() + " + "
                        + buyScore + "积分");
            }

        }

        UserPreferences info = UserPreferences.getInstance(this);
        String address = info.getAddress();
        String phone = info.getPhone();
        String consignee = info.getConsignee();

        // The stored address counts only when address, phone and consignee are all present;
        // otherwise the placeholder prompt is shown and the address field stays null.
        if (address == null || "".equals(address) || phone == null
                || consignee == null) {
            orderAddressText.setText(R.string.please_add_address);
        } else {
            orderAddressText.setText(consignee + "\n" + address + "\n" + phone);
            this.address = address;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_reduce:
                quantity--;
                if (quantity < 1) {
                    quantity = 1;
                }
                refreshTotal();
                break;
            case R.id.imageButton_add:
                // No upper limit is applied to the quantity.
                quantity++;
                refreshTotal();
                break;

            case R.id.textView_orderAddress:
                Intent intent = new Intent(this, AddressListOfServiceActivity.class);
                // Request code 0. The result is read in onActivityResult, which checks only the
                // result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.button_handInOrder:
                submitOrder();
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Recomputes the total and writes the count and total back into groupBuyEntity. For example,
     * unit price 10 and quantity 3 give 30. With a start price of 50, that is below 50, so freight
     * is added. With no start price at all, freight is always added.
     */
    private void refreshTotal() {
        countText.setText(quantity + "");
        double totalPrice = NumberUtils
                .multiply3(this.unitPrice + "", quantity + "");
        // 起送价
        if (groupBuyEntity.getStartPrice() != null) {
            double startPrice = Double.valueOf(groupBuyEntity.getStartPrice());
            if (startPrice > totalPrice) {
                totalPrice = NumberUtils.add3(totalPrice + "", groupBuyEntity.getFreight());
                freightText.setText("￥" + groupBuyEntity.getFreight());
            } else {
                freightText.setText("￥0");
            }
        } else {
            totalPrice = NumberUtils.add3(totalPrice + "", groupBuyEntity.getFreight());
            freightText.setText("￥" + groupBuyEntity.getFreight());
        }
        String totalPriceStr = CommonUtils.getDecimalFormat().format(totalPrice);
        String buyScore = groupBuyEntity.getBuyScore();
        if (buyScore == null || "".equals(buyScore)
                || Integer.valueOf(buyScore) == 0) {
            totalPriceText.setText("￥" + totalPriceStr);
        } else {
            // Points scale with quantity, so 20 points per item times 3 gives "60" stored on the
            // entity. When the item has no points price, the entity's stored total points are left
            // as they are.
            int totalBuyScore = Integer.valueOf(buyScore) * quantity;
            groupBuyEntity.setTotalBuyScore(totalBuyScore + "");
            totalPriceText.setText("￥" + totalPriceStr + " + " + totalBuyScore
                    + "积分");
        }
        groupBuyEntity.setTotalPrice(totalPriceStr + "");
        groupBuyEntity.setCount(quantity);

    }

    private void submitOrder() {
        // Ordering is blocked until a delivery address is set.
        if (address == null || "".equals(address.trim())) {
            ToastUtils.showToast(this, R.string.please_add_address);
        } else {

            UserPreferences info = UserPreferences.getInstance(this);
            // 需要积分
            String totalBuyScore = groupBuyEntity.getTotalBuyScore();
            // 个人积分
            String personScore = info.getScore();
            // Only items with a non-zero points total are checked against the user's stored
            // points. For example, 60 needed against 50 held shows the toast and stops.
            if (totalBuyScore != null && !"".equals(totalBuyScore)
                    && Integer.valueOf(totalBuyScore) != 0) {
                if (Integer.valueOf(totalBuyScore) > Integer.valueOf(personScore)) {
                    ToastUtils.showToast(this, "您当前的积分不足以购买该商品！");
                    return;
                }
                scoreRequired = ((int) Integer.valueOf(totalBuyScore));
            }
            // The request carries the member id, item id and deid along with the shared user
            // parameters.
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("mid", info.getMid2() + "");
            params.put("id", groupBuyEntity.getId());
            params.put("deid", groupBuyEntity.getDeid());
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.HAND_IN_GROUP_BUY_ORDER_URL, params,
                    new HandInOrderHandler(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address data is accepted only when the picker returns RESULT_CANCELED with an Intent.
        // The name, phone and address extras are combined into the address field, the preferences
        // and the label.
        if (resultCode == RESULT_CANCELED && data != null) {
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String address = data.getStringExtra("address");
            this.address = name + "\n" + phone + "\n" + address;
            // the pay screen reads the delivery address from the preferences, as this screen does on opening
            UserPreferences info = UserPreferences.getInstance(this);
            info.setConsignee(name);
            info.setPhone(phone);
            info.setAddress(address);
            // An empty address string brings back the placeholder prompt, but the combined text is
            // still kept in the address field.
            if ("".equals(address)) {
                orderAddressText.setText(R.string.please_add_address);
            } else {
                orderAddressText.setText(this.address);
            }
        }
    }
}
