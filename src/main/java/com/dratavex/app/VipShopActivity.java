/*
 * Shows a member card as a list header that flips between two faces with 3D rotations, with a
 * pull-to-refresh list of shops below it that is fetched page by page from UrlData.MyVip. onCreate
 * builds the header and list first, then the animations, which read those header views, and then
 * posts the first-page request and shows the refresh indicator. When scrolling stops with the
 * footer row in view, the next page is posted with its own handler, but only while isLoadingMore
 * is false. The flipped flag is read and toggled by the card click listener, and it picks which
 * animation pair runs and whether the hotline can be tapped.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratavex.R;
import com.dratavex.adapter.VipShopAdapter;
import com.dratavex.animation.Rotate3dAnimation;
import com.dratavex.entity.MyVipEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class VipShopActivity extends Activity implements AbsListView.OnScrollListener {

    LinearLayout frontLayout;
    RelativeLayout backLayout;
    View loadingView;

    PullToRefreshListView refreshListView;
    ListView listView;
    View footerView;
    ProgressBar footerProgress;

    private Rotate3dAnimation frontAnim, frontAnimOut, backAnim, backAnimOut;
    private ViewFlipper flipper;

    UserPreferences session;

    TextView cardNumberView;
    private TextView nameView, addressView, phoneView;
    protected TextView titleView;
    private ImageButton backButton;
    private RelativeLayout cardTopLayout;

    /**
     * Index of the first visible row and the top pixel of the first on-screen child, recorded by
     * the scroll callbacks.
     */
    int firstVisibleItem;
    int listTop;
    boolean isLoadingMore;
    List<MyVipEntity> vipList = null;

    /**
     * 点击卡背面的热线号码时弹出的拨打电话提示框
     */
    private MessageDialog callDialog;
    /**
     * Page number sent by loadNextPage; it starts at 1, while the first load sends 0.
     */
    int page = 1;
    /**
     * When true, the next card click uses the first animation pair and makes the hotline
     * clickable; every click toggles it.
     */
    public boolean flipped = true;

    VipShopAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_shop_main);
        session = UserPreferences.getInstance(this);
        // The header and list must exist before initFlipAnimations runs, because it reads
        // cardTopLayout, flipper and listView.
        setupHeader();
        initFlipAnimations();
        loadFirstPage();
        // Shows the pull-to-refresh indicator while the first-page request is pending.
        refreshListView.setRefreshing(true);
    }

    private void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.vipshop_lv_header, null);
        cardTopLayout = (RelativeLayout) header
                .findViewById(R.id.cardowner_top_rl);
        // The height is the display width divided by 1.5, so a display 1080 px wide gives 720 px.
        setViewHeightRatio(cardTopLayout, 1.5);// 顶部固定宽高比
        flipper = (ViewFlipper) header.findViewById(R.id.vp);
        frontLayout = (LinearLayout) header.findViewById(R.id.front_ll);
        backLayout = (RelativeLayout) header.findViewById(R.id.back_ll);
        // Both faces get the same size, so the flip swaps two views of equal size.
        sizeCardView(frontLayout);
        sizeCardView(backLayout);
        frontLayout.setOnClickListener(new FlipClickListener());
        backLayout.setOnClickListener(new FlipClickListener());

        // 政务热线
        phoneView = (TextView) header.findViewById(R.id.card_s_tcl);
        String govPhone = session.getGovPhone();
        // A ten-character number is split 4-3-3, so 0123456789 shows as 0123-456-789; any other
        // length is shown unchanged.
        if (govPhone.length() == 10) {
            String areaCode = govPhone.substring(0, 4);
            String middlePart = govPhone.substring(4, 7);
            String lastPart = govPhone.substring(7, 10);
            phoneView.setText(areaCode + "-" + middlePart + "-" + lastPart);
        } else {
            phoneView.setText(govPhone);
        }
        phoneView.setOnClickListener(new HeaderClickListener());
        cardNumberView = (TextView) header.findViewById(R.id.card_number);
        addressView = (TextView) header.findViewById(R.id.card_s_address);
        nameView = (TextView) header.findViewById(R.id.card_s_name);

        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        String title = null;
        // Reading and showing the title is wrapped so that a failure only prints a stack trace and
        // leaves the title as laid out.
        try {
            title = getIntent().getStringExtra("title");
            titleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        backButton.setOnClickListener(new HeaderClickListener());
        loadingView = findViewById(R.id.linearLayout_loading);
        // The loading view is made visible only when a network is available; otherwise it keeps
        // the visibility set in the layout.
        showLoadingIfConnected();
        refreshListView = (PullToRefreshListView) findViewById(R.id.vip_lv);
        listView = refreshListView.getRefreshableView();
        // The header and footer are added before any adapter is set, which older ListView versions
        // require; setAdapter(null) leaves the list showing only those two rows.
        listView.addHeaderView(header);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.footer_loading_layout, null);

        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        listView.setAdapter(null);
        listView.setOnScrollListener(this);

    }

    private void showLoadingIfConnected() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void initFlipAnimations() {
        // The pivot is the horizontal centre of the screen and the vertical middle of the card's
        // top area plus 3 px.
        float centerX = getWindowManager().getDefaultDisplay().getWidth() / 2f;
        float centerY = cardTopLayout.getHeight() / 2f + 3f;
        System.out.println("x=" + centerX + "y=" + centerY);
        // 前面出现的动画
        frontAnim = new Rotate3dAnimation(-90, 0, centerX, centerY, 0.0f, false);
        // Each face change pairs a 500 ms out rotation with an in rotation delayed by 500 ms, so
        // the leaving face turns edge-on before the arriving face turns back from edge-on.
        frontAnim.setDuration(500);
        frontAnim.setStartOffset(500);
        frontAnim.setFillAfter(true);
        frontAnim.setInterpolator(new AccelerateInterpolator());

        // 向后翻转动画
        frontAnimOut = new Rotate3dAnimation(0, 90, centerX, centerY, 0.0f,
                false);
        frontAnimOut.setDuration(500);
        frontAnimOut.setFillAfter(true);
        frontAnimOut.setInterpolator(new AccelerateInterpolator());

        // 后面翻转
        backAnim = new Rotate3dAnimation(90, 0, centerX, centerY, 0.0f, false);
        // The second pair turns the other way, 90 to 0 in and 0 to -90 out, so alternate clicks
        // rotate in opposite directions.
        backAnim.setDuration(500);
        backAnim.setStartOffset(500);
        backAnim.setFillAfter(true);
        backAnim.setInterpolator(new AccelerateInterpolator());

        // 向后翻转
        backAnimOut = new Rotate3dAnimation(0, -90, centerX, centerY, 0.0f,
                false);
        backAnimOut.setDuration(500);
        backAnimOut.setFillAfter(true);
        backAnimOut.setInterpolator(new AccelerateInterpolator());

        // The first pair is installed as the default; FlipClickListener installs the matching pair
        // again before every showNext.
        flipper.setInAnimation(frontAnim);
        flipper.setOutAnimation(frontAnimOut);
        frontAnim.setAnimationListener(new VipShopAnimationListener(this));
        backAnim.setAnimationListener(new BackFlipListener(this));

        listView.setOnItemClickListener(new VipShopItemClickListener(this));
        refreshListView
                .setOnRefreshListener(new VipShopRefreshListener(this));

    }

    /**
     * 加载首页
     *
     */
    final void loadFirstPage() {
        // The first page is requested as a hard-coded 0 and answered by VipShopDataHandler, which
        // is separate from the load-more handler.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", session.getMid2() + "");
        params.put("eid", session.getEstateId() + "");
        params.put("page", "0");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MyVip, params,
                new VipShopDataHandler(this));
    }

    private void loadNextPage() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", session.getEstateId() + "");
        params.put("mid", session.getMid2() + "");
        // Sends the page field as text, so page 1 becomes "1".
        params.put("page", page + "");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MyVip, params,
                new VipShopLoadMoreHandler(this));
    }

    /**
     * 显示拨打电话对话框
     *
     */
    private void showCallDialog() {
        // One dialog instance is reused, and its title, message and buttons are set again on every
        // call, so the message always shows the current formatted hotline text.
        if (callDialog == null) {
            callDialog = new MessageDialog(this);
        }
        callDialog.setTitle("拨打服务热线");
        callDialog.setMessage(phoneView.getText().toString());
        callDialog.setButtons("取消", "拨打", new VipShopCallDialogListener(
                this));
        callDialog.create().show();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // When scrolling stops, the top of the first on-screen child is kept in listTop; a
            // null child leaves listTop unchanged.
            ViewGroup itemLayout = (ViewGroup) listView.getChildAt(0);
            if (itemLayout != null) {
                listTop = itemLayout.getTop();
            }

            // getCount includes the header and footer, so this fires once the footer row is the
            // last visible row, and only when isLoadingMore is false.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && !isLoadingMore) {
                loadNextPage();
            }
        }
    }

    /**
     * Keeps only the ASCII digits 0-9 in order, so "0123-456-789" gives "0123456789", and an empty
     * string gives an empty string.
     */
    protected String extractDigits(String str) {
        char[] ch = str.toCharArray();
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < ch.length; i++) {
            if ((ch[i] >= '0') && (ch[i] <= '9')) {
                buff.append(ch[i]);
            }
        }
        return buff.toString();
    }

    private void setViewHeightRatio(View view, double ratio) {
        ViewGroup.LayoutParams ll = view.getLayoutParams();
        ll.height = (int) (session.getDisplayWidth() / ratio);
        view.setLayoutParams(ll);
    }

    /**
     * The width is the display width minus 53.3 dp in pixels, and the height is that width divided
     * by 1.667; with width 1080 and density 3 the margin truncates from 159.9 to 159, giving 921
     * by 552.
     */
    private void sizeCardView(View cardView) {
        ViewGroup.LayoutParams ll = cardView.getLayoutParams();
        ll.width = session.getDisplayWidth()
                - (int) (session.getDisplayDensity() * 53.3);
        ll.height = (int) (ll.width / 1.667);
        cardView.setLayoutParams(ll);
    }

    /**
     * Each click swaps faces with showNext, alternating between the first and second animation
     * pairs; the first click makes the hotline clickable, the next makes it unclickable, and so
     * on.
     */
    class FlipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 设置进入和出去的动画，注意：out的动画和in 的动画应该是对应的
            if (flipped) {
                flipper.setInAnimation(frontAnim);
                flipper.setOutAnimation(frontAnimOut);
                flipper.showNext();
                phoneView.setClickable(true);
                flipped = false;
            } else {
                flipper.setInAnimation(backAnim);
                flipper.setOutAnimation(backAnimOut);
                flipper.showNext();
                phoneView.setClickable(false);
                flipped = true;
            }
        }
    }

    /**
     * Shared by the back button and the hotline; it dispatches on view id, either finishing the
     * screen or opening the call dialog.
     */
    class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imageButton_titleBarLeft:
                    finish();
                    break;
                case R.id.card_s_tcl:
                    // 拨打电话
                    showCallDialog();
                    break;
                default:
                    break;
            }
        }

    }

}
