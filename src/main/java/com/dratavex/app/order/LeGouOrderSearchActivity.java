/*
 * Searches the user's shopping orders as they type and lists the matches. Every text change calls
 * toSearch. Empty text clears the shown list, and other text posts a query to the order-search
 * endpoint. The reply goes through parseJson into order entities, then through splitEntity into
 * flat top/middle/bottom rows that ShoppingOrderAdapter renders in the ListView. dataList is the
 * single list shared with that adapter, so it is cleared and refilled in place, never replaced.
 * The loading dialog is created on the first request and reused.
 */
package com.dratavex.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ShoppingOrderAdapter;
import com.dratavex.app.BaseActivity;
import com.dratavex.app.home.adapter.CityNameAdapter;
import com.dratavex.entity.CityEntity;
import com.dratavex.entity.ShoppingOrderDetailEntity;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtil;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 乐购订单的快捷搜索
 */
public class LeGouOrderSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher,
        AdapterView.OnItemClickListener {
    private ListView listView;
    private View viewClose;
    private EditText editTextSearch;
    private View viewSearchHint;
    // 适配器
    private CityNameAdapter adapter;

    // 全部城市
    private ArrayList<CityEntity> cities;
    // 临时保存搜索结果的城市
    private ArrayList<CityEntity> tempCities;

    // 乐购订单列表
    private ShoppingOrderAdapter shoppingOrderAdapter;
    /**
     * Created on the first successful search and handed to ShoppingOrderAdapter, which afterwards
     * is only notified, never rebuilt, so new results reach the screen through this same instance.
     */
    private List<ShoppingOrderMultiplyEntity> dataList;

    /**
     * Created lazily in onStart of the first request; each request shows it and onFinish dismisses
     * it.
     */
    private LoadDialog loadDialog;

    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_legou_order_search);
        initViews();
    }


    private void initViews() {
        listView = (ListView) getView(R.id.listView);
        viewClose = getView(R.id.view_close);
        editTextSearch = (EditText) getView(R.id.editText_search);
        viewSearchHint = getView(R.id.textView_searchHint);

        // Cancel and the title-bar back button share one branch in onClick.
        getView(R.id.button_cancel).setOnClickListener(this);
        getView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        viewClose.setOnClickListener(this);
        editTextSearch.setOnEditorActionListener(this);
        editTextSearch.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 发送网络请求来进行订单的搜索
     *
     * @param query 搜索内容
     */
    private void toSearch(String query) {
        // Empty input clears earlier results. Before the first successful search, dataList and the
        // adapter are both null and nothing happens.
        if ("".equals(query)) {
            // 清空搜索结果
            if (dataList != null && shoppingOrderAdapter != null) {
                dataList.clear();
                shoppingOrderAdapter.notifyDataSetChanged();
            }
        } else {
            // 发送搜索请求
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("mid", "" + pref.getMid());
            params.put("page", "0");
            params.put("query", query);

            HttpRequestHelper.postRequestWithParams(activity, UrlData.SEARCH_ORDER, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (loadDialog == null) {
                        loadDialog = new LoadDialog(activity);
                    }
                    loadDialog.show();

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    // 首先解析json
                    List<ShoppingOrderEntity> tempList = parseJson(data);
                    List<ShoppingOrderMultiplyEntity> newList = splitEntity(tempList);


                    if (dataList == null) {
                        dataList = new ArrayList<ShoppingOrderMultiplyEntity>();
                    }
                    // Cleared and refilled in place so the adapter, which holds this list, sees
                    // the new rows.
                    dataList.clear();
                    dataList.addAll(newList);

                    // The first successful response builds the adapter without checking for an
                    // empty result. Only later searches toast when nothing matched.
                    if (shoppingOrderAdapter == null) {
                        // 通过adapter加载数据
                        shoppingOrderAdapter = new ShoppingOrderAdapter(activity, listView, dataList, true);
                        listView.setAdapter(shoppingOrderAdapter);
                    } else {
                        if (tempList == null || tempList.size() == 0) {
                            ToastUtil.showCustomToast(activity, "没有搜索到相关订单");
                        }
                        shoppingOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
            case R.id.imageButton_titleBarLeft:
                CommonUtil.handleSoftInputState(activity, false);
                finish();
                break;
            case R.id.view_close:
                // setText("") fires onTextChanged, which clears the results through toSearch and
                // also hides this button.
                editTextSearch.setText("");
                viewClose.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and returning true consumes it; other
        // actions return false for default handling. An empty query shows a hint and still reaches
        // toSearch, which then only clears the list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏软件盘
            CommonUtil.handleSoftInputState(activity, false);
            // 模糊搜索订单
            String query = v.getText().toString().trim();
            if ("".equals(query)) {
                ToastUtil.showMessage(activity, R.string.please_input_search_content);
            }
            toSearch(query);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The close button shows only when the trimmed text is non-empty. toSearch gets the
        // untrimmed text, so input of only spaces hides the button yet still sends a query.
        boolean b = "".equals(s.toString().trim());
        viewClose.setVisibility(b ? View.GONE : View.VISIBLE);
        //搜索框内容改变时，立即搜索（相关），不需要点击搜索按钮
        toSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CityEntity) {
            CityEntity entity = (CityEntity) item;
            Intent intent = new Intent();
            intent.putExtra("data", entity);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * 解析JSON数据
     *
     * @param data
     * @return
     */
    private List<ShoppingOrderEntity> parseJson(String data) {

        // Starts empty, so null input, a status other than "0", or a failure while building the
        // JSON object all return an empty list, never null.
        List<ShoppingOrderEntity> tempList = new ArrayList<ShoppingOrderEntity>();

        if (data == null) {
            return tempList;
        }

        try {

            JSONObject object = new JSONObject(data);
            String status = object.getString("status");
            // A present, non-null balance is saved to pref as a side effect of every search
            // response.
            if (!object.isNull("balance")) {
                String myBalance = object.getString("balance");
                if (myBalance != null) {
                    pref.setBalanceValue(myBalance);
                }
            }

            // Only status "0" carries an order list. "list" holds a JSON array string that Gson
            // maps to ShoppingOrderEntity objects, and a null result, such as from JSON null,
            // becomes an empty list.
            if (status.equals("0")) {

                String listString = object.getString("list");
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ShoppingOrderEntity>>() {
                }.getType();
                // 购物车订单
                tempList = gson.fromJson(listString, listType);
                if (tempList == null) {
                    tempList = new ArrayList<ShoppingOrderEntity>();
                }

            }

            // 订单总数 待付款 待收货 待评价
            String count = object.getString("count");
            // A missing "count" object or any of its four keys throws here. Because tempList is
            // already assigned by then, the catch logs the error and the parsed orders are still
            // returned.
            JSONObject object2 = new JSONObject(count);
            object2.getString("all");
            object2.getString("pay");
            object2.getString("confirm");
            object2.getString("cmt");


        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempList;

    }


    /**
     * 拆分ShoppingOrderEntity
     *
     * @param entityList
     * @return
     */
    private List<ShoppingOrderMultiplyEntity> splitEntity(List<ShoppingOrderEntity> entityList) {

        // Flattens each order into consecutive rows that share groupId i. Each order gets one
        // "top" row with shop, payment and status fields, one "middle" row per detail item, and
        // one "bottom" row with price, freight and goods count. An order with n details yields n +
        // 2 rows. For example, orders with 3 and 1 details give 5 rows of group 0 followed by 3
        // rows of group 1, 8 in all.
        List<ShoppingOrderMultiplyEntity> shoppingOrderMultiplyEntityList = new ArrayList<ShoppingOrderMultiplyEntity>();

        // 遍历list循环，拆分ShoppingOrderEntity
        for (int i = 0; i < entityList.size(); i++) {


            // 拆分第一个子项
            ShoppingOrderMultiplyEntity multiplyEntity1 = new ShoppingOrderMultiplyEntity();
            multiplyEntity1.setGroupId(i);
            multiplyEntity1.setTag("top");


            multiplyEntity1.setPid(entityList.get(i).getPid());
            multiplyEntity1.setIs_pay(entityList.get(i).getIs_pay());
            multiplyEntity1.setIssend(entityList.get(i).getIssend());
            multiplyEntity1.setPaytype(entityList.get(i).getPaytype());
            multiplyEntity1.setConfirm_goods(entityList.get(i).getConfirm_goods());
            multiplyEntity1.setShopimg(entityList.get(i).getShopimg());
            multiplyEntity1.setShopname(entityList.get(i).getShopname());
            multiplyEntity1.setIscancel(entityList.get(i).getIscancel());
            multiplyEntity1.setDeid(entityList.get(i).getDeid());
            multiplyEntity1.setIs_cod(entityList.get(i).getIs_cod());
            multiplyEntity1.setIs_eval(entityList.get(i).getIs_eval());
            multiplyEntity1.setIs_self(entityList.get(i).getIs_self());
            multiplyEntity1.setBalance(entityList.get(i).getBalance());
            multiplyEntity1.setAddress(entityList.get(i).getAddress());
            multiplyEntity1.setPhone(entityList.get(i).getPhone());
            multiplyEntity1.setName(entityList.get(i).getName());
            multiplyEntity1.setVoucherprice(entityList.get(i).getVoucherprice());
            multiplyEntity1.setPaytypes(entityList.get(i).getPaytypes());

            // One order's rows are collected here and appended together, so they stay contiguous
            // and in top, middle, bottom order.
            List<ShoppingOrderMultiplyEntity> tempList = new ArrayList<ShoppingOrderMultiplyEntity>();

            tempList.add(multiplyEntity1);

            // 拆分第二个子项
            for (int j = 0; j < entityList.get(i).getDetail().size(); j++) {

                ShoppingOrderMultiplyEntity multiplyEntity2 = new ShoppingOrderMultiplyEntity();
                multiplyEntity2.setGroupId(i);
                multiplyEntity2.setTag("middle");


                // Besides its detail item, each middle row carries copies of the order's cod,
                // eval, self, address, phone, name, voucher price and pay types values.
                multiplyEntity2.setIs_cod(entityList.get(i).getIs_cod());
                multiplyEntity2.setIs_eval(entityList.get(i).getIs_eval());
                multiplyEntity2.setIs_self(entityList.get(i).getIs_self());
                multiplyEntity2.setDetail((ShoppingOrderDetailEntity) entityList.get(i).getDetail().get(j));
                multiplyEntity2.setAddress(entityList.get(i).getAddress());
                multiplyEntity2.setPhone(entityList.get(i).getPhone());
                multiplyEntity2.setName(entityList.get(i).getName());
                multiplyEntity2.setVoucherprice(entityList.get(i).getVoucherprice());
                multiplyEntity2.setPaytypes(entityList.get(i).getPaytypes());

                tempList.add(multiplyEntity2);

            }

            // 拆分第三个子项
            ShoppingOrderMultiplyEntity multiplyEntity3 = new ShoppingOrderMultiplyEntity();
            multiplyEntity3.setGroupId(i);
            multiplyEntity3.setTag("bottom");


            multiplyEntity3.setPid(entityList.get(i).getPid());
            multiplyEntity3.setFreight(entityList.get(i).getFreight());
            multiplyEntity3.setIs_cmt(entityList.get(i).getIs_cmt());
            multiplyEntity3.setIs_pay(entityList.get(i).getIs_pay());
            multiplyEntity3.setIscancel(entityList.get(i).getIscancel());
            multiplyEntity3.setIssend(entityList.get(i).getIssend());
            multiplyEntity3.setPayprice(entityList.get(i).getPayprice());
            multiplyEntity3.setPaytype(entityList.get(i).getPaytype());
            multiplyEntity3.setPrice(entityList.get(i).getPrice());
            multiplyEntity3.setGoodsnum(entityList.get(i).getGoodsnum());
            multiplyEntity3.setConfirm_goods(entityList.get(i).getConfirm_goods());
            multiplyEntity3.setIs_cod(entityList.get(i).getIs_cod());
            multiplyEntity3.setIs_eval(entityList.get(i).getIs_eval());
            multiplyEntity3.setIs_self(entityList.get(i).getIs_self());
            multiplyEntity3.setBalance(entityList.get(i).getBalance());
            multiplyEntity3.setAddress(entityList.get(i).getAddress());
            multiplyEntity3.setPhone(entityList.get(i).getPhone());
            multiplyEntity3.setName(entityList.get(i).getName());
            multiplyEntity3.setVoucherprice(entityList.get(i).getVoucherprice());
            multiplyEntity3.setPaytypes(entityList.get(i).getPaytypes());

            tempList.add(multiplyEntity3);

            shoppingOrderMultiplyEntityList.addAll(tempList);
        }

        return shoppingOrderMultiplyEntityList;

    }


}
