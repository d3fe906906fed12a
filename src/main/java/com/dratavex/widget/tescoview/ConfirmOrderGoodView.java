/*
 * Builds one order line for the confirm-order screen. The constructor inflates a layout into this
 * RelativeLayout, binds its views and fills them from the entity: image, name, spec value,
 * quantity as "x <nums>", and a price made of points plus money. GoodCountDownTimer, in the same
 * package, reads context, postage, tvTime and the listener directly. It uses them to set the end
 * text and to report a money change through OnGoodMoneyChangeListener when it finishes.
 */
package com.dratavex.widget.tescoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.ConfirmOrderGoodEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ImageLoader2;

import java.text.DecimalFormat;

public class ConfirmOrderGoodView extends RelativeLayout {
    @Bind(R.id.img_good)
    ImageView imgGood;
    @Bind(R.id.tv_good_name)
    TextView tvGoodName;
    @Bind(R.id.tv_good_money)
    TextView tvGoodMoney;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_today_will_rob)
    RelativeLayout rlTodayWillRob;
    @Bind(R.id.tv_good_count)
    TextView tvGoodCount;
    @Bind(R.id.tv_will_rob_count)
    TextView tvWillRobCount;
    @Bind(R.id.tv_good_type)
    TextView tvGoodType;

    private ConfirmOrderGoodEntity good;
    Context context;
    private String currencySymbol;
    private DecimalFormat moneyFormat;
    private int index;
    int postage;

    private AbstractCountDownTimer countDownTimer;

    OnGoodMoneyChangeListener goodMoneyChangeListener;

    public ConfirmOrderGoodView(Context context, ConfirmOrderGoodEntity good) {
        super(context);
        this.good = good;
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_confirm_order_good, this);
        // Binding must follow inflate, since the binder looks each id up among the children just
        // added.
        ButterKnife.bind(this);

        ImageLoader2.getInstance().displayImage(imgGood, UrlData.SERVER_IMAGE_URL+good.getThumbnail_url());
        String moneyPrice =  good.getScore();
        // Price here and score below are parsed from strings, so a non-numeric value throws during
        // construction and the view is never filled.
        double price = Double.valueOf(good.getPrice());
        currencySymbol = context.getString(R.string.yuan);
        moneyFormat = CommonUtils.getDecimalFormat();

        String moneyPriceNew = "";
        // A price of zero or less leaves the money part empty instead of showing a zero amount.
        if (price > 0) {
            moneyPriceNew = currencySymbol + moneyFormat.format(price);
        }
        long integral = Long.valueOf(moneyPrice);
        String goodCount = good.getNums();

        // The countdown block and its count are hidden on this screen; only the plain quantity is
        // shown, e.g. nums "3" gives "x 3".
        rlTodayWillRob.setVisibility(GONE);
        tvGoodCount.setVisibility(VISIBLE);
        tvWillRobCount.setVisibility(GONE);
        tvGoodCount.setText("x " + goodCount);
        tvGoodName.setText(good.getName());
        tvGoodType.setText("" + good.getSku_val());

        String money;
        // With no points the line shows only the money part. Otherwise the points text comes
        // first: score 200 and price 12.5 give the points string, then " + ", then the yuan symbol
        // and 12.5 in the shared decimal format.
        if (integral <= (long) 0) {
            money = moneyPriceNew;
        } else {
            String integralStr = context.getString(R.string.tesco_confirm_order_good_integral, integral);
            money = integralStr + " + " + moneyPriceNew;
        }
        tvGoodMoney.setText(money);

    }

    private void setResldueTime(long resldueTime) {
        // Cancelling the previous timer first keeps a single timer tied to this view; the new one
        // ticks every 1000 ms.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new GoodCountDownTimer(this, resldueTime, 1000);
    }

    public void setOnGoodMoneyChangeListener(OnGoodMoneyChangeListener listener) {
        goodMoneyChangeListener = listener;
    }

    public interface OnGoodMoneyChangeListener{
        /**
         * itemMondy is a change to add to the shop's item cost, not a new total, since
         * ConfirmOrderShopView adds it to its stored cost.
         */
        void onGoodMoneyChanged(ConfirmOrderGoodView good, double itemMondy, double postage);
    }
}
