/*
 * Builds one store's block in the shopping-cart screen: it inflates a layout, adds one
 * BoughtInfoView row per bought item, and keeps a store checkbox, the store total and a freight or
 * minimum-order notice in step with those rows. boughtList and widgetList run in parallel by
 * index, and a deleted row sets both slots to null instead of removing them, so every loop skips
 * null slots and row indexes stay stable. Row callbacks for checking, quantity, price and deletion
 * end in setCharge, which recomputes the totals from the live rows. hideAllLine, setTotalPay and
 * onAddButtonVisible are empty here and only do something when a subclass overrides them;
 * getChoosed and getChoosed2 export the checked rows for order submission.
 */
package com.dratavex.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ShoppingCartActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.BoughtEntity;
import com.dratavex.entity.StoreEntity;
import com.dratavex.entity.StoreEntity2;
import com.dratavex.entity.SubmitOrderBoughtEntity;
import com.dratavex.entity.SubmitOrderStoreEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商店类
 */
public class ShoppingCart extends RelativeLayout {

    /**
     * Store-level checkbox: checking it by hand checks every live row, and unchecking it unchecks
     * every live row through the listener at the bottom of the class.
     */
    public CheckBox checkBoxTop;
    private int index;
    /**
     * While false, checking checkBoxTop does not cascade into checkAll. A row's onChecked lowers
     * it for one call so the store box can be ticked without ticking the other rows.
     */
    private boolean checkAllFlag = true;
    private StoreEntity storeEntity;
    private TextView textViewStoreName, textViewTotalPay,textViewFreightChargeTop;
    private LinearLayout linearLayoutMiddle;
    private List<BoughtEntity> boughtList;
    private List<BoughtInfoView> widgetList;
    private Context context;
    /**
     * Counts down by one for each row deletion. When it reaches 0, this view is hidden and
     * hideAllLine is called.
     */
    private int cnt;// 剩余的商品数量
    private String yuan ;
    private Button buttonGatherTogether;
    /**
     * Passed to onAddButtonVisible whenever a row shows its quantity buttons.
     */
    private String tag;
    private String currentTag = "";
    private MyPreference myPreference;

    private CommonLog commonLog = LogFactory.createLog();


    /**
     * @param context      上下文对象
     * @param index        商店在ListView中所在的位置
     * @param tag          购物车标志
     * @param storeEntity1 商店信息实体
     */

    public ShoppingCart(Context context, int index, String tag, StoreEntity storeEntity1) {
        super(context);
        this.tag = tag;
        /** 购物车标志 */
        this.context = context;

        this.index = index;
        /** 商店在ListView中所在的位置 */
        myPreference = MyPreference.getInstance(context);

        // Must be read before init, which prefixes the store total and freight text with it.
        yuan = context.getString(R.string.yuan);
        storeEntity = storeEntity1;
        // Created before init because showShoppingCartInfo appends each row here. Position i in
        // this list always matches position i in boughtList.
        widgetList = new ArrayList<BoughtInfoView>();// 存放商店下商品子项实例
        init(context, storeEntity);
        checkAll();// 默认商店下商品均选择上
        // Replaces the total that init wrote from storeEntity.getTotal with the sum of the rows,
        // and sets the freight notice and button.
        setCharge();
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is used.
     */
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /**
     * 初始化布局
     *
     * @param context
     * @param storeEntity
     */
    private void init(Context context, StoreEntity storeEntity) {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart2,
                this);
        linearLayoutMiddle = (LinearLayout) findViewById(R.id.linearLayout_middle);

        checkBoxTop = (CheckBox) findViewById(R.id.checkBox_top);
        // Field initializers run before the constructor body, so the listener field is already set
        // here.
        checkBoxTop.setOnCheckedChangeListener(onCheckedChangeListener);
        textViewStoreName = (TextView) findViewById(R.id.textView_storeName);
        textViewStoreName.setText(storeEntity.getName());

        textViewTotalPay = (TextView) findViewById(R.id.textView_total_pay2);
        // Provisional text. setCharge overwrites it once the rows exist.
        textViewTotalPay.setText(yuan + storeEntity.getTotal());

        textViewFreightChargeTop = (TextView) findViewById(R.id.textView_freight_charge);
        textViewFreightChargeTop.setText(yuan + storeEntity.getFreight());


        showShoppingCartInfo(storeEntity);
    }

