/*
 * Lists the goods of the shop whose id arrives as the intent extra "id", and lets the user edit,
 * delete or add goods. loadGoods fetches the list and ShopGoodsHandler receives the reply. Item
 * taps open AddCommodityActivity in update mode through openEditCommodity, long presses lead to
 * deleteCommodity, and the title-bar add button has its own listener. A receiver for the
 * add-commodity broadcast is registered in onCreate and unregistered in onDestroy; it reloads the
 * list.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ShopGoodsAdapter;
import com.dratavex.entity.ShopGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ShopCommodityListActivity extends Activity {

    ListView listView;
    private TextView titleView;
    private ImageButton backButton;
    private TextView rightButton;

    /**
     * 商品列表
     * */
    ArrayList<ShopGoodsEntity> goodsList;
    /**
     * 商品列表适配器
     * */
    ShopGoodsAdapter adapter;
    /**
     * 店铺id
     * */
    String shopId;
    View loadingView;
    MessageDialog progressDialog;
    /**
     * 保存完成后的商品的接收器
     * */
    private AddCommodityReceiver addReceiver;
    Context context = this;
    private UserPreferences userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_commodity_list);

        // Sent with every list request and passed on to the edit screen. It is null if the extra
        // is missing.
        shopId = getIntent().getStringExtra("id");
        // initViews creates the receiver and finds the views, so it must precede the title bar
        // setup, the listeners and registerAddReceiver, which all use them.
        initViews();
        initTitleBar();
        loadGoods();
        bindListeners();
        registerAddReceiver();
    }

    public void initViews() {
        userManager = UserPreferences.getInstance(this);
        loadingView = findViewById(R.id.linearLayout_loading);
        // The loading view is shown as soon as it is found, before the first request goes out.
        DialogHelper.showLoading(this, loadingView);
        addReceiver = new AddCommodityReceiver();

        listView = (ListView) findViewById(R.id.lv_shop_commodity_list);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        rightButton = (TextView) findViewById(R.id.textView_titleBarRight);
    }

    public void loadGoods() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", shopId);
        HttpRequestHelper.postRequestWithParams(this, UrlData.ShopShangPinList, params, new ShopGoodsHandler(this));
    }

    public void initTitleBar(){
        titleView.setText("商品列表");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("添加");
    }

    public void bindListeners() {
        listView.setOnItemClickListener(new ShopGoodsItemClickListener(this));
        listView.setOnItemLongClickListener(new ShopCommodityDeleteListener(this));
        rightButton.setOnClickListener(new ShopCommodityAddClickListener(this));
        backButton.setOnClickListener(new ShopCommodityBackClickListener(this));
    }

    /**
     * Null entities are ignored. The edit screen gets type "update", the shop id and the item id
     * as text. Picture URL and title are added only when non-null, and the price is always added
     * as text.
     */
    public void openEditCommodity(ShopGoodsEntity entity) {
        if (entity != null) {
            Intent i = new Intent(this, AddCommodityActivity.class);
            i.putExtra("type", "update");
            i.putExtra("id", shopId);
            i.putExtra("sid", "" + entity.getId());

            if (entity.getPicurl() != null) {
                i.putExtra("url", entity.getPicurl());
            }

            if (entity.getTitle() != null) {
                i.putExtra("title", entity.getTitle());
            }

            if (String.valueOf(entity.getPrice()) != null) {
                i.putExtra("price", "" + entity.getPrice());
            }

            startActivity(i);
        }
    }

    /**
     * Posts the item id to the delete endpoint. The reply handler is given the entity as well as
     * the activity.
     */
    public void deleteCommodity(ShopGoodsEntity entity) {
        if (entity != null) {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("id", entity.getId());
            HttpRequestHelper.postRequestWithParams(this, UrlData.ShopDeleteShangPin, params, new ShopCommodityDeleteResponseHandler(this, entity));
        }
    }

    public void registerAddReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action tested in AddCommodityReceiver.onReceive, or broadcasts will
        // arrive but never trigger a reload.
        intentFilter.addAction("com.dratavex.createshop.add.commodity");
        CommonUtils.registerPrivateReceiver(this, addReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered by registerAddReceiver in onCreate.
        unregisterReceiver(addReceiver);
    }

    class AddCommodityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast refetches the whole list from the server rather than inserting
            // the new item locally.
            if (intent.getAction().equals("com.dratavex.createshop.add.commodity")) {
                loadGoods();
            }
        }
    }
}
