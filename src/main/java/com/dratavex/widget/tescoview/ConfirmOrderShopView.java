/*
 * Shows one shop's block on the confirm-order screen: its goods as ConfirmOrderGoodView rows,
 * postage, total money and points, a buyer message field and voucher controls. Money flows upward:
 * each good row reports a change to onGoodMoneyChanged. That method updates the shop entity and
 * the display through updatePrice and forwards the change to the list view. Voucher use is shared
 * with TescoConfirmOrderActivity, which supplies the ids in use across the order and decides
 * whether another voucher may be used. Opening the list and toggling a voucher act only when the
 * context is that activity.
 */
package com.dratavex.widget.tescoview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.shopping.TescoConfirmOrderActivity;
import com.dratavex.app.shopping.TescoVoucherListActivity;
import com.dratavex.app.shopping.entity.ConfirmOrderGoodEntity;
import com.dratavex.app.shopping.entity.ConfirmOrderShopEntity;
import com.dratavex.app.shopping.entity.TescoVoucherEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderShopView extends RelativeLayout implements View.OnClickListener, ConfirmOrderGoodView.OnGoodMoneyChangeListener {
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.ll_good_parent)
    LinearLayout llGoodParent;
    @Bind(R.id.tv_postage)
    TextView tvPostage;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.tv_good_count)
    TextView tvGoodCount;
    @Bind(R.id.tv_good_money)
    TextView tvGoodMoney;
    @Bind(R.id.tv_voucher_count)
    TextView tvVoucherCount;
    @Bind(R.id.textView_voucher_state)
    TextView tvVoucherState;
    @Bind(R.id.textView_useVoucher)
    TextView tvUseVoucher;
    @Bind(R.id.relativeLayout_useVoucher)
    RelativeLayout rlUseVoucher;
    @Bind(R.id.imageView_toCheckVoucher)
    ImageView ivToCheckVoucher;
    private Context context;

    private ConfirmOrderShopEntity shop;
    private List<ConfirmOrderGoodEntity> goodList;

    // 店铺总金额和积分
    private double totalMoney;
    /**
     * Points for the whole shop; assigned only in initView, so good updates never change it.
     */
    private long totalIntegral;
    /**
     * Kept in step with the shown postage by updatePrice; getPostage reads the entity instead.
     */
    private double postage;


    //货币
    private String currencySymbol;
    private DecimalFormat moneyFormat;

    private ArrayList<TescoVoucherEntity> vouchers;
    /**
     * selectedVoucher is the voucher chosen for this shop and voucherApplied tells whether it is
     * currently deducted, so a voucher can stay selected while not applied after being toggled
     * off.
     */
    private TescoVoucherEntity selectedVoucher;
    private boolean voucherApplied;
    private double voucherDeduction;

    private OnShopMoneyChangeListener shopMoneyChangeListener;


    public ConfirmOrderShopView(Context context, ConfirmOrderShopEntity shop) {
        super(context);
        this.context = context;
        this.shop = shop;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_confirm_order_shop, this);
        ButterKnife.bind(this);

        tvUseVoucher.setText(R.string.merchants_kims_voucher);
        // The entity's voucher list must be an ArrayList or this cast throws; it is later passed
        // whole as an intent extra.
        vouchers = (ArrayList<TescoVoucherEntity>) shop.getVoucher();
        if (vouchers.size() == 0) {
            tvVoucherCount.setBackgroundResource(R.color.common_gray);
        } else {
            String state = context.getString(R.string.kims_volumes_can_unmber_of_sheets, vouchers.size());
            tvVoucherCount.setText(state);
        }
        rlUseVoucher.setOnClickListener(this);

        goodList = shop.getGoods_list();
        addGoodViews();

        // The format and currency symbol must be set before updatePrice below, which uses both.
        moneyFormat = CommonUtils.getDecimalFormat();
        currencySymbol = context.getString(R.string.yuan);

        String count = context.getString(R.string.total_num, goodList.size());
        tvGoodCount.setText(count);
        tvShopName.setText(shop.getShop_name() + "");

        totalMoney = Double.valueOf(shop.getTotal_cost());
        totalIntegral = Long.valueOf(shop.getSubsocre());

        // This local postage shadows the field; updatePrice stores it into the field.
        double postage = Double.valueOf(shop.getPostage());
        updatePrice(totalMoney, postage);

        ivToCheckVoucher.setOnClickListener(this);
    }

    private void updatePrice(double itemMondy, double postage) {
        this.totalMoney = itemMondy;
        this.postage = postage;

        String postageStr;
        // Zero or negative postage shows the exemption text; otherwise the raw double is inserted
        // as text, e.g. 10.0.
        if (postage <= 0) {
            postageStr = context.getString(R.string.exemption_from_postage);
        } else {
            postageStr = context.getString(R.string.postage, postage + "");
        }
        tvPostage.setText(postageStr);
        double totalMoney = NumberUtils.add2(itemMondy, postage);
        String money = currencySymbol + moneyFormat.format(totalMoney);

        // Points appear in front of the money only when positive, e.g. 300 points with 58 of money
        // give the points text, " + ", then the yuan amount.
        if (totalIntegral <= (long) 0) {
            tvGoodMoney.setText(money);
        } else {
            String integralStr = context.getString(R.string.tesco_confirm_order_good_integral, totalIntegral);
            money = integralStr + " + " + money;
            tvGoodMoney.setText(money);
        }
        //防止价钱码的太长，超出屏幕
        int moneyLength = tvGoodMoney.getText().toString().length();
        // Thresholds on the full text length: 12 to 15 characters use 14sp, 16 to 18 use 12sp, and
        // over 18 use 10sp; shorter text leaves the current size unchanged.
        if(moneyLength >= 12 && moneyLength <= 15)
            tvGoodMoney.setTextSize(14);
        else if(moneyLength == 16 || moneyLength == 17 || moneyLength == 18)
            tvGoodMoney.setTextSize(12);
        else if(moneyLength > 18)
            tvGoodMoney.setTextSize(10);
    }

    private void addGoodViews() {
        ConfirmOrderGoodView goodView;
        // Each row reports its money changes back to this shop through onGoodMoneyChanged.
        for(ConfirmOrderGoodEntity good : goodList) {
            goodView = new ConfirmOrderGoodView(context, good);
            goodView.setOnGoodMoneyChangeListener(this);
            llGoodParent.addView(goodView);
        }
    }

    /**
     * 用指定的代金卷抵钱
     * @param voucher
     * @return 返回当前店铺的id
     */
    public String applyVoucher(TescoVoucherEntity voucher) {
        String shopId = "";
        // The price is parsed before the readiness check, so a non-numeric price throws even when
        // nothing would be applied.
        double voucherMoney = Double.valueOf(voucher.getVoucher_price());
        // When the views or format are not bound yet, nothing changes and the empty shop id is
        // returned, which lets the caller tell that the voucher was not applied.
        if(null != tvVoucherState && null != moneyFormat && null != ivToCheckVoucher) {
            String state = context.getString(R.string.has_been_deducted_money, moneyFormat.format(voucherMoney));
            tvVoucherState.setText(state);
            ivToCheckVoucher.setImageResource(R.drawable.xuanze);
            voucherApplied = true;
            selectedVoucher = voucher;
            voucherDeduction = voucherMoney;
            shopId = shop.getShop_id();
        }
        return shopId;
    }

    /**
     * 校正金钱的范围，最多花不能超过总值
     * @param discount
     */
    public String clampMoney(String discount) {
        String result = discount;
        // Example: discount "80" against a total of 50.0 returns "50.0". The total compared is
        // item money without postage, and a non-numeric discount throws.
        if(Double.valueOf(discount) > totalMoney) {
            result = totalMoney + "";
        }
        return result;
    }

    private void openVoucherList() {
        // A null or empty list only shows a toast and never reaches the activity.
        if (vouchers == null || vouchers.size() == 0) {
            ToastUtils.showToast(context, R.string.with_the_tims);
        } else {
            if (context instanceof TescoConfirmOrderActivity) {
                TescoConfirmOrderActivity activity = (TescoConfirmOrderActivity) context;
                // Allowed when canUseVoucher permits it or this shop already has a voucher
                // applied, so a shop holding an applied voucher can reopen the list regardless.
                if (activity.canUseVoucher() || voucherApplied == true) {
                    // Ids already in use across the order are marked first, so the list opened
                    // next sees them as taken; with usable false, even this shop's own applied
                    // voucher is marked.
                    List<String> vids = activity.getVoucherIds();
                    if(vids != null)
                        markVouchers(vids, false);
                    Intent intent = new Intent(context, TescoVoucherListActivity.class);
                    intent.putExtra("voucher", vouchers);
                    // Request code 3 comes back with the result to the activity's result handling;
                    // setShopView then hands this view to the activity.
                    activity.startActivityForResult(intent, 3);
                    activity.setShopView(this);
                } else {
                    ToastUtils.showToast(activity, R.string.cannot_use_the_kims_volumes);
                }
            }
        }
    }

    /**
     * 标记代金劵的状态
     * 遍历并标记当前店铺的代金劵使用情况
     * @param vids
     * @param usable
     * @return 返回当前店铺可用代金劵数量
     */
    private int markVouchers(List<String> vids, boolean usable) {
        int disabled = 0;
        // selected true marks a voucher as taken and counts it, and the return is the number left
        // unmarked. Example in usable mode: three vouchers, two of whose ids are in vids, one of
        // those being this shop's applied voucher, give one marked and a return of 2.
        for (TescoVoucherEntity voucher : vouchers) {
            String vid = voucher.getVid();
            if (vids.contains(vid)) {
                if(usable) {
                    if (selectedVoucher != null && voucherApplied
                            && vid.endsWith(selectedVoucher.getVid())) {
                        voucher.setSelected(false);
                    } else {
                        voucher.setSelected(true);
                        disabled = disabled + 1;
                    }
                } else {
                    voucher.setSelected(true);
                    disabled = disabled + 1;
                }
            } else {
                voucher.setSelected(false);
            }
        }
        // In usable mode, a selected but not applied voucher whose id is the last one in vids is
        // dropped from this shop through clearVoucher.
        if (usable && selectedVoucher != null && vids.size() > 0 && voucherApplied == false) {
            if (selectedVoucher.getVid().equals(vids.get(vids.size()-1))) {
                clearVoucher();
            }
        }
        return vouchers.size() - disabled;
    }

    public void clearSelection() {
        clearVoucher();
    }

    private void clearVoucher() {
        // Resets only the selection and its display; voucherApplied and voucherDeduction keep
        // their values.
        selectedVoucher = null;
        ivToCheckVoucher.setImageResource(R.drawable.shop_address_arrow);
        tvVoucherState.setText(R.string.unused);
    }

    private void toggleVoucher() {
        // With nothing selected, the icon opens the list; otherwise it switches the selected
        // voucher between applied and not applied.
        if (selectedVoucher == null) {
            openVoucherList();
        } else {
            if(context instanceof TescoConfirmOrderActivity) {
                double voucherMoney = Double.valueOf(selectedVoucher.getVoucher_price());
                TescoConfirmOrderActivity activity = (TescoConfirmOrderActivity) context;
                activity.setShopView(this);
                // Removing asks the activity to drop this shop's voucher and shows the amount it
                // could deduct. Re-applying needs canUseVoucher to allow it.
                if (voucherApplied == true && voucherMoney >=0 ) {
                    activity.removeVoucher(shop.getShop_id());
                    ivToCheckVoucher.setImageResource(R.drawable.xuanze1);
                    String state = context.getString(R.string.can_deducted_money, moneyFormat.format(voucherMoney));
                    tvVoucherState.setText(state);
                    voucherApplied = false;
                    voucherDeduction = 0;
                } else {
                    if (activity.canUseVoucher() == true) {
                        activity.addVoucher(shop.getShop_id(), selectedVoucher);
                        String state = context.getString(R.string.has_been_deducted_money, moneyFormat.format(voucherMoney));
                        tvVoucherState.setText(state);
                        ivToCheckVoucher.setImageResource(R.drawable.xuanze);
                        voucherApplied = true;
                        voucherDeduction = voucherMoney;
                    } else {
                        ToastUtils.showToast(activity, R.string.cannot_use_the_kims_volumes);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.relativeLayout_useVoucher:
            openVoucherList();
            break;
        case R.id.imageView_toCheckVoucher:
            toggleVoucher();
            break;
        default:
            break;
        }
    }

    public String getMessage() {
        // Trimmed, so a message of only spaces becomes an empty string in the per-shop message
        // map.
        String msg = etMessage.getText().toString().trim();
        return msg;
    }

    /**
     * 可重新刷新当前店铺代金卷使用情况
     */
    public void refreshVoucherCount() {
        // Skipped when there are no vouchers or the context is not the confirm-order activity,
        // which leaves the count text unchanged.
        if(vouchers != null && vouchers.size() != 0 && context != null && (context instanceof TescoConfirmOrderActivity)) {
            TescoConfirmOrderActivity activity = (TescoConfirmOrderActivity) context;
            List<String> vids = activity.getVoucherIds();
            int disabled = markVouchers(vids, true);
            String state;
            // disabled here holds the usable count returned by markVouchers; zero drops the
            // selection and greys the badge, otherwise the count shows on red.
            if (disabled == 0) {
                state = context.getString(R.string.nothing_usable);
                selectedVoucher = null;
                tvVoucherCount.setBackgroundResource(R.color.common_gray);
            } else {
                state = context.getString(R.string.kims_volumes_can_unmber_of_sheets, disabled);
                tvVoucherCount.setBackgroundResource(R.color.common_red);
            }
            tvVoucherCount.setText(state);
        }
    }

    public String getShopId() {
        // An empty id makes the list view leave this shop out of the message map.
        return shop == null?"":shop.getShop_id();
    }

    public Double getTotalMoney() {
        // Item money only; the list view adds getPostage to it for the order total.
        return totalMoney;
    }

    public double getTotalIntegral() {
        return totalIntegral;
    }

    public double getPostage() {
        // Read from the entity each time, so it includes postage added by onGoodMoneyChanged.
        return Double.valueOf(shop.getPostage());
    }

    /**
     * 每个货物的价格或快递费改变时调用
     * @param good
     * @param itemMondy
     * @param postage
     */
    @Override
    public void onGoodMoneyChanged(ConfirmOrderGoodView good, double itemMondy, double postage) {
        // itemMondy is added to the stored cost and written back as a string, e.g. cost "100" plus
        // 20 becomes "120.0"; postage is added only when positive, so zero or a negative value
        // leaves it unchanged.
        double shopItemMondy = Double.valueOf(shop.getTotal_cost()) + itemMondy;
        shop.setTotal_cost(shopItemMondy + "");
        double shopPostage = Double.valueOf(shop.getPostage());
        if(postage > 0) {
            shopPostage += postage;
            shop.setPostage(shopPostage + "");
        }
        updatePrice(shopItemMondy, shopPostage);
        if(shopMoneyChangeListener != null) {
            // The listener receives the changes, not the new totals, matching how the list view
            // adds them to its own totals.
            shopMoneyChangeListener.onShopMoneyChanged(this, itemMondy, postage);
        }
    }

    public void setOnShopMoneyChangeListener(OnShopMoneyChangeListener listener) {
        shopMoneyChangeListener = listener;
    }

    public interface OnShopMoneyChangeListener{
        void onShopMoneyChanged(ConfirmOrderShopView shop, double itemMondy, double postage);
    }

}
