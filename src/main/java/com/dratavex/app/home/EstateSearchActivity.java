/*
 * Searches estates by name inside the city passed in through the "city" extra. Every text change
 * and the keyboard's search action call doSearch, which posts the city and the trimmed query and
 * passes the reply to EstateSearchHandler. Choosing a row returns the picked entity under "data",
 * and tapping the city returns an "isSelectCity" flag. Both replies use RESULT_CANCELED, so the
 * caller has to tell them apart by their extras, not by the result code.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.ChoiceEstateAdapter;
import com.dratavex.entity.SelectEstateEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class EstateSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * 对话框
     */
    private LoadingDialog loadingDialog;

    /**
     * Set when the instance is constructed and used as the Context for toasts and requests.
     */
    Activity activity = this;
    /**
     * ListView 展示社区搜索查询结果
     */
    ListView estateList;
    ArrayList<SelectEstateEntity> estates;


    ChoiceEstateAdapter estateAdapter;
    /**
     * 展示搜索框结果
     */
    View searchHint;
    /**
     * 关闭
     */
    private View closeButton;
    /**
     * 搜索框
     */
    private EditText searchEdit;
    private TextView cityText;
    /**
     * Null when the "city" extra is missing, and sent as the "region" parameter on every search.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_search);
        // Must run before readCity, which writes into cityText.
        initViews();
        readCity();
        // 显示键盘
        CommonUtils2.toggleSoftInput(this, searchEdit, true);
    }


    private void readCity() {
        // This local shadows the field until the assignment at the end of the method.
        String city = getIntent().getStringExtra("city");
        if (city != null) {
            cityText.setText(city);
        }
        this.city = city;
    }

    private void initViews() {
        estateList = (ListView) findView(R.id.estate_lv);
        closeButton = findView(R.id.view_close);
        cityText = (TextView) findView(R.id.textView_city);
        searchEdit = (EditText) findView(R.id.editText_search);
        searchHint = findView(R.id.textView_searchHint);

        // onClick below is an override, so the listener interface comes through BaseActivity.
        cityText.setOnClickListener(this);
        findView(R.id.button_cancel).setOnClickListener(this);
        closeButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        estateList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_city:
                // 返回上一界面选择城市
                Intent intentCity = new Intent();
                intentCity.putExtra("isSelectCity", true);
                // Finishes with only the flag and RESULT_CANCELED, leaving city selection to the
                // previous screen.
                setResult(RESULT_CANCELED, intentCity);
                finish();
                break;
            case R.id.button_cancel:
                finish();
                break;
            case R.id.view_close:
                // Clearing the text triggers onTextChanged, which hides this button again and
                // calls doSearch with an empty query. That shows the "please enter" toast instead
                // of sending a request.
                searchEdit.setText("");
                closeButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Returning false lets other actions keep
        // their default behavior.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        String estate = searchEdit.getText().toString().trim();


        // An empty or whitespace-only query gives a toast instead of a request.
        if ("".equals(estate)) {
            ToastUtils.showToast(activity, "请输入搜索内容");
        } else {
            params.put("region", city);
            params.put("query", estate); // 搜索内容
            HttpRequestHelper.postJsonRequestWithParams(activity, UrlData.SearchEstateUrl, params, new EstateSearchHandler(this));
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Runs on every edit, so typing three characters sends up to three separate search
        // requests.
        boolean empty = "".equals(s.toString().trim());
        closeButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        doSearch();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectEstateEntity entity = (SelectEstateEntity) parent.getItemAtPosition(position);

        if (entity == null)
            return;

        // Compares the ids as strings. For example, estate id 15 becomes "15" and is checked
        // against entity.getId(). Picking the current estate only shows a toast and keeps this
        // screen open.
        if (("" + userInfo.getEstateId()).equals(entity.getId())) {
            ToastUtils.showToast(activity, "您已经在" + userInfo.getEstateName() + "了");
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", entity);
            // The picked entity goes back under "data" with RESULT_CANCELED, the same code used by
            // the city flag.
            setResult(RESULT_CANCELED, intent);
            finish();
        }

    }

}
