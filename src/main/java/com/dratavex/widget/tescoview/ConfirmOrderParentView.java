/*
 * Builds a vertical stack of per-shop order views from shop entities and keeps a running money and
 * integral total across them. Each child view reports money changes back through the shop
 * callback, and the parent adds them to its total and forwards the result to one optional
 * listener. It also gathers per-shop messages keyed by shop id and can clear selection in every
 * shop except one.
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

public class ConfirmOrderParentView  extends LinearLayout implements ConfirmOrderShopView.OnShopMoneyChangeListener {

    private List<ConfirmOrderShopEntity> shopEntities;
    private List<ConfirmOrderShopView> shopViews;
    private Map<String, String> messageMap;
    private Activity activity;
    /**
     * Held as a float, so the double amounts added in the callback are narrowed on each compound
     * addition.
     */
    private float totalMoney;
    private double totalIntegral;
    private OnTotalMoneyChangeListener totalMoneyListener;

    public ConfirmOrderParentView(Activity activity, List<ConfirmOrderShopEntity> shopEntities) {
        super(activity);
        this.shopEntities = shopEntities;
        this.activity = activity;
        createShopViews();
    }

    private void createShopViews() {
        setOrientation(VERTICAL);
        if (null == shopViews) {
            shopViews = new ArrayList<ConfirmOrderShopView>();
        }
        for (ConfirmOrderShopEntity entity : shopEntities) {
            ConfirmOrderShopView shopView = new ConfirmOrderShopView(activity, entity);
            shopView.setOnShopMoneyChangeListener(this);
            // The starting total counts goods plus postage per shop, e.g. shops of 20+5 and 10+0
            // give 35.
            totalMoney += shopView.getTotalMoney()+shopView.getPostage();
            totalIntegral += shopView.getTotalIntegral();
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
        // A fresh map is built on each call; shops with a blank id are left out, and a repeated id
        // keeps the later message.
        messageMap = new HashMap<String, String>();

        for (ConfirmOrderShopView shopView : shopViews) {
            String message = shopView.getMessage();
            String shopId = shopView.getShopId();
            if (!CommonUtils.isBlank(shopId)) {
                messageMap.put(shopId, message);
            }
        }
        return messageMap;
    }

    @Override
    public void onShopMoneyChanged(ConfirmOrderShopView shopView, double money, double postage) {
        // Money and postage are added to the running total rather than replacing it.
        totalMoney += money;
        totalMoney += postage;
        if (null != totalMoneyListener) {
            totalMoneyListener.onTotalMoneyChanged(totalMoney, totalIntegral);
        }
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnTotalMoneyChange(OnTotalMoneyChangeListener totalMoneyListener) {
        this.totalMoneyListener = totalMoneyListener;
    }

    public interface OnTotalMoneyChangeListener {
        void onTotalMoneyChanged(double totalPrice, double totalIntegral);
    }

    public void clearOtherShops(ConfirmOrderShopView tescoShopView) {
        for (ConfirmOrderShopView shopView : shopViews) {
            // Compared by reference, so only that exact view keeps its selection; if it is not in
            // the list, every shop is cleared.
            if (tescoShopView != shopView) {
                shopView.clearSelection();
            }
        }
    }
}