    /**
     * 显示购物车商品信息
     * @param storeEntity
     */
    private void showShoppingCartInfo(StoreEntity storeEntity) {

        // Bound here, before the constructor's setCharge, which shows or hides this button.
        buttonGatherTogether = (Button) findViewById(R.id.button_gatherTogether);
        buttonGatherTogether.setOnClickListener(onClickListener);
        boughtList = storeEntity.getList();
        // cnt and the loop both start from the item count, so each row's index i is also its slot
        // in widgetList.
        cnt = boughtList.size();
        int size = boughtList.size();
        for (int i = 0; i < size; i++) {
            BoughtInfoView boughtInfoView = new BoughtInfoView(context, i,
                    storeEntity.toString() + i, boughtList.get(i)) {
                @Override
                public void onChecked(String tag, boolean isChecked) {
                    super.onChecked(tag, isChecked);

                    // Checking a row ticks the store box with checkAllFlag lowered, so the
                    // listener skips checkAll and the sibling rows keep their state. The flag is
                    // restored right after. If the box was already ticked, CompoundButton does not
                    // call the listener at all.
                    if (isChecked) {
                        checkAllFlag = false;
                        checkBoxTop.setChecked(true);
                        checkAllFlag = true;
                    } else {
                        // The store box is cleared only when no live row is still checked.
                        // Clearing it fires the listener, which calls cancelAll on the rest.
                        if (!checkState()) {
                            checkBoxTop.setChecked(false);
                        }
                    }

                    // Called again for its side effect of refreshing storeEntity.isSelect; the
                    // returned value is ignored.
                    checkState();
                    setCharge();
                }

                @Override
                public void onNumClick(int index, boolean isVisible) {
                    super.onNumClick(index, isVisible);
                    // Only one row shows its quantity buttons at a time. currentIndex holds that
                    // row, or -1 for none. For example, if row 0 is tapped and then row 2, row 0's
                    // buttons are hidden and currentIndex becomes 2. Tapping row 2 again returns
                    // early.
                    if (isVisible) {
                        onAddButtonVisible(ShoppingCart.this.tag);// 子项只有一个 点击的时候 再刷新
                        if (currentIndex != -1) {
                            if (currentIndex == index) {
                                return;
                            }
                            // If the previous row was deleted, this slot is null, which the check
                            // below guards against.
                            BoughtInfoView info = widgetList.get(currentIndex);
                            // 点击其他子项时 隐藏上一个子项的加减按钮
                            if (info != null) {
                                info.setAddButtonVisible(false);
                            }
                        }
                        currentIndex = index;
                    }
                }

                @Override
                public void setPrice() {
                    super.setPrice();
                    setCharge();
                }

                @Override
                public void hideMiddleLine(int index5, double deletePrice) {
                    super.hideMiddleLine(index5, deletePrice);

                    // Slots are nulled, not removed, so the indexes the other rows captured stay
                    // valid. Every loop in this class skips null slots.
                    boughtList.set(index5, null);// 删除点击的子项 更新布局
                    widgetList.set(index5, null);
                    // Runs after nulling the slots so the deleted row no longer counts toward the
                    // totals.
                    setCharge();
                    --cnt;// 购物车子项数量，总数为0则不显示商品列表

                    // When the last row is gone, the whole store block is hidden and hideAllLine
                    // receives this store's list position.
                    if (cnt == 0) {
                        ShoppingCart.this.setVisibility(View.GONE);
                        hideAllLine(ShoppingCart.this.index);
                    }
                }
            };
            boughtInfoView.setTag(boughtList.get(i).toString() + i);
            // The context must be a ShoppingCartActivity; any other context throws
            // ClassCastException while the rows are built.
            boughtInfoView.setTimeEndListener((ShoppingCartActivity) context);
            /** 倒计时结束监听 */
            linearLayoutMiddle.addView(boughtInfoView);
            widgetList.add(boughtInfoView);
        }
    }

    // 商店下商品全部删除时回调
    public void hideAllLine(int i) {
    }

    // 计算金额前回调
    public void setTotalPay() {
    }


