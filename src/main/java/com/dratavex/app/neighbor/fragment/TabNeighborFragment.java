/*
 * Hosts the neighborhood tab: a pager that cannot be swiped, with a handpick page at index 0 and a
 * circle page at index 1, switched by two buttons. The title-bar buttons open the neighbor list or
 * the publish screen when LoginUtil.ensureLoggedIn returns false. A successful publish result
 * switches to the circle page and reloads it. A hint popup is shown to users whose
 * first-enter-circle flag is 0 until its button sets the flag, and other screens call the public
 * methods to reset or reload pages, open a post or toggle the header layout.
 */
package com.dratavex.app.neighbor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dratavex.R;
import com.dratavex.app.NeighborSearchActivity;
import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.PublishInfoActivity;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.neighbor.MyNeighborActivity;
import com.dratavex.app.neighbor.adapter.NeighborFragmentAdapter;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.NotMoveViewPager;

import java.util.ArrayList;

/**
 * 邻里圈
 */
public class TabNeighborFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the publish screen; onActivityResult matches it to switch to the circle
     * page after a successful post.
     */
    private final static int REQUEST_CODE_PUBLISH = 10;
    private View handpickView;
    private NotMoveViewPager viewPager;
    private Button handpickButton;
    private Button circleButton;
    /**
     * Button currently highlighted; selectTab resets its colors before highlighting the next one.
     */
    private View selectedTab;
    private View rootView;
    private View circleAndHandpickView;
    private HandpickFragment handpickFragment;
    private CircleFragment circleFragment;
    private View titleBarRightView;
    /**
     * Created on the first showTopMenu call and reused after that.
     */
    private PopupWindow menuPopup;
    /**
     * Package-private so HintDialogClickListener can dismiss it; it stays null until showHintPopup
     * first shows it.
     */
    PopupWindow hintPopup;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_neighbor, null);
        UmengStatistics.recordEventWithLabel(getActivity(), "V50_Neighborhood",
                "0");
        // Loaded before the views so that click handlers can read the first-enter-circle flag from
        // it.
        userInfo = UserPreferences.getInstance(getActivity());
        initViews(rootView);
        return rootView;
    }

    private void initViews(final View view) {

        handpickView = findViewIn(view, R.id.view_handpick);

        circleAndHandpickView = findViewIn(view, R.id.view_circleAndHandpick);
        viewPager = (NotMoveViewPager) findViewIn(view, R.id.viewPager);
        handpickButton = (Button) findViewIn(view, R.id.button_handpick);
        handpickButton.setOnClickListener(this);
        // selectedTab is set beforehand, so selectTab takes its else branch and turns the handpick
        // button red before highlighting that same button again.
        selectedTab = handpickButton;
        selectTab(handpickButton, 0);
        // ViewPager取消滑动
        viewPager.setPagerMoving(false);
        // The order in createPageFragments defines the pager indexes used throughout: 0 is
        // handpick and 1 is circle.
        viewPager.setAdapter(new NeighborFragmentAdapter(getChildFragmentManager(), createPageFragments()));

        circleButton = (Button) findViewIn(view, R.id.button_circle);
        circleButton.setOnClickListener(this);
        titleBarRightView = findViewIn(view, R.id.imageButton_titleBarRight);
        titleBarRightView.setOnClickListener(this);
        findViewIn(view, R.id.imageButton_titleBarLeft).setOnClickListener(
                this);
    }

    private ArrayList<Fragment> createPageFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        handpickFragment = new HandpickFragment();
        fragments.add(handpickFragment);
        circleFragment = new CircleFragment();
        fragments.add(circleFragment);
        return fragments;
    }

    /**
     * Registers this tab with the circle page only while the first-enter-circle flag is 0;
     * CircleResponseHandler calls showHintPopup on its parentTabFragment.
     */
    public void refreshCircleList() {
        if (userInfo.getFirstEnterCircle() == 0) {
            circleFragment.setParentTab(this);
        }
    }

    public void showHintPopup() {
        if (userInfo.getFirstEnterCircle() == 0) {
            View contentView = View.inflate(hostActivity, R.layout.dialog_hint, null);
            Button hintButton = (Button) contentView.findViewById(R.id.button_hint);
            // A full-screen popup anchored below the right title button; a new one is built on
            // each call while the flag stays 0.
            hintPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hintPopup.setContentView(contentView);
            hintPopup.showAsDropDown(titleBarRightView);
            hintButton.setOnClickListener(new HintDialogClickListener(this));
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imageButton_titleBarLeft:
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
                // ensureLoggedIn returning false is the branch that opens the screen, and the same
                // check guards publish and search.
                if (!LoginUtil.ensureLoggedIn(hostActivity)) {
                    Intent toNeighbor = new Intent(hostActivity,
                            MyNeighborActivity.class);
                    // The extra carries the string resource id, not the text.
                    toNeighbor.putExtra("title", R.string.my_neighbor);
                    startActivity(toNeighbor);
                }
                break;

            case R.id.imageButton_titleBarRight:
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
                if (!LoginUtil.ensureLoggedIn(hostActivity)) {
                    final Intent toActivity = new Intent(hostActivity,
                            PublishInfoActivity.class);
                    startActivityForResult(toActivity, REQUEST_CODE_PUBLISH);
                }
                break;

            case R.id.button_handpick:
                selectTab(view, 0);
                handpickFragment.loadFirstPage();
                if (hintPopup != null && hintPopup.isShowing()) {
                    hintPopup.dismiss();
                }
                break;

            case R.id.button_circle:
                selectTab(view, 1);
                circleFragment.loadFirstTime();
                // After the circle page starts its first load, this tab is handed to it as parent
                // if the hint is still pending.
                refreshCircleList();
                break;

            // Search is reached from the menu built in showTopMenu, which registers this class as
            // the listener for its items.
            case R.id.textView_searchNeighbor:
                if (!LoginUtil.ensureLoggedIn(hostActivity)) {
                    Intent toSearch = new Intent(hostActivity, NeighborSearchActivity.class);
                    startActivity(toSearch);
                    // menuPopup is non-null here because this case only fires from a view inside
                    // it.
                    menuPopup.dismiss();
                    if (hintPopup != null && hintPopup.isShowing()) {
                        hintPopup.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the previous tab's text red, highlights the given button in white and moves the pager;
     * for example, (circleButton, 1) shows the circle page.
     */
    private void selectTab(final View view, final int position) {
        if (this.selectedTab == null) {
            this.selectedTab = view;
        } else {
            this.selectedTab.setSelected(false);
            ((Button) this.selectedTab).setTextColor(getResources().getColor(R.color.common_red));
        }
        ((Button) view).setTextColor(Color.parseColor("#ffffff"));
        view.setSelected(true);
        this.selectedTab = view;
        this.viewPager.setCurrentItem(position);
    }

    private void showTopMenu(final View anchor) {
        if (this.menuPopup == null) {
            final View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.tab_home_top_menu, null);
            view.findViewById(R.id.textView_sendPost).setOnClickListener(this);
            view.findViewById(R.id.textView_searchNeighbor).setOnClickListener(
                    this);

            final int width = (int) getResources().getDimension(
                    R.dimen.tab_home_top_menu_width);
            final int height = (int) getResources().getDimension(
                    R.dimen.tab_home_top_menu_height);
            this.menuPopup = new PopupWindow(view, width, height);
            this.menuPopup.setFocusable(true);
            this.menuPopup.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, a background lets touches outside the
            // menu dismiss it.
            this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
            this.menuPopup.update();
        }
        // Shown just below the anchor, raised by 5 pixels.
        this.menuPopup.showAsDropDown(anchor, 0, -5);
    }

    /**
     * Marks both pages as not loaded without fetching anything; skipped when the fragment is not
     * attached to an activity.
     */
    public void refreshPages() {
        if (getActivity() != null) {
            if (circleFragment != null) {
                circleFragment.resetLoaded();
            }
            if (handpickFragment != null) {
                handpickFragment.markNotLoaded();
            }
        }
    }

    /**
     * Reloads whichever page the pager shows: index 0 loads handpick and any other index loads
     * circle.
     */
    public void refreshCurrentPage() {
        int currentPage = viewPager.getCurrentItem();
        if (currentPage == 0) {
            handpickFragment.loadFirstPage();
        } else {
            circleFragment.loadFirstTime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the circle page first, whatever its request code.
        if (circleFragment != null) {
            circleFragment.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_CODE_PUBLISH:
                // Only a result carrying success=true switches to circle, forces a reload and then
                // selects the type named by DATA_KEY.
                if (data != null
                        && data.getBooleanExtra("success", false) == true) {
                    viewPager.setCurrentItem(1);
                    selectTab(circleButton, 1);
                    circleFragment.resetLoaded();
                    circleFragment.loadFirstTime();
                    String type = data.getStringExtra("DATA_KEY");
                    circleFragment.selectTypeByName(type);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-blank id opens that post. Otherwise handpicks are reloaded from page 0 and the
     * handpick tab is selected, and any exception is printed and swallowed.
     */
    public void openPostDetail(String id) {
        try {
            if (!CommonUtils.isBlank(id)) {
                Intent intent = new Intent(hostActivity, PostDetailActivity.class);
                intent.putExtra("id", id);
                hostActivity.startActivity(intent);
            } else if (handpickFragment != null) {
                handpickFragment.page = 0;
                handpickFragment.loadHandpicks(true);
                if (handpickButton != null) {
                    selectTab(handpickButton, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached home module setting: a null or "1" value shows both tabs and the publish
     * button, while any other value shows only the handpick header and forces the handpick tab.
     * With no cached module, nothing changes.
     */
    public void updateHeaderVisibility() {
        HomeModuleResponseEntity homeModuleResponse = CacheStore.getInstance(getActivity()).getTabHomeModule();
        if (homeModuleResponse != null) {
            String is_openFd = homeModuleResponse.getIs_openHd();
            if (is_openFd == null || is_openFd.equals("1")) {
                handpickView.setVisibility(View.GONE);
                circleAndHandpickView.setVisibility(View.VISIBLE);
                titleBarRightView.setVisibility(View.VISIBLE);
            } else {
                handpickView.setVisibility(View.VISIBLE);
                circleAndHandpickView.setVisibility(View.GONE);
                titleBarRightView.setVisibility(View.GONE);
                selectTab(handpickButton, 0);
            }
        }
    }

}
