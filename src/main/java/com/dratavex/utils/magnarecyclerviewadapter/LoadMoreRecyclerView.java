/*
 * RecyclerView that adds a progress footer and asks a listener for more data when scrolling stops
 * with the last row fully visible. setAdapter accepts only a HeaderAndFooterAdapter and adds the
 * inflated footer after any footers it already has. onScrollStateChanged checks the last row and
 * shows the progress bar before calling onLoadMore. Once new items are in the list,
 * onLoadMoreComplete hides the bar and announces the inserted range, which lies before the
 * footers.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dratavex.R;

/**
 * @describe 加载更多的RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {

  private Context context;
  public OnLoadMoreListener loadMoreListener;
  private HeaderAndFooterAdapter headerFooterAdapter;
  private View footerView;
  /**
   * Set only in setAdapter, yet the load trigger, onLoadMoreComplete and hideLoadingView use it,
   * so setAdapter must have run first.
   */
  private ProgressBar progressBar;


  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public LoadMoreRecyclerView(Context context) {
    this(context, null);
  }

  public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setContext(context);
  }

  private void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void setAdapter(Adapter adapter) {
    if (adapter instanceof HeaderAndFooterAdapter) {
      headerFooterAdapter = (HeaderAndFooterAdapter) adapter;
      // Inflated without a parent, so the layout_ attributes on the layout's root are not applied.
      // Each call adds one more footer to the given adapter.
      footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more,null);
      progressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
      headerFooterAdapter.addFooterView(footerView);
      super.setAdapter(adapter);
    } else {
      throw new RuntimeException("必须使用 HeaderAndFooterAdapter 设置adapter");
    }
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Only the change to idle is handled, so the check runs once per scroll, not on every frame.
    if (state != SCROLL_STATE_IDLE)
      return;
    LayoutManager manager = getLayoutManager();
    int lastVisibleItemPosition;
    if (manager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
      // Staggered grids report one last position per span, and the largest stands for the list;
      // for example, [18, 19] gives 19.
      int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
      lastVisibleItemPosition = findMaxPosition(lastPositions);
    } else if (manager instanceof GridLayoutManager) {
      lastVisibleItemPosition = ((GridLayoutManager) manager).findLastCompletelyVisibleItemPosition();
    } else {
      // Any layout manager other than the two grid types is cast to LinearLayoutManager here.
      lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
    }
    // getItemCount includes headers and the footer. With 1 header, 20 items and the footer (22
    // rows), loading starts when position 21, the footer, is completely visible.
    if (lastVisibleItemPosition >= manager.getItemCount() - 1) {
      // Nothing here tracks a load in progress, so every stop at the end calls onLoadMore again.
      if (loadMoreListener != null) {
        // 设置正在加载更多
        progressBar.setVisibility(View.VISIBLE);
        loadMoreListener.onLoadMore();
      }
    }
  }

  /** 加载完毕通知适配器*/
  public void onLoadMoreComplete(int oldDataSize, int LoadMoreDataSize) {
    // 隐藏加载图标
    progressBar.setVisibility(View.INVISIBLE);
    // The inserted range starts after the headers and the old items. With one header,
    // oldDataSize 20 and 5 new items, positions 21 to 25 are announced.
    headerFooterAdapter.notifyItemRangeInserted(headerFooterAdapter.getHeaderCount() + oldDataSize, LoadMoreDataSize);
  }

  /**
   * Unlike onLoadMoreComplete, this only hides the bar and announces no inserted rows.
   */
  public void hideLoadingView() {
    progressBar.setVisibility(View.INVISIBLE);
  }

  /** 设置加载更多监听*/
  public void setLoadMoreCallBack(OnLoadMoreListener onLoadMoreListener){
    this.loadMoreListener = onLoadMoreListener;
  }

  private int findMaxPosition(int[] positions) {
    // Needs at least one entry; a staggered grid's span count supplies that.
    int max = positions[0];
    for (int value : positions) {
      max = value > max ? value : max;
    }
    return max;
  }

}
