/*
 * Lists the houses the current user has published, fetched page by page from PUBLISHHOUSELIST.
 * loadFirstPage asks for page 0 and rebuilds houseList and the adapter. loadNextPage asks for the
 * stored page index and appends to the same list, which the adapter already holds. Pull-to-refresh
 * reloads page 0 and pulling up loads the next page. Tapping a row opens its details in a web
 * view, and the right title-bar button opens HousePublishActivity. Because houseList, adapter and
 * page are shared, loadNextPage depends on a first page having loaded.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.HousePublishActivity;
import com.dratavex.swipe.PublishListAdapter;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.swipe.SwipeLayout;
import com.dratavex.swipe.xlistview.XListView;
import com.dratavex.utils.LogUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HousePublishListActivity extends Activity {

    /**
     * Stays null until loadFirstPage gets a successful response; the item-click handler and
     * loadNextPage both read it.
     */
    List<HouseLookPublishEntity> houseList;
    PublishListAdapter adapter;
    View footerView;

    private ImageButton leftButton;
    private TextView titleView;
    private ImageButton rightButton;
    private XListView listView;
    private ProgressBar footerProgress;
    private UserPreferences userManager;
    private Handler handler;
    /**
     * Index of the next page to request. It starts at 0, is set to 1 by a non-empty first page,
     * and grows by one with each non-empty further page.
     */
    private int page;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_list);
        userManager = UserPreferences.getInstance(HousePublishListActivity.this);
        // Created on the main thread, so the delayed runnables below run on the UI thread.
        handler = new Handler();
        // Shows the loading overlay and wires the title-bar buttons before the list is set up.
        initViews();
        listView = (XListView) findViewById(R.id.xListView);
        // Footer holding the spinner that is shown while a further page loads.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        loadFirstPage();
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then hides the refresh header before sending the request, so
                // the header does not wait for the response.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        loadFirstPage();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // A zero delay still defers the load until the current event has been handled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopLoadMore();
                        // Hidden here, then shown again by loadNextPage's onStart once the request
                        // begins.
                        footerProgress.setVisibility(View.INVISIBLE);
                        loadNextPage();
                    }
                }, 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView puts its header at position 0, so row position p maps to houseList
                // index p - 1; for example, position 1 opens houseList.get(0).
                if (position - 1 >= 0 && position - 1 < houseList.size()) {
                    if (houseList.size() + 1 == position) {
                        //footView
                    } else {
                        // Also reloads the first page in the background, so the list is fresh when
                        // the user returns.
                        loadFirstPage();
                        try {
                            // Each row layout is tagged with its entity, which lets the
                            // swiped-open row be found and closed before leaving; any exception
                            // here is swallowed and the detail page is not opened.
                            SwipeLayout layout = (SwipeLayout) listView.findViewWithTag(houseList.get(position - 1));
                            if (layout != null) {
                                layout.close();
                            }
                            listView.stopRefresh();
                            openHouseDetail(houseList.get(position - 1));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    private void openHouseDetail(HouseLookPublishEntity houseLookPublishEntity) {
        // A null entity opens nothing.
        if (houseLookPublishEntity != null) {
            int uid = userManager.getMid();
            int companyId = userManager.getEid();
            // etype is 1 for a team estate and 0 otherwise. For example, mid 12, eid 3, non-team
            // and hid "45" append "mid=12&eid=3&etype=0&hid=45&housetype=3" to the base URL.
            String uType = userManager.isTeamEstate() ? "1" : "0";
            String hid = houseLookPublishEntity.getId();
            String url = UrlData.URL_GUANGJIA_SHE0NGHOU + "mid=" + uid + "&eid=" + companyId + "&etype=" + uType + "&hid=" + hid + "&housetype=3";
            Intent intent = new Intent(this, CommonWebViewActivity2.class);
            intent.putExtra("webIntentEntity", new WebIntentEntity(url, getString(R.string.house_rent_sell)));
            intent.putExtra("isHidePanel", true);
            startActivity(intent);
        }
    }

    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.commidity_jia);
        titleView.setText("发布房源");
        loadingView = findViewById(R.id.loadingView_housepublishcheck);

        // The overlay is shown only when the network is available; loadFirstPage's onFinish hides
        // it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.VISIBLE);
        }

        initClickListeners();
    }

    private void initClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HousePublishListActivity.this, HousePublishActivity.class);
                intent.putExtra("sign", "发布");
                startActivity(intent);
            }
        });
    }

    private void loadFirstPage() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + userManager.getMid());
        // Always page 0; the response replaces the whole list.
        params.put("page", "0");
        LogUtils2.log(userManager.getMid() + "");
        HttpRequestHelper.postRequestWithParams(this, UrlData.PUBLISHHOUSELIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtils.show(HousePublishListActivity.this, R.string.get_data_failure);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the overlay disappears after the first request
                // either way; later refreshes find it already gone.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
                    // Any status other than "0" leaves the list and page as they were, with no
                    // message.
                    if (msgEntity.getStatus().equals("0")) {
                        JsonArray jsonArray = jsonObject.getAsJsonArray("info");
                        houseList = new ArrayList<HouseLookPublishEntity>();
                        // The adapter is rebuilt and page reset to 1 only when at least one item
                        // arrived.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HouseLookPublishEntity houseLookPublishEntity = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                                houseList.add(houseLookPublishEntity);
                            }
                            adapter = new PublishListAdapter(houseList, HousePublishListActivity.this);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            page = 1;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadNextPage() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + userManager.getMid());
        // Sends the current page index; after a first load this is 1.
        params.put("page", "" + page);
        LogUtils2.log(params.toString());
        HttpRequestHelper.postRequestWithParams(this, UrlData.PUBLISHHOUSELIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtils.show(HousePublishListActivity.this, R.string.get_data_failure);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                footerProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the footer spinner for the duration of the request; onFinish hides it
                // again.
                footerProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
                    // A non-zero status and an empty info array both end in the same toast saying
                    // there are no more items.
                    if (msgEntity.getStatus().equals("0")) {
                        JsonArray jsonArray = jsonObject.getAsJsonArray("info");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HouseLookPublishEntity houseLookPublishEntity = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                                // Appends to the list the adapter was built with, so
                                // notifyDataSetChanged shows the new rows. If no first page has
                                // loaded, houseList is null and the catch below swallows the
                                // exception.
                                houseList.add(houseLookPublishEntity);
                                adapter.notifyDataSetChanged();
                            }
                            footerProgress.setVisibility(View.VISIBLE);
                            // Advances only after a non-empty page; for example, a request for
                            // page 1 that returns items sets page to 2 for the next pull.
                            page++;
                        } else {
                            ToastUtils.show(HousePublishListActivity.this, "没有更多了");
                        }
                    } else {
                        ToastUtils.show(HousePublishListActivity.this, "没有更多了");
                    }

                } catch (Exception e) {
                }
            }
        });
    }
}
