/*
 * Lists the user's neighbours under a header of shortcut entries (search, remind, fans, nearby,
 * blacklist), with a side letter bar that jumps to the first entry of a title. onCreate binds the
 * views and calls loadNeighbors, which posts the list request. showNeighborList sorts the returned
 * entries, moves "#" entries to the front, appends them to the adapter's list and rebuilds
 * titleIndexMap. onWordChanged reads that map to scroll the list.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.MyNeighborAdapter;
import com.dratavex.app.MyRemindNeighborActivity;
import com.dratavex.app.NearNeighborActivity;
import com.dratavex.app.NeighborPersonalInfoActivity;
import com.dratavex.app.NeighborSearchActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.MyNeighborEntity;
import com.dratavex.entity.MyNeighborResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.NavigationView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MyNeighborActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        NavigationView.OnNavigationWordChangeListener {

    private ListView listView;

    private TextView newFansView;
    LinearLayout loadingLayout;

    private MyNeighborAdapter neighborAdapter;

    private Logger2 logger = LoggerFactory.getDefaultLogger();

    private UserPreferences userSession;
    private ArrayList<MyNeighborEntity> neighborList;
    /**
     * Maps each title to the index of its first entry in neighborList; it stays null until a list
     * arrives, and until then onWordChanged does nothing.
     */
    private HashMap<String, Integer> titleIndexMap;
    /**
     * Read when the list is requested and passed on to a neighbour's profile screen on item click.
     */
    private String password;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_neighbor);
        userSession = UserPreferences.getInstance(this);
        // initViews binds loadingLayout and navigationView. It must run before the next line
        // and before loadNeighbors, which both use them.
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        loadNeighbors();

        // Records the visit under event "V45_mine_linju" with label "0".
        UmengStatistics.recordEventWithLabel(this, "V45_mine_linju", "0");
    }

    public void initViews() {

        TextView titleText = findView(R.id.textView_titleBarTitle);
        // A "title" extra replaces the default title_my_neighbor text.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            titleText.setText(R.string.title_my_neighbor);
        } else {
            titleText.setText(title);
        }
        ImageButton mBackButton = findView(R.id.imageButton_titleBarLeft);
        mBackButton.setOnClickListener(this);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        loadingLayout = findView(R.id.linearLayout_loading);
        navigationView.setOnNavigationWordChangeListener(this);

        ListView listView = findView(R.id.listView_myNeighbor);
        // The header is added before setAdapter, as older ListView versions require, and takes
        // position 0, so data rows start at position 1.
        listView.addHeaderView(createHeaderView());
        neighborList = new ArrayList<MyNeighborEntity>();
        neighborAdapter = new MyNeighborAdapter(this, neighborList);
        listView.setAdapter(neighborAdapter);
        listView.setOnItemClickListener(this);
        // Universal Image Loader pauses image loading while the list scrolls and while it flings,
        // then resumes when it stops.
        listView.setOnScrollListener(new PauseOnScrollListener(
                neighborAdapter.imageLoader, true, true));
        this.listView = listView;
    }

    private void loadNeighbors() {

        password = userSession.getPassword();
        // Offline, the letter bar and loading layout are hidden and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            navigationView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(this, R.string.network_is_disabled);
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("my_snsid", userSession.getSnsId());
        params.put("eid", "" + userSession.getEstateId());
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.MY_NEIGHBOR_LIST, params,
                new MyNeighborResponseHandler(this));

    }

    // 显示列表
    public void showNeighborList(MyNeighborResponseEntity entity) {
        // Any exception while applying the response, including a null entity, hides the letter bar
        // instead of ending the screen.
        try {
            if ("0".equals(entity.getStatus())) {
                String count = entity.getNewfans();
                // The new-fans badge is shown only for a non-null count other than "0"; this
                // method never hides it.
                if (count != null && newFansView != null && !"0".equals(count)) {
                    newFansView.setText(count);
                    newFansView.setVisibility(View.VISIBLE);
                }
                ArrayList<MyNeighborEntity> list = entity
                        .getVolist();
                if (list != null) {
                    for (MyNeighborEntity item : list) {
                        // Each entry's sort name is set first, because Collections.sort orders the
                        // entries by their own compareTo.
                        item.setSortName();
                    }
                    Collections.sort(list);
                    // 标题为"#"的条目移到列表最前
                    for (int i = 0; i < list.size(); i++) {
                        MyNeighborEntity neighbor = list.get(i);
                        if ("#".equals(neighbor.getTitle())) {
                            list.remove(i);
                            list.add(0, neighbor);
                        }

                    }
                    // Entries are appended to the existing list, so a second response would add to
                    // the first instead of replacing it.
                    neighborList.addAll(list);
                    updateTitleIndex();
                    neighborAdapter.notifyDataSetChanged();
                    navigationView.setVisibility(View.VISIBLE);
                }
            } else {
                navigationView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            navigationView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only the first index of each title, so titles [#, #, A, B, B] give {#: 0, A: 2, B: 3};
     * it also hides the letter bar when the list is empty.
     */
    private void updateTitleIndex() {
        if (titleIndexMap == null) {
            titleIndexMap = new HashMap<String, Integer>();
        }
        if (neighborList != null) {
            titleIndexMap.clear();
            int size = neighborList.size();
            for (int i = 0; i < size; i++) {
                String title = neighborList.get(i).getTitle();
                if (titleIndexMap.containsKey(title) == false) {
                    titleIndexMap.put(title, i);
                }
            }
            navigationView
                    .setVisibility(neighborList.isEmpty() ? View.GONE
                            : View.VISIBLE);
        }
    }

    // 创建列表头部
    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.top_my_neighbor, listView,
                true);
        headerView.findViewById(R.id.linearLayout_search).setOnClickListener(
                this);
        headerView.findViewById(R.id.relativeLayout_Remind).setOnClickListener(
                this);
        headerView.findViewById(R.id.relativeLayout_Fans).setOnClickListener(
                this);
        headerView.findViewById(R.id.relativeLayout_Near).setOnClickListener(
                this);
        headerView.findViewById(R.id.relativeLayout_BlackList)
                .setOnClickListener(this);
        // Bound here so that showNeighborList can fill the badge and onActivityResult can hide it.
        newFansView = (TextView) headerView
                .findViewById(R.id.testView_newFans);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.linearLayout_search:
                // Each shortcut is ignored while the loading layout is visible.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                startActivity(new Intent(MyNeighborActivity.this,
                        NeighborSearchActivity.class));
                break;
            case R.id.relativeLayout_Remind:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.setClass(MyNeighborActivity.this,
                        MyRemindNeighborActivity.class);
                startActivity(intent);
                break;
            case R.id.relativeLayout_Fans:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.setClass(MyNeighborActivity.this,
                        FansNeighborActivity.class);
                // The fans screen is opened with request code 0, so returning from it hides the
                // new-fans badge in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.relativeLayout_Near:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.setClass(MyNeighborActivity.this,
                        NearNeighborActivity.class);
                startActivity(intent);
                break;
            case R.id.relativeLayout_BlackList:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.setClass(MyNeighborActivity.this,
                        BlackListActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
        int position = clickedPosition;
        // Position 0 is the header, so it is skipped. getItemAtPosition goes through the list's
        // header-wrapping adapter, so a data row's position yields its matching neighbour.
        if (position != 0) {
            Intent intent = new Intent(MyNeighborActivity.this,
                    NeighborPersonalInfoActivity.class);
            MyNeighborEntity neighbor = (MyNeighborEntity) parent
                    .getItemAtPosition(position);
            if (neighbor != null) {
                intent.putExtra("friend_snsid", neighbor.getSnsid());
                intent.putExtra("password", password);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onWordChanged(String word) {
        if (titleIndexMap != null) {
            Integer index = titleIndexMap.get(word);
            if (index != null) {
                listView.setSelection(index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the fans screen hides the badge, whatever its result code or data.
        if (requestCode == 0) {
            newFansView.setVisibility(View.GONE);
        }
    }

}