    /**
     * 设置底部计算金额
     */
    public void setCharge() {
        // The hook runs before the totals are read, so an override can prepare state they depend
        // on.
        setTotalPay();
        DecimalFormat df = CommonUtils.getDecimalFormat();// 使用double
        double charge = getTotalPay();
        int score = getTotalScore();
        // A zero charge shows just 0, even if points exist. Otherwise, a nonzero score shows the
        // score, a points label, then yuan and the formatted charge; for example, score 20 and
        // charge 35.5 show the points part followed by the money part.
        if (charge == 0) {
            textViewTotalPay.setText(yuan + df.format(0));
        } else {
            if (score != 0) {
                textViewTotalPay.setText(score + "积分 + " + yuan + df.format(charge));
            } else {
                textViewTotalPay.setText(yuan + df.format(charge));
            }
        }
        // A non-numeric freight or start price throws NumberFormatException out of setCharge.
        double freight = Double.valueOf(storeEntity.getFreight());//运费
        double start_price = Double.valueOf(storeEntity.getStart_price());
        // There are four cases. Zero freight shows the no-freight text and hides the button. A
        // charge at or above a start price under 99999 does the same. A start price of 99999 or
        // more hides both the button and the freight text. Otherwise, the start-price notice and
        // the button are shown. For example, with freight 10 and start 50, a charge of 30 shows
        // the notice and a charge of 60 shows no freight.
        if (freight == 0) {
            textViewFreightChargeTop.setText(context.getString(R.string.no_freight_charge));
            buttonGatherTogether.setVisibility(GONE);

        } else {
            if (charge >= start_price && start_price < 99999) {
                textViewFreightChargeTop.setText(context.getString(R.string.no_freight_charge));
                buttonGatherTogether.setVisibility(GONE);
            } else {
                if (start_price >= 99999) {
                    buttonGatherTogether.setVisibility(GONE);
                    textViewFreightChargeTop.setVisibility(GONE);
                } else {
                    // Fills the start_price resource format with the raw start price string.
                    String str = String.format(getResources().getString(R.string.start_price), storeEntity.getStart_price());
                    textViewFreightChargeTop.setText(str);
                    buttonGatherTogether.setVisibility(VISIBLE);
                }
            }
        }
    }


    //点加好的时候效果应用到所有商店 查看购物车不用更新底部布局
    private int currentIndex = -1;

    /**
     * Hook called with this store's tag before a row shows its quantity buttons.
     */
    public void onAddButtonVisible(String tag) {
    }

