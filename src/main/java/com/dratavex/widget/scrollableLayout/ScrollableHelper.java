/*
 * Tells whether the current scrollable view is scrolled to its top, and passes a fling velocity on
 * to it. A container registers a supplier through setScrollableView or its two aliases. isTop and
 * fling ask that supplier for the view on every call, so it may return a different view over time.
 * isTop covers AdapterView, ScrollView, RecyclerView and WebView; fling covers AbsListView,
 * ScrollView, RecyclerView and WebView and ignores other views.
 */
package com.dratavex.widget.scrollableLayout;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * 判断可滚动View是否到达顶部，并把fling传递给它
 */
public class ScrollableHelper {

    /**
     * Supplies the view to test and fling; it may return null.
     */
    public interface ScrollableView {
        View getScrollableView();
    }

    private ScrollableView scrollableView;

    /**
     * Read once per instance; fling compares it with API level 21.
     */
    private int sdkVersion = android.os.Build.VERSION.SDK_INT;

    /**
     * A fragment or page that holds the scrollable view; some screens hand it over under this type.
     */
    public interface ScrollableContainer extends ScrollableView {
    }

    public void setScrollableView(ScrollableView scrollableView) {
        this.scrollableView = scrollableView;
    }

    // setScrollableView under the names the shop screens use.
    public void setCurrentScrollable(ScrollableView scrollableView) {
        setScrollableView(scrollableView);
    }

    public void setCurrentScrollableContainer(ScrollableView scrollableView) {
        setScrollableView(scrollableView);
    }

    /**
     * 获取当前可滚动的View
     */
    private View findScrollableView() {
        // A missing supplier and a supplier returning null are handled the same way.
        View view = scrollableView == null ? null : scrollableView.getScrollableView();
        return view;
    }

    /**
     * 判断顶部是否到了
     *
     * @return True if top of the page is visible.
     */
    public boolean isTop() {
        boolean result = false;
        View scrollableView = findScrollableView();
        if (scrollableView == null) {

            Log.e("异常异常异常异常 --------", "ScrollableHelper isTop 77 ");

            // No view counts as being at the top.
            result = true;
        } else if (scrollableView instanceof AdapterView<?>) {
            AdapterView<?> adapterView = (AdapterView<?>) scrollableView;
            result = isAdapterViewTop(adapterView);
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            result = isScrollViewTop(scrollView);

        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            result = isRecyclerViewTop(recyclerView);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            result = isWebViewTop(webView);
        } else {
            // Any other view type is an error. The check order matters: AdapterView is tested
            // first, so list views never reach the later branches.
            throw new IllegalStateException(
                    "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    /**
     * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can report the top; any
     * other manager gives false. No child means no content and counts as top; otherwise position 0
     * must be first and its top edge must be at y 0.
     */
    public static boolean isRecyclerViewTop(RecyclerView view) {
        if (view != null) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();

            if (manager instanceof LinearLayoutManager) {
                final int firstVisibleItem = ((LinearLayoutManager) manager)
                        .findFirstVisibleItemPosition();
                final View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView == null
                        || (firstVisibleItem == 0 && firstVisibleItemView != null && firstVisibleItemView
                        .getTop() == 0)) {// null = 无内容
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as for RecyclerView: an empty view, or first position 0 with its child's top at 0,
     * counts as top.
     */
    private static boolean isAdapterViewTop(AdapterView<?> adapterView) {
        boolean result = false;
        if (adapterView != null) {
            final int firstVisibleItem = adapterView.getFirstVisiblePosition();
            final View firstVisibleItemView = adapterView.getChildAt(0);
            if (firstVisibleItemView == null
                    || (firstVisibleItem == 0
                    && firstVisibleItemView != null && firstVisibleItemView
                    .getTop() == 0)) {// null=无内容
                result = true;

            }
        }
        return result;
    }

    /**
     * Any scrollY of 0 or less counts as top.
     */
    private static boolean isScrollViewTop(ScrollView scrollView) {
        return (scrollView != null && scrollView.getScrollY() <= 0);

    }

    private static boolean isWebViewTop(WebView scrollView) {
        return (scrollView != null && scrollView.getScrollY() <= 0);

    }

    /**
     * AbsListView.fling needs API 21 (Lollipop). Older versions fall back to
     * smoothScrollBy(offset, sur), which scrolls offset pixels over sur milliseconds. RecyclerView
     * and WebView get the velocity on the vertical axis only. A null or unsupported view is
     * ignored.
     */
    @SuppressLint("NewApi")
    public void fling(int velocity, int offset, int sur) {
        View scrollableView = findScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocity);
            } else {
                absListView.smoothScrollBy(offset, sur);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocity);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            recyclerView.fling(0, velocity);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocity);
        }
    }

}
