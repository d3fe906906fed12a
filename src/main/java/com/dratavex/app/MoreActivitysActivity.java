/*
 * Lists activities for the id given in the "id" extra, one page at a time, and reports back
 * whether the user marked interest or signed up. loadActivities posts the id, member id and page
 * counter and hands the reply to MoreActivitysResponseHandler. appendActivities replaces the list
 * for page 0, appends otherwise and advances the page. Stopping a scroll on the last row fetches
 * the next page. Tapping a row opens the detail screen for a result; its returned flags bump that
 * row's counts and go back to the caller on back press.
 */
package com.dratavex.app;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ActivityListAdapter;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MoreActivitysActivity extends ListActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener
{
    PullToRefreshListView refreshListView;

    private ArrayList<MyActivityEntity> activities;

    private ActivityListAdapter activityAdapter;

    LinearLayout loadingLayout;

    private UserPreferences userSession;

    /**
     * Saved by onScroll and onScrollStateChanged so appendActivities can return the list to the
     * same row and pixel offset after notifyDataSetChanged.
     */
    private int scrollPosition;

    private int scrollOffset;

    /**
     * Row counts from the latest onScroll; onScrollStateChanged compares them to see whether every
     * row fits on screen.
     */
    private int visibleCount;

    private int totalCount;

    ProgressBar footerProgress;

    private String activityId;

    private ListView listView;

    /**
     * Next page to request; starts at 0 and grows by one only for a nonempty result.
     */
    int page = 0;
    /** True while a page is being fetched, so the scroll listener asks for no second copy. */
    boolean isLoading;

    // 当前选中用来标签化内容的Entity
    MyActivityEntity selectedActivity;

    // 再此界面标签 "感兴趣" 标记
    private boolean interestTagged;

    // 再此界面,标签 "报名" 标记
    private boolean applyTagged;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initViews();
        // userSession is set before loadActivities, which reads the member id from it.
        userSession = UserPreferences.getInstance(this);
        loadingLayout.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        loadActivities();
    }

    public <V extends View> V findTypedView(int id)
    {
        return (V)findViewById(id);
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through finishWithResult so the tag flags reach the caller.
        finishWithResult();
    }

    final void finishWithResult()
    {
        Intent data = new Intent();
        data.putExtra("tagInterest", interestTagged);
        data.putExtra("tagApply", applyTagged);
        // RESULT_CANCELED still carries the extras, so the caller must read the flags rather than
        // the result code; they hold only the latest detail screen's result.
        setResult(RESULT_CANCELED, data);
        finish();
    }

    public void initViews()
    {
        ImageButton leftImageButton = findTypedView(R.id.imageButton_titleBarLeft);
        TextView titleView = findTypedView(R.id.textView_titleBarTitle);

        // A null "id" makes loadActivities do nothing, so the list stays empty.
        activityId = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        if (type != null)
        {
            titleView.setText(type);
        }
        leftImageButton.setOnClickListener(new MoreActivitysClickListener(this));

        loadingLayout = (LinearLayout)findTypedView(R.id.linearLayout_loading);
        refreshListView = (PullToRefreshListView)findTypedView(R.id.more_refresh_view);
        listView = refreshListView.getRefreshableView();

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout,
                null);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.footer_load_pb);
        // Added before setAdapter; its progress bar is the bottom loading indicator.
        listView.addFooterView(footerView);
        activities = new ArrayList<MyActivityEntity>();
        activityAdapter = new ActivityListAdapter(this, activities);
        listView.setAdapter(activityAdapter);
        refreshListView.setOnRefreshListener(new MoreActivitysRefreshListener(this));
    }

    public void loadActivities()
    {
        if (activityId != null)
        {
            int mid = userSession.getMid2();
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("id", "" + activityId);
            // The counter goes out as is, e.g. "0" for the first request.
            params.put("page", "" + page);
            params.put("mid", "" + mid);
            HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MORE_ACTIVITY, params,
                    new MoreActivitysResponseHandler(this));
        }
    }

    void appendActivities(ArrayList<MyActivityEntity> resultActivities)
    {
        // An empty page hides both indicators and shows a toast; page is not advanced, so the next
        // bottom scroll requests the same page again.
        if (resultActivities.isEmpty())
        {
            loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(this, R.string.no_more_data);
            footerProgress.setVisibility(View.GONE);
        }
        else
        {
            // Page 0 replaces the list instead of adding to it; e.g. a first reply of 10 rows sets
            // page to 1, and the next scroll requests page 1.
            if (page == 0)
            {
                activities.clear();
            }
            page++;
            activities.addAll(resultActivities);

            activityAdapter.notifyDataSetChanged();
            // Restores the first visible row and its top offset recorded while scrolling, so
            // appended rows don't shift the view.
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Treats position activities.size()+1 as the footer, which counts one row ahead of the
        // items; e.g. with 10 activities position 11 is ignored.
        if (activities.size() + 1 == position)
        {
            // do nothing
        }
        else
        {
            ListView listView = (ListView)parent;
            // getItemAtPosition gives null for a row with no activity data, and the null check
            // skips it.
            MyActivityEntity activityEntity = (MyActivityEntity)listView.getItemAtPosition(
                    position);
            if (activityEntity != null)
            {
                // Remembered so onActivityResult knows which row's counts to update.
                selectedActivity = activityEntity;
                Intent intent = new Intent(this, ActivityDetailActivity.class);
                intent.putExtra("id", activityEntity.getId());
                intent.putExtra("type", activityEntity.getTypeTitle());
                String dayEnd = activityEntity.getDayEnd();
                // A dayEnd of "0" passes isEnd true; any other value, null included, passes false.
                if ("0".equals(dayEnd))
                {
                    intent.putExtra("isEnd", true);
                }
                else
                {
                    intent.putExtra("isEnd", false);
                }
                this.startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            // The first child's top is its pixel offset, negative when partly scrolled off;
            // appendActivities pairs it with scrollPosition.
            ViewGroup firstItemView = ((ViewGroup)listView.getChildAt(0));
            if (firstItemView != null)
            {
                scrollOffset = firstItemView.getTop();
            }

            // count includes the footer row, so reaching count - 1 means the footer is visible.
            int lastItemIndex = view.getLastVisiblePosition();
            int count = view.getCount();

            // The next page loads only when scrolling stops on the last row and neither a pull
            // refresh nor a page is in progress.
            if (lastItemIndex == count - 1 && !refreshListView.isRefreshing() && !isLoading)
            {
                footerProgress.setVisibility(View.VISIBLE);
                loadActivities();
            }

            // When every row fits on screen, e.g. 5 visible of 5, the top loading layout is
            // hidden; otherwise the footer progress is shown.
            if (visibleCount == totalCount)
            {
                loadingLayout.setVisibility(View.GONE);
            }
            else
            {
                footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        visibleCount = visibleItemCount;
        totalCount = totalItemCount;
        scrollPosition = firstVisibleItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request and result codes are ignored; only the two flags in the returned data matter.
        if (data != null)
        {
            final boolean tagInterest = data
                    .getBooleanExtra("tagInterest", false);
            final boolean tagApply = data.getBooleanExtra("tagApply",
                    false);
            if (this.selectedActivity != null)
            {
                this.apply(selectedActivity, tagInterest, tagApply);
                // The adapter refreshes only when a count changed.
                if (tagApply || tagInterest)
                {
                    this.activityAdapter.notifyDataSetChanged();
                }
            }
            // Overwritten by each result, so finishWithResult returns only the latest flags.
            this.applyTagged = tagApply;
            this.interestTagged = tagInterest;
        }
    }

    private void apply(MyActivityEntity entity, boolean interest, boolean apply)
    {
        // Each flag adds one to its parsed count and stores it back as a string; e.g. if the parse
        // yields 7, "8" is stored.
        if (interest)
        {
            int old = CommonUtils.parseIntOrZero(entity.getPeopleInterest());
            int newValue = old + 1;
            entity.setPeopleInterest("" + newValue);
        }

        if (apply)
        {
            int oldValue = CommonUtils.parseIntOrZero(entity.getPeopleApply());
            int newValue = oldValue + 1;
            entity.setPeopleApply("" + newValue);
        }
    }
}
