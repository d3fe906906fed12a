/*
 * Lets the user search the city list passed in the "data" intent extra and returns the tapped
 * city. Each text change reruns the filter and shows or hides the clear button. The search key
 * hides the keyboard and runs the filter on the trimmed text. The result list and its adapter
 * share matchedCities, which is refilled in place; the list shows when there are matches and the
 * hint shows when there are none. A tap puts the chosen CityEntity into the result intent under
 * "data" and finishes.
 */
package com.dratavex.app.home;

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
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.CityNameAdapter;
import com.dratavex.entity.CityEntity;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 类描述：城市搜索页面
 */
public class CitySearchActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private Activity self = this;
    // 搜索城市的EditText
    private EditText searchEditText;
    // 清除文本按钮
    private View closeView;
    // 搜索提示文本
    private View hintView;
    // 显示搜索结果的ListView
    private ListView resultListView;
    // 匹配的城市名
    private ArrayList<CityEntity> matchedCities;
    // 城市名搜索适配器
    private CityNameAdapter cityAdapter;
    // 所有的城市名
    private ArrayList<CityEntity> allCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        initViews();

    }

    /**
     * 找View，并设置监听
     */
    private void initViews() {
        resultListView = (ListView) findView(R.id.listView);
        // 搜索删除文本按钮
        closeView = findView(R.id.view_close);
        // 搜索框
        searchEditText = (EditText) findView(R.id.editText_search);
        // 提示语
        hintView = findView(R.id.textView_searchHint);
        findView(R.id.button_cancel).setOnClickListener(this);
        closeView.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);
        resultListView.setOnItemClickListener(this);

    }

    /**
     * 根据关键字更新匹配的城市名
     *
     * @param keyword 关键字
     */
    private void filterCities(String keyword) {
        // A null or empty keyword clears the results and hides both the list and the hint, so
        // neither is visible before typing.
        if (keyword == null || "".equals(keyword)) {
            //清除搜索结果
            if (matchedCities != null && cityAdapter != null) {
                matchedCities.clear();
                cityAdapter.notifyDataSetChanged();
            }
            resultListView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            return;
        }

        //从Intent获得所有城市名
        if (allCities == null) {
            matchedCities = new ArrayList<>();
            allCities = (ArrayList<CityEntity>) getIntent()
                    .getSerializableExtra("data");
            if (allCities == null) {
                return;
            }
        }
        // Matches are collected in a temporary list first and then copied into matchedCities.
        ArrayList<CityEntity> tempResult = new ArrayList<>();

        for (CityEntity cityEntity : allCities) {
            String city = cityEntity.getName().trim();
            String pinyin = cityEntity.getPinyin().trim();
            // Case-sensitive String.contains on the trimmed name and pinyin, e.g. "bei" matches
            // pinyin "beijing" but "Bei" does not; onTextChanged passes the keyword untrimmed,
            // onEditorAction trimmed.
            if (city.contains(keyword) || pinyin.contains(keyword)) {
                tempResult.add(cityEntity);
            }
        }

        matchedCities.clear();
        matchedCities.addAll(tempResult);

        //显示或隐藏搜索ListView和提示语
        resultListView
                .setVisibility(tempResult.size() > 0 ? View.VISIBLE : View.GONE);
        hintView.setVisibility(tempResult.size() <= 0 ? View.VISIBLE : View.GONE);

        // The adapter is created once over matchedCities; later calls only notify it.
        if (cityAdapter == null) {
            cityAdapter = new CityNameAdapter(self, matchedCities);
            resultListView.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                finish();
                break;
            case R.id.view_close:
                // 清空输入框
                searchEditText.setText("");
                closeView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean succes = false;
        // Returns true only for the search action, consuming it; other editor actions are left to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 隐藏输入法
            CommonUtils2.hideKeyboard(self, false);
            String keyword = v.getText().toString().trim();
            // An empty keyword shows a prompt but still runs the filter, which clears the results.
            if ("".equals(keyword)) {
                ToastUtils.showToast(self,
                        R.string.please_input_search_content);
            }
            filterCities(keyword);
            succes = true;
        }
        return succes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 控制关闭按钮的显示隐藏
        boolean isTrue = "".equals(s.toString().trim());
        closeView.setVisibility(isTrue ? View.GONE : View.VISIBLE);

        // 根据关键字更新匹配的城市名
        filterCities(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 搜索适配器点击事件，结果单选返回
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item comes from the adapter, which is backed by matchedCities.
        CityEntity cityEntity = (CityEntity) parent
                .getItemAtPosition(position);
        if (cityEntity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", cityEntity);
        // The result is sent with RESULT_CANCELED as its code, so the caller has to read the
        // "data" extra without checking for RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        finish();

    }

}
