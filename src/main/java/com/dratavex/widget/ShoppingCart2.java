/*
 * Builds a read-only store block for a paid order from a StoreInOrderEntity. It inflates a layout,
 * shows the store name and freight, adds one BoughtInfo2 row per item, and shows the sum of unit
 * price times quantity. All of this happens once in the constructor. Afterwards, only the freight
 * section's visibility can change, through setTextViewFreightChargePay.
 */
package com.dratavex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BoughtInOrderEntity;
import com.dratavex.entity.StoreInOrderEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCart2 extends RelativeLayout {

    private TextView textViewStoreName, textViewTotalPay;
    private List<BoughtInOrderEntity> boughtList;
    private View viewFreight;
    private TextView textViewScore;
    private TextView textViewFreightChargePay, textViewFreightLabel;


    private CommonLog commonLog = LogFactory.createLog();

    /**
     * 已付款订单 下的 商店信息类
     *
     * @param context
     * @param storeEntity
     */
    public ShoppingCart2(Context context, StoreInOrderEntity storeEntity) {
        super(context);

        init(context, storeEntity);
    }

    public <V extends View> V getView(int id) {
        return (V) findViewById(id);
    }

    /**
     * 初始化布局
     *
     * @param context
     * @param storeEntity
     */
    private void init(Context context, StoreInOrderEntity storeEntity) {
        // Any exception, such as a non-numeric freight, price or quantity, is printed and stops
        // the build where it happened, leaving later views and fields unset.
        try {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.item_shoppingcart3, this);
            // 商品列表框 不可少
            LinearLayout linearLayoutMiddle = (LinearLayout) findViewById(R.id.linearLayout_middle);
            textViewStoreName = (TextView) findViewById(R.id.textView_storeName);
            textViewStoreName.setText(storeEntity.getShopname());

            textViewFreightLabel = (TextView) findViewById(R.id.textView_freight_charge_pay);

            textViewFreightChargePay = (TextView) findViewById(R.id.textView_freight_charge_pay2);
            viewFreight = getView(R.id.view_freight);
            String freight = storeEntity.getFreight();//运费
            double freight_price = Double.valueOf(freight);
            // Shipping is free when the freight string is exactly "0" or parses to zero, such as
            // "0.00". In that case the label shows free shipping and the amount is hidden.
            // Otherwise the label shows postage and the amount is yuan plus the raw freight
            // string.
            if ("0".equals(freight) || (freight_price == 0)) {
                //免邮
                textViewFreightLabel.setVisibility(View.VISIBLE);
                textViewFreightLabel.setText("包邮");
                textViewFreightChargePay.setVisibility(GONE);
            } else {
                //运费
                textViewFreightChargePay.setVisibility(View.VISIBLE);
                textViewFreightLabel.setText("邮费");
                textViewFreightChargePay.setText(context.getString(R.string.yuan) + freight);

            }

            textViewTotalPay = (TextView) findViewById(R.id.textView_total_pay2);
            textViewScore = (TextView) getView(R.id.textView_score);
            boughtList = storeEntity.getList();
            // A null list adds no rows and leaves the total text as the layout set it.
            if (boughtList != null) {
                float totalPay = 0;
                int totalScore = 0;// 总积分
                int size = boughtList.size();
                for (int i = 0; i < size; i++) {
                    BoughtInOrderEntity entity = boughtList.get(i);
                    // 计算 该商店总价格
                    float total = (Float.valueOf(entity.getS_price()))
                            * Integer.valueOf(entity.getNum());
                    totalPay += total;
                    // 计算 该商品总积分
                    int buy_score = "".equals(entity.getBuy_score()) ? 0 : Integer.valueOf(entity.getBuy_score());
                    totalScore += buy_score;

                    BoughtInfo2 unit = new BoughtInfo2(context, i, entity);// 商品信息类，根据商品实体创建视图
                    unit.setTag(entity.toString() + i);

                    linearLayoutMiddle.addView(unit);
                }
                DecimalFormat df = CommonUtils.getDecimalFormat();
                // The displayed total covers item prices only; freight and score are not added.
                textViewTotalPay.setText(context.getString(R.string.yuan)
                        + df.format(totalPay));// 设置总价格
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //运费是否显示 false 免运费
    public void setTextViewFreightChargePay(boolean flag) {
        // Needs init to have reached viewFreight's lookup; true shows the freight section and
        // false hides it.
        viewFreight.setVisibility(flag ? VISIBLE : GONE);
    }
}
