/*
 * Stacks one ConfirmOrderShopView per shop entity vertically and keeps the order-wide money and
 * points totals. The constructor builds the shop views and sums their starting totals. Each shop
 * view then reports changes back through onShopMoneyChanged, which adds them to totalMoney and
 * passes the new totals to an optional OnTotalMoneyChangeListener. shopViews keeps the children in
 * order, for collecting per-shop messages and refreshing voucher counts.
 */
package com.dratavex.widget.tescoview;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dratavex.app.shopping.entity.ConfirmOrderShopEntity;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderShopListView extends LinearLayout implements ConfirmOrderShopView.OnShopMoneyChangeListener{
    private Activity activity;
    private OnTotalMoneyChangeListener totalMoneyChangeListener;

    private List<ConfirmOrderShopEntity> shops;

    private List<ConfirmOrderShopView> shopViews;

    /**
     * Held as a float, so each double added to it is narrowed and may lose precision.
     */
    private float totalMoney;

    private double totalIntegral;

    private Map<String, String> messageMap;

    public ConfirmOrderShopListView(Activity activity, List<ConfirmOrderShopEntity> shops) {
        super(activity);
        this.shops = shops;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        if(null == shopViews) {
            shopViews = new ArrayList<ConfirmOrderShopView>();
        }
        ConfirmOrderShopView shopView;
        // shops must not be null; an empty list yields no children and totals of zero.
        for(ConfirmOrderShopEntity shop : shops) {
            shopView = new ConfirmOrderShopView(activity, shop);
            shopView.setOnShopMoneyChangeListener(this);
            // Each shop adds its item money plus postage, e.g. shops at 100 + 10 and 50 + 0 give
            // 160.
            totalMoney = (float) (totalMoney + (shopView.getTotalMoney() + shopView.getPostage()));
            totalIntegral = totalIntegral + shopView.getTotalIntegral();
            addView(shopView);
            shopViews.add(shopView);
        }
    }

    public double getTotalIntegral() {
        return totalIntegral;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public Map<String, String> getMessageMap() {
        // A new map is built on every call. Shops with a blank id are skipped, and a repeated id
        // keeps the later shop's message.
        messageMap = new HashMap<String, String>();
        String msg;
        String shopId;
        for (ConfirmOrderShopView shopView : shopViews) {
            msg = shopView.getMessage();
            shopId = shopView.getShopId();
            if(!CommonUtils.isBlank(shopId))
                messageMap.put(shopId, msg);
        }
        return messageMap;
    }

    public void clearOtherVouchers(ConfirmOrderShopView receiverView) {
        for (ConfirmOrderShopView shopView : shopViews) {
            // Compared by reference, so only the passed view is skipped; every other shop recounts
            // its usable vouchers against the ids the activity holds.
            if (receiverView != shopView) {
                shopView.refreshVoucherCount();
            }
        }
    }

    @Override
    public void onShopMoneyChanged(ConfirmOrderShopView shop, double itemMondy, double postage) {
        // Both arguments are changes, not totals; totalIntegral is reported unchanged because no
        // change to it reaches this method.
        totalMoney += itemMondy;
        totalMoney += postage;
        if(null != totalMoneyChangeListener) {
            totalMoneyChangeListener.onTotalMoneyChanged(totalMoney, totalIntegral);
        }
    }

    public void setOnTotalMoneyChange(OnTotalMoneyChangeListener onTotalMoneyChange) {
        this.totalMoneyChangeListener = onTotalMoneyChange;
    }

    public interface OnTotalMoneyChangeListener{
        void onTotalMoneyChanged(double totalMoney, double totalIntegral);
    }

}
