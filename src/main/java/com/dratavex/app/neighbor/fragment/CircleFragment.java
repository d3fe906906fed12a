/*
 * Shows a neighbourhood post feed filtered by a row of post-type tabs that are built from the
 * cached home module, below a header holding the user's avatar and a message tip. The tab row
 * exists twice: one copy is a list header and the other sits in a floating bar that appears once
 * the list scrolls past that header. Clicks, highlighting and horizontal scrolling are mirrored
 * across both copies. Tab clicks, activity results and scrolling to the bottom set currentType,
 * pageNumber and the isRefreshMode/replaceOnLoad flags before calling requestPosts. onPostsLoaded
 * and handleEmptyResult use the same flags to decide whether a result replaces the list or extends
 * it.
 */
package com.dratavex.app.neighbor.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.TieZiMessageCenterActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.order.adapter.PostListAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.MyHScrollView;
import com.dratavex.widget.NotMoveViewPager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks, list scrolling, message counts reported by type pages, post adapter
 * actions and horizontal scrolling of both tab rows.
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        CircleTypeFragment.MessageCountListener, PostListAdapter.PostActionListener,
        MyHScrollView.OnScrollChangedListener {

    private LinearLayout hintLayout;
    private Button hintButton;
    PullToRefreshListView refreshListView;
    private LinearLayout headerTabLayout;
    private NotMoveViewPager viewPager;
    private ImageView headImage;
    private TextView messageTipView;
    private RelativeLayout floatingNavLayout;
    private TextView headerTabText;
    private View firstHeaderTab;
    private ListView listView;
    private MyHScrollView headerScrollView;
    private MyHScrollView navScrollView;
    private LinearLayout navTabLayout;
    private TextView navTabText;
    private View firstHeaderTabText;
    TabNeighborFragment parentTabFragment;

    /**
     * Post types in tab order; index i matches the i-th child of both tab rows, and index 0
     * supplies firstType.
     */
    private ArrayList<HomeModuleResponseEntity.PostType> postTypes;
    private ArrayList<PostEntity> postList;
    private ArrayList<Fragment> pageFragments;
    private PostListAdapter postAdapter;

    private Map<String, List<PostEntity>> postsByType;

    /**
     * Page number last requested per type name; fillTabs resets every listed type to 0, and
     * scrolling to the bottom increments the firstType entry.
     */
    Map<String, Integer> typePageMap;
    ProgressBar footerProgress;
    private int tabIndex = 0;
    String firstType = "";

    /**
     * Position and pixel offset the list jumps to after a refresh while the floating bar is
     * visible, used in onPostsLoaded.
     */
    private int initialOffset = -6;
    private int initialPosition = 2;
    /**
     * Set by loadFirstTime so that the first load happens once; resetLoaded clears it.
     */
    private boolean dataLoaded;
    private HeadImageReceiver headReceiver;
    private View headerView;
    private Dialog loadingDialog;
    LoadingDialog progressDialog;

    /**
     * True when the next result replaces the list, as after a tab change or reload; false while
     * paging, when results are appended.
     */
    boolean isRefreshMode = true;
    /**
     * Set when a refresh returns no data, which stops onScrollStateChanged from requesting pages
     * until a non-null result clears it.
     */
    private boolean isLoadingMore = false;

    int pageNumber;
    private int firstVisibleItem;

    /**
     * Makes onPostsLoaded clear the list even when isRefreshMode is false; all assignments in this
     * class set it to false.
     */
    boolean replaceOnLoad = false;

    private int scrollHint = 0;

    /**
     * Type names parallel to postTypes, used by selectTypeByName to turn a name into a tab index.
     */
    private ArrayList<String> typeNames = new ArrayList<String>();
    /**
     * 当前列表所加载的分类
     */
    String currentType;

    // 当FloatingNavLayout不可见时保存的滚动高度
    private int savedScrollTop;
    private int savedOffsetY;

    /**
     * The selectable child of the highlighted tab in each row, kept (with its TextView) so
     * resetTabViews can unhighlight it on the next selection.
     */
    private View navTabItem;
    private View headerTabItem;

    /**
     * Order matters: loadPostTypes fills postTypes before firstType is read from it, headerView is
     * inflated before initViews adds it to the list, and initViews creates headReceiver before
     * registerHeadReceiver registers it. With no types, firstType stays an empty string. Only the
     * inline tab row gets tabs here; the floating row is filled later by reloadData or
     * selectTypeByName.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadPostTypes();
        View view = inflater.inflate(R.layout.fragment_circle, container, false);

        headerView = inflater.inflate(R.layout.item_circle_header, null);

        if (!postTypes.isEmpty())
            firstType = postTypes.get(0).getType();

        pageNumber = 0;
        currentType = firstType;
        initViews(view, headerView);
        setupRefresh();
        registerHeadReceiver();
        return view;
    }

    /**
     * When a cached home module exists, its types replace postTypes and typeNames is cleared;
     * without one, the current postTypes stays. Each type name is then appended to typeNames, and
     * the held list instance itself is returned.
     */
    public ArrayList<HomeModuleResponseEntity.PostType> loadPostTypes() {
        if (postTypes == null) {
            postTypes = new ArrayList<>();
        }

        HomeModuleResponseEntity moduleResults = CacheStore.getInstance(hostActivity)
                .getTabHomeModule();

        if (moduleResults != null) {
            postTypes.clear();
            typeNames.clear();

            postTypes.addAll(moduleResults.getHdTypeV5_1());
        }

        for (HomeModuleResponseEntity.PostType pst : postTypes) {
            typeNames.add(pst.getType());
        }

        return postTypes;
    }

    private void setupRefresh() {
        refreshListView.setOnRefreshListener(new CircleRefreshListener(this));
    }


    /**
     * A count of 1 or 2 hides the header; any other count leaves its visibility as it is.
     */
    public void updateHeaderVisibility(int count) {
        switch (count) {
            case 1:
                headerView.setVisibility(View.GONE);
                break;
            case 2:
                headerView.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * headerView is added before the inline tab row, so the tab row follows it in the list; the
     * position checks in onScroll and the setSelectionFromTop(1, ...) restores depend on that
     * order.
     */
    private void initViews(View view, View headerView) {
        headReceiver = new HeadImageReceiver();
        headImage = (ImageView) findView(headerView, R.id.imageView_head);
        messageTipView = (TextView) findView(headerView, R.id.textView_messageTip);
        refreshListView = (PullToRefreshListView) findView(view, R.id.refreshListView_circle);
        floatingNavLayout = (RelativeLayout) findView(view, R.id.relativeLayout);

        // 添加两个菜单栏
        initHeaderTabs(view);
        listView = refreshListView.getRefreshableView();

        listView.addHeaderView(headerView);
        View navView = createNavView();
        listView.addHeaderView(navView);

        listView.setOnScrollListener(this);
        listView.setSelected(true);

        View footerView = LayoutInflater.from(hostActivity).inflate(
                R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        // The footer spinner starts hidden; onScrollStateChanged only requests another page while
        // it is hidden, and shows it when it does.
        footerProgress.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        messageTipView.setOnClickListener(this);
        headImage.setOnClickListener(this);

        ImageLoader2.getInstance(R.drawable.default_head_circle).display(headImage, userInfo.getMComFace());
    }


    /**
     * Binds the floating tab row from the fragment layout; fillTabs adds its tabs later.
     */
    private View initHeaderTabs(View view) {
        this.headerScrollView = (MyHScrollView) findView(view, R.id.scrollView);
        headerScrollView.setOnScrollListener(this);
        headerTabLayout = (LinearLayout) findView(view, R.id.view_group);

        return headerTabLayout;
    }

    /**
     * 初始化 Navigation Bar 使用Inflate的View 另外一个是是给ListView的 HeaderView
     */
    private View createNavView() {
        View navView = View.inflate(hostActivity,
                R.layout.item_neighbor_circle_dynamic_navigation, null);
        this.navScrollView = (MyHScrollView) navView.findViewById(R.id.scrollView);
        navScrollView.setOnScrollListener(this);
        this.navTabLayout = (LinearLayout) navView.findViewById(R.id.view_group);

        // Only the inline row is filled here; the floating row is filled in reloadData and
        // selectTypeByName.
        fillTabs(navTabLayout);

        return navView;
    }

    /**
     * 填充菜单栏
     *
     * @param tabLayout 要填充的菜单栏
     */
    private void fillTabs(LinearLayout tabLayout) {
        // Rebuilds the row from postTypes and resets each listed type's page to 0 in typePageMap,
        // creating the map on first use. Each tab gets this fragment as its click listener, and
        // onClick recovers the type from the tab's index in its row. A null layout does nothing.
        if (tabLayout != null) {
            tabLayout.removeAllViews();

            for (int i = 0; i < postTypes.size(); i++) {
                if (typePageMap == null) {
                    typePageMap = new HashMap<String, Integer>();
                }
                typePageMap.put(postTypes.get(i).getType(), 0);

                View tabView = View.inflate(hostActivity, R.layout.item_ninliqun, null);
                TextView textView = (TextView) tabView.findViewById(R.id.textView_tab);
                textView.setText(postTypes.get(i).getType());
                tabView.setOnClickListener(this);

                tabLayout.addView(tabView);
            }
        }
    }

    /**
     * 创建页面Fragment
     */
    private ArrayList<Fragment> createPageFragments() {
        // 帖子类型Fragment
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Builds six pages, one for each of the first six types, so postTypes must hold at least
        // six entries. Each page gets the shared headerView and viewPager, this fragment as its
        // message-count listener, and isLoaded set to true, which makes its loadFirstPage do
        // nothing.
        for (int i = 0; i < 6; i++) {
            CircleTypeFragment typeFragment = new CircleTypeFragment();
            typeFragment.setHeaderView(headerView);
            typeFragment.pager = viewPager;
            typeFragment.position = i;
            typeFragment.isLoaded = true;
            Bundle bundle = new Bundle();
            bundle.putString("type", postTypes.get(i).getType());
            typeFragment.setArguments(bundle);
            typeFragment.setTypeListener(this);
            fragments.add(typeFragment);
        }
        pageFragments = fragments;
        return fragments;
    }

    private void setupAdapter() {
        postAdapter = new PostListAdapter(hostActivity, postList, this);

        listView.setAdapter(postAdapter);
    }


    /**
     * 选中指定位置的Tab，类型改变时重新加载帖子
     */
    public void onTabIndexSelected(String indexStr) {
        // indexStr must be a decimal index within postTypes. Choosing the first type sends no
        // request; any other type resets its page to 0 and fetches page 0 as a refresh, which
        // replaces the list. Both rows are highlighted either way.
        int indexSelected = Integer.parseInt(indexStr);

        String selectedType = postTypes.get(indexSelected).getType();

        isRefreshMode = true;
        replaceOnLoad = false;
        if (!selectedType.equals(firstType)) {
            pageNumber = 0;
            currentType = postTypes.get(indexSelected).getType();
            typePageMap.remove(currentType);
            typePageMap.put(currentType, pageNumber);
            requestPosts();
        }

        highlightTab(indexSelected);
    }


    /**
     * 以可滑动/浮动的形式高亮Tab
     */
    private void highlightTab(int indexSelected) {
        // Both rows must hold a tab at indexSelected, since resetTabViews reads their children at
        // that index.
        resetTabViews(indexSelected);
        // 现在确定当前Tab
        navTabItem.setSelected(true); // 标识被选中的Tab
        headerTabItem.setSelected(true);

        headerTabText.setBackgroundResource(R.color.common_red);
        navTabText.setBackgroundResource(R.color.common_red);
    }

    /**
     * 移除之前的高亮色并保存当前要操作的视图引用
     */
    private void resetTabViews(int indexSelected) {
        // 移除之前所高亮的Tab 前一个
        if (this.headerTabItem != null && this.navTabItem != null) {
            // These references are null until the first tab has been highlighted, hence the
            // guards.
            headerTabItem.setSelected(false);
            navTabItem.setSelected(false);
        }

        if (this.navTabText != null && this.headerTabText != null) {
            navTabText.setBackgroundResource(R.color.white);
            headerTabText.setBackgroundResource(R.color.white);
        }

        // 重新获取当前Tab的视图引用
        this.headerTabItem = findTabChild(headerTabLayout, indexSelected, 0);
        this.headerTabText = (TextView) findTabChild(headerTabLayout, indexSelected, 1);

        this.navTabItem = findTabChild(navTabLayout, indexSelected, 0);
        this.navTabText = (TextView) findTabChild(navTabLayout, indexSelected,
                1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_head: {
                // Only when ensureLoggedIn returns false does the personal page open, with request
                // code 321, which onActivityResult answers by reloading the first type.
                if (!LoginUtil.ensureLoggedIn(hostActivity)) {
                    Intent intent = new Intent(hostActivity, PersonalIndexActivity.class);
                    getActivity().startActivityForResult(intent, 321);
                }
                break;
            }
            case R.id.button_hint: {
                listView.setFocusable(false);
                hintLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.textView_messageTip: {
                messageTipView.setVisibility(View.GONE);
                Intent intent = new Intent(hostActivity, TieZiMessageCenterActivity.class);
                startActivity(intent);
                break;
            }
            default: {
                // Any other clicked view is a tab; its index is taken from the visible row, which
                // is the floating one when that bar is shown and the inline one otherwise.
                LinearLayout layout = this.floatingNavLayout.getVisibility() == View.VISIBLE ? this.headerTabLayout
                        : this.navTabLayout;

                int indexSelected = layout.indexOfChild(v);
                this.onTabIndexSelected(String.valueOf(indexSelected));
            }
        }
    }

    /**
     * Each tab root is a RelativeLayout whose child 0 takes the selected state and whose child 3
     * is the TextView given the highlight colour; any other id returns null.
     */
    private View findTabChild(LinearLayout navTabLayout2, int indexSelected,
                              int id) {
        if (id == 0) {
            return ((RelativeLayout) navTabLayout2.getChildAt(indexSelected))
                    .getChildAt(0);
        }
        if (id == 1) {
            return ((RelativeLayout) navTabLayout2.getChildAt(indexSelected))
                    .getChildAt(3);
        }

        return null;
    }


    public int getScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return width;
    }

    /**
     * Width is one sixth of the screen minus 5 pixels, e.g. 1080 / 6 - 5 = 175 on a 1080-pixel
     * screen; height comes from the cursor_height dimension. The view must already have layout
     * params.
     */
    public void sizeCursor(View cursor) {
        int screenWidth = getScreenWidth();
        int widthPixels = screenWidth / 6 - 5;

        int resPixels = (int) getResources().getDimension(R.dimen.cursor_height);
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        params.height = resPixels;
        params.width = widthPixels;
        cursor.setLayoutParams(params);
    }

    /**
     * Listens for the avatar-update action so that HeadImageReceiver can redraw the head image;
     * onDestroy unregisters it.
     */
    public void registerHeadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratavex.app.neighbor.fragment.circlefragment.update_mcomface");
        CommonUtils.registerPrivateReceiver(getActivity(), headReceiver, filter);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The top of the first child is recorded only while the floating bar is hidden, i.e.
            // near the top of the list; handleEmptyResult and onPostsLoaded restore it at row 1.
            if (this.floatingNavLayout.getVisibility() == View.GONE) {
                savedScrollTop = listView.getChildAt(0).getTop(); // 记住导航条第一个位置的上边界Y坐标
            }

            // Another page is requested only when the last row is visible, no pull refresh is
            // running, the footer spinner is hidden and the last refresh was not empty.
            if (!isLoadingMore && view != null && view.getLastVisiblePosition() == view.getCount() - 1
                    && !refreshListView.isRefreshing() && footerProgress.getVisibility() == View.GONE) {
                footerProgress.setVisibility(View.VISIBLE);

                // 分页获取更多
                isRefreshMode = false; // 表示正在加载更多操作
                replaceOnLoad = false;

                // Paging continues the first type's counter: if firstType is at page 0, the
                // counter becomes 1, page 1 of firstType is requested and the result is appended.
                currentType = firstType;
                pageNumber = typePageMap.get(firstType);
                pageNumber++;
                typePageMap.remove(firstType);
                typePageMap.put(firstType, pageNumber);

                requestPosts();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating tab bar is shown once the first visible position is past 1, hidden at
        // exactly 1 and left unchanged at 0.
        this.firstVisibleItem = firstVisibleItem;
        //控制浮动导航栏在listview的位置
        if (this.floatingNavLayout != null) {
            if (firstVisibleItem > 1) {
                this.floatingNavLayout.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem == 1) {
                floatingNavLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPraiseChanged(int remains) {
    }

    /**
     * Both tab scroll views report here: while the floating bar is visible, the inline row follows
     * it to the same offset; otherwise the floating row follows the inline one.
     */
    @Override
    public void onScrollChanged(int left, int top, int oldl, int oldt) {
        // 其他的导航条跟随滑动
        if (this.floatingNavLayout != null) {
            if (this.floatingNavLayout.getVisibility() == View.VISIBLE) {
                this.navScrollView.smoothScrollTo(left, top);
            } else {
                this.headerScrollView.smoothScrollTo(left, top);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headReceiver != null) {
            getActivity().unregisterReceiver(headReceiver);
        }
    }

    /**
     * Null, an empty string or "0" hides the tip; another number, such as "3", shows the tip with
     * that count in its text. A non-numeric string makes Integer.valueOf throw, which is caught
     * and logged, so the tip stays as it was.
     */
    @Override
    public void onMessageCountChanged(String count) {
        try {
            if (count != null && !"".equals(count)) {
                if (Integer.valueOf(count) == 0) {
                    messageTipView.setVisibility(View.GONE);
                } else {
                    messageTipView.setVisibility(View.VISIBLE);
                    messageTipView.setText("你有" + count + "条新的消息");
                }
            } else {
                messageTipView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 applies an edited post; code 321 with isRefresh set reloads page 0 of the first
        // type as a refresh.
        switch (requestCode) {
            case 1: {
                handlePostResult(data);
                break;
            }
            case 321: {
                if (data != null) {
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        currentType = firstType;
                        pageNumber = 0;

                        if (typePageMap == null) {
                            typePageMap = new HashMap<String, Integer>();
                        } else {
                            typePageMap.remove(currentType);
                        }
                        typePageMap.put(currentType, pageNumber);

                        isRefreshMode = true;
                        replaceOnLoad = false;
                        requestPosts();
                    }
                }
                break;
            }
        }
    }

    private void handlePostResult(Intent data) {
        // Needs isRefresh true and the post's list index under DATA_KEY; without them nothing
        // changes. A missing post or a set is_exception flag starts a pull refresh instead.
        // Otherwise the returned post has its getZanlist() status set to "0", and it replaces the
        // entry only if its id matches the id at that index, which must lie within postList.
        if (data == null || !data.getBooleanExtra("isRefresh", false))
            return;

        int position = data.getIntExtra("DATA_KEY", -1);
        if (position == -1)
            return;

        PostEntity tie = postList.get(position);
        final PostEntity serializableExtra = (PostEntity) (data
                .getSerializableExtra("content"));

        if (serializableExtra == null
                || data.getBooleanExtra("is_exception", false)) {
            //Refresh
            refreshListView.setRefreshing(true);
            return;
        }

        String oldId = tie.getId();
        String newId = serializableExtra.getId();
        serializableExtra.getZanlist().setStatus("0");
        if (oldId.equals(newId)) {
            postList.set(position, serializableExtra);

            if (postAdapter != null) {
                postAdapter.notifyDataSetChanged();
            }

        }

    }

    public void loadFirstTime() {
        // Loads only once, until resetLoaded clears dataLoaded.
        if (!dataLoaded) {
            reloadData();

            dataLoaded = true;
        }
    }

    public void setParentTab(TabNeighborFragment parentFragment) {
        this.parentTabFragment = parentFragment;
    }

    /**
     * 选定指定类型的帖子
     *
     * @param typeName 帖子类型名称
     */
    public void selectTypeByName(String typeName) {
        // Unknown names are ignored. Rebuilding both rows resets every type's page to 0; then page
        // 0 of the chosen type is requested as a refresh and its tab highlighted. typeNames must
        // line up with postTypes, since the index found in one is used in the other.
        if (typeNames.isEmpty() || !typeNames.contains(typeName))
            return;

        fillTabs(navTabLayout);
        floatingNavLayout.setVisibility(View.GONE);
        fillTabs(headerTabLayout);

        pageNumber = 0;
        int position = typeNames.indexOf(typeName);
        currentType = postTypes.get(position).getType();
        // The new type's first page replaces the current list.
        isRefreshMode = true;
        replaceOnLoad = false;
        requestPosts();
        highlightTab(position);
    }

    public void resetLoaded() {
        this.dataLoaded = false;
    }

    /**
     * 重新请求数据
     */
    private void reloadData() {
        // Refreshes the avatar and the types, rebuilds both rows, and requests page 0 of the first
        // type.
        ImageLoader2.getInstance(R.drawable.default_head_circle).display(headImage, userInfo.getMComFace());

        loadPostTypes();

        fillTabs(navTabLayout);
        floatingNavLayout.setVisibility(View.GONE);
        fillTabs(headerTabLayout);

        if (!postTypes.isEmpty())
            firstType = postTypes.get(0).getType();

        pageNumber = 0;
        currentType = firstType;

        requestPosts();

        firstHeaderTab = findTabChild(headerTabLayout, 0, 0);
        firstHeaderTabText = findTabChild(headerTabLayout, 0, 1);
        // 初始化要操作当前的视图引用
        resetTabViews(0);

        // 初次总是显示第一个Tab
        this.headerTabItem = firstHeaderTab;
        this.headerTabText = (TextView) firstHeaderTabText;
        // This sets isRefreshMode true and, because type 0 is firstType, sends no second request;
        // it only highlights tab 0.
        onTabIndexSelected("0");

    }

    final void requestPosts() {
        // Sends the user params plus mid, currentType and pageNumber as strings, and hands the
        // reply to a CircleResponseHandler holding this fragment. Callers set currentType,
        // pageNumber and the mode flags first.
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("mid", "" + userInfo.getMid2());

        params.put("type", currentType);
        params.put("page", "" + pageNumber);

        HttpRequestHelper.postJsonRequestWithParams(hostActivity, UrlData.URL_NEIGHBOR_CIRCLE,
                params, new CircleResponseHandler(this));
    }

    final void handleEmptyResult() {
        // For a refresh, an empty reply swaps in a new empty list and adapter, hides the floating
        // bar and the footer spinner, and puts row 1 back at savedScrollTop; isLoadingMore then
        // blocks page requests. While paging, only a toast says there is no more data.
        if (isRefreshMode) {
            // 在原来的基础上刷新结果数据

            isLoadingMore = true;
            postList = new ArrayList<>();
            postAdapter = new PostListAdapter(hostActivity, postList, this);
            listView.setAdapter(postAdapter);

            floatingNavLayout.setVisibility(View.GONE);

            // 见此时的位置保存并恢复 listview在刷新前滑动的位置
            listView.setSelectionFromTop(1, savedScrollTop);

            footerProgress.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(hostActivity, "没有更多数据了");
        }
    }


    /**
     * 加载帖子数据
     *
     * @param postData 帖子列表，为null时表示没有数据
     */
    void onPostsLoaded(ArrayList<PostEntity> postData) {
        // Null means no data and is handled by handleEmptyResult.
        if (postData == null) {
            handleEmptyResult();
            return;
        }

        // Any non-null result allows page requests again.
        isLoadingMore = false;

        // Clear data
        if (postList == null) {
            postList = new ArrayList<>();
        } else {
            // A refresh, or replaceOnLoad, replaces the list; paging appends to it.
            if (isRefreshMode || replaceOnLoad) {
                postList.clear();
            }
        }

        // Put data
        postList.addAll(postData);

        if (postsByType == null) {
            postsByType = new HashMap<>();
        }

        // A refresh installs a new adapter over the same list. Paging only notifies the existing
        // adapter, or creates one and returns before any repositioning if none exists yet.
        if (isRefreshMode) {
            postAdapter = new PostListAdapter(hostActivity, postList, this);

            listView.setAdapter(postAdapter);
        } else {
            if (postAdapter == null) {
                postAdapter = new PostListAdapter(hostActivity, postList, this);
                listView.setAdapter(postAdapter);
                return;
            }
            postAdapter.notifyDataSetChanged();
        }

        // With the floating bar hidden, row 1 is restored to savedScrollTop when one was saved,
        // with 0 counting as none; with the bar visible, a refresh jumps to position 2 at offset
        // -6.
        if (floatingNavLayout.getVisibility() == View.GONE) {
            // 见此时的位置保存并恢复 listview在刷新前滑动的位置 ，取前一个位置的坐标 那么应该是
            if (savedScrollTop != 0) {
                listView.setSelectionFromTop(1, savedScrollTop);
            }
        } else {
            // 每一次加载新内容时都跳转到该列表的另外一个位置
            if (isRefreshMode) {
                // 显示初始位置
                listView.setSelectionFromTop(initialPosition, initialOffset);
            }
        }

    }

    /**
     * Redraws the avatar from userInfo when the update action arrives; other actions are ignored,
     * and exceptions are logged.
     */
    class HeadImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action != null) {
                    if (action
                            .equals("com.dratavex.app.neighbor.fragment.circlefragment.update_mcomface")) {
                        ImageLoader2.getInstance(R.drawable.default_head_circle).display(headImage, userInfo.getMComFace());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