    /**
     * 选中全部商品
     */
    public void checkAll() {
        // Both lists are null-checked because a deleted row leaves null in each.
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    info.setChecked(true);
                }
            }
        }
    }

    /**
     * Runs whenever the store box is unchecked, whether by the user or by the last checked row.
     */
    public void cancelAll() {
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    info.setChecked(false);
                }
            }
        }
    }

    /**
     * 通过遍历子类数据 设置商店类标记是否有商品被选择
     */
    public boolean checkState() {
        // Stops at the first checked live row. As a side effect, it stores the answer in
        // storeEntity.isSelect.
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null && info.getCheckedState()) {
                    storeEntity.isSelect = true;
                    return true;
                }
            }
        }
        storeEntity.isSelect = false;
        return false;
    }

    public void hideAddButton() {// 隐藏+ 1 - 按钮
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    info.setAddButtonVisible(false);
                }
            }
        }
    }

    public void setDeleteButton(boolean b) {
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    info.setDeleteButtonVisible(b);
                }
            }
        }
    }

    /**
     * Writes each row's checkBox directly rather than going through the row's setChecked as
     * checkAll does.
     */
    public void setCheckBoxValue(boolean b) {
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    info.checkBox.setChecked(b);
                }
            }
        }
    }

    /**
     * Returns true when every live row is checked. It is also true when there are no rows or all
     * rows were deleted.
     */
    public boolean isSelectAll() {
        int c = boughtList.size();
        for (int i = 0; i < c; i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info == null) {
                    continue;
                }
                boolean flag = info.checkBox.isChecked();
                if (!flag) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取运费，未达到起送价格且选中此店时计入运费
     */
    public double getTotalFreightCharge() {
        try {
            double total = getTotalPay();//商品价格
            // Freight counts only when the store box is ticked and the row total is below the
            // start price. For example, with start 50 and freight 8, a total of 30 returns 8 and a
            // total of 50 returns 0. A parse failure is caught and returns 0.
            if (!(total >= Double.valueOf(storeEntity.getStart_price())) && checkBoxTop.isChecked()) {//没达到起始价格且选中此店中的商品
                return Double.valueOf(storeEntity.getFreight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 为提交订单提供数据
    public StoreEntity2 getChoosed() {// 获取商店下被选择上的子项实体
        // Collects the entities of checked live rows in row order.
        List<BoughtEntity> list = new ArrayList<BoughtEntity>();
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null && info.getCheckedState()) {
                    list.add(info.getEntity());
                }
            }
        }
        // 构造数据
        StoreEntity2 store = new StoreEntity2();
        store.setFreight(storeEntity.getFreight());
        store.setId(storeEntity.getId());
        store.setName(storeEntity.getName());
        store.setStartPrice(storeEntity.getStart_price());
        store.setBoughtList(list);
        // Returns null when nothing is checked, so callers must handle null.
        if (list.size() == 0) {
            store = null;
        }
        return store;
    }

    // 为提交订单提供数据
    public SubmitOrderStoreEntity getChoosed2() {// 获取商店下被选择上的子项实体
        List<SubmitOrderBoughtEntity> list = new ArrayList<SubmitOrderBoughtEntity>();
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) {
                BoughtInfoView info = widgetList.get(i);
                if (info != null && info.getCheckedState()) {

                    // Carries only the id, sid and num of each checked row's entity.
                    SubmitOrderBoughtEntity entity = new SubmitOrderBoughtEntity();
                    entity.setId(info.getEntity().getId());
                    entity.setSid(info.getEntity().getSid());
                    entity.setNum(info.getEntity().getNum());
                    list.add(entity);

                }
            }
        }
        // 构造数据
        SubmitOrderStoreEntity store = new SubmitOrderStoreEntity();
        store.setDeid(storeEntity.getId());
        // Concatenating with an empty string turns the stored member id into a String.
        store.setMid(myPreference.getMid() + "");
        store.setList(list);
        if (list.size() == 0) {
            store = null;
        }
        return store;
    }

    /**
     * 计算底部总计金额
     */
    public double getTotalPay() {
        // Sums getTotalPrice over every non-null row. It returns 0 when there are no rows or all
        // were deleted.
        double total = 0;
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) { // 可能有删除商品子项 故一直累计价格时候必须对当前子项实例判空
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    total += info.getTotalPrice();
                }
            }
        }
        return total;
    }

    // 该商店中商品购买的积分总和
    public int getTotalScore() {// 累计商品积分
        // Integer counterpart of getTotalPay, used by setCharge for the points part of the total.
        int total = 0;
        for (int i = 0; i < boughtList.size(); i++) {
            if (boughtList.get(i) != null) { // 可能有删除商品子项 故一直累计价格时候必须对当前子项实例判空
                BoughtInfoView info = widgetList.get(i);
                if (info != null) {
                    total += info.getTotalScore();
                }
            }
        }
        return total;
    }

    /**
     * 点击监听 2,点击效果
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the gather-together button is handled; other ids fall through to do nothing.
            switch (v.getId()) {
                case R.id.button_gatherTogether:
                     commonLog.i("凑单商店：" + storeEntity.getId());
                    Intent intent = new Intent();
                    // The URL is URL_ORDER_TOGATHER followed by the store id. The store name and
                    // slide flag go along as extras to WebViewActivity.
                    intent.putExtra("url", UrlData.URL_ORDER_TOGATHER + storeEntity.getId());
                    intent.putExtra("title", storeEntity.getName());
                    intent.putExtra("slide_available","0");
                    intent.setClass(context, WebViewActivity.class);
                    context.startActivity(intent);

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * CHECKBOX点击监听 3, 状态
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A checked event cascades only when checkAllFlag is true. An unchecked event always
            // clears every live row.
            if (isChecked) {
                if (checkAllFlag) {
                    checkAll();// 主动点击选中时全选 子项触发的选中不全选
                }

            }

            if(!isChecked){
                cancelAll();// 取消选中时取消全部商品
            }

        }
    };

}
