/*
 * Adds header views before the data rows and footer views after them, in one position space:
 * headers, then items, then footers. Each added header or footer gets its own view type, and that
 * type is also the key used to find its View when a holder is created. Data rows keep the default
 * type 0 and are inflated from the layout id. Positions are shifted by the header count before
 * they reach the base class. On grids and staggered grids, headers and footers are stretched
 * across the full row.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @describe 添加头部和脚布局的Adapter,注意,Header ，Footer 不是Item，只是添加进去的View
 */
public abstract class HeaderAndFooterAdapter<T> extends BaseListAdapter<T> {

  /**
   * The first header gets type 1000, the second 1001, and the first footer 1500.
   */
  private static final int HEADER_VIEW_TYPE_BASE = 1000;
  private static final int FOOTER_VIEW_TYPE_BASE = 1500;

  /**
   * Keyed by view type; keys grow in the order views are added, so keyAt(i) is the i-th view
   * added.
   */
  SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
  SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
  /**
   * This is the same list object the base class holds, so edits made through BaseListAdapter's
   * methods change this count too.
   */
  private List<T> items;

  public HeaderAndFooterAdapter(int layoutId, List<T> items) {
    super(layoutId,items);
    // 数据源
    this.items = items;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CommonViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    // The base onViewAttachedToWindow also runs, inside setFullSpanIfHeaderOrFooter.
    setFullSpanIfHeaderOrFooter((CommonViewHolder) holder);
  }

  @Override
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // 根据viewType去取头部和尾部View
    int position = viewType;
    CommonViewHolder holder;
     // For extra rows, viewType is a key of headerViews or footerViews; any other type falls
     // through to inflating the item layout.
     if (headerViews.get(position) != null) {
      // 头部视图
      holder = new CommonViewHolder(headerViews.get(position));
    } else if (footerViews.get(position) != null) {
      // 尾部视图
      holder = new CommonViewHolder(footerViews.get(position));
     } else {
      // 普通布局
      holder = super.createItemViewHolder(parent, viewType);
    }
    return holder;
  }

  @Override
  public void bindViewHolder(CommonViewHolder holder, int position) {
    // 如果position是头部或尾部时，就不设置数据
    if (isHeaderPosition(position) || isFooterPosition(position)) {
      return;
    } else {
      // Example: with 2 headers, adapter position 5 binds data index 3.
      super.bindViewHolder(holder, position - headerViews.size());
    }
  }

  @Override
  public int getItemCount() {
    return headerViews.size() + items.size() + footerViews.size();
  }

  /** 根据position 去获取viewType*/
  @Override
  public int getItemViewType(int position) {
    int viewType;

    // Example with 1 header, 3 items and 1 footer (count 5): position 0 gives 1000, positions 1 to
    // 3 give the item type, and position 4 gives footerViews.keyAt(4 - 1 - 3 = 0), which is 1500.
    if (isHeaderPosition(position)) {
      // 头部布局
      viewType = headerViews.keyAt(position);
    } else if (isFooterPosition(position)) {
      // 底部布局
      int footerPosition = position - headerViews.size() - items.size();
      viewType = footerViews.keyAt(footerPosition);
    } else {
      // 普通布局
      viewType = super.getItemViewType(position - headerViews.size());
    }
    return viewType;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The layout manager is read only at attach time, so a manager set after the adapter gets no
    // span lookup.
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

    if (manager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      // 保存旧的SpanSizeLookup
      final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
      // 设置新的SpanSizeLookup
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        // Wraps the previous lookup rather than replacing it; item rows keep its span sizes and
        // are passed the unshifted adapter position.
        @Override
        public int getSpanSize(int position) {
          // 如果是头部或尾部 则在 Size = spanCount 即独占一行（一行要等分spanCount个格子）
          boolean isHeaderOrFooter = isHeaderPosition(position) || isFooterPosition(position);
          // With spanCount 3, a header or footer returns 3 and fills its row alone.
          return isHeaderOrFooter ? ((GridLayoutManager) manager).getSpanCount() : oldLookup.getSpanSize(position);
        }
      });
      //设置SpanSizeLookup后，把spanCount 重新赋值 给manager
      gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
    }
  }

  /** 当一个View被加入到Window中的时候被回调*/
  public void setFullSpanIfHeaderOrFooter(CommonViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    int position = holder.getLayoutPosition();
    if (isHeaderPosition(position) || isFooterPosition(position)) {
      // 瀑布流中头部和尾部全占一行
      ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
      // Only staggered grid layout params have setFullSpan; views in other layouts are left as
      // they are.
      if (params == null || !(params instanceof StaggeredGridLayoutManager.LayoutParams)) {
        // 不是瀑布流则不处理
        return;
      }
      StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
      p.setFullSpan(true);
    }
  }

  /** 根据position 判断是否为 头部布局*/
  private boolean isHeaderPosition(int position) {
    return position < headerViews.size();
  }
  /** 根据position 判断是否为 底部布局*/
  private boolean isFooterPosition(int position) {
    int lastPosition = headerViews.size() + items.size();
    return position >= lastPosition;
  }

  /**
   * These methods turn a data index into an adapter position; with 2 headers, removing data index
   * 3 announces position 5.
   */
  public void notifyItemRemovedOffset(int position) {
    super.notifyItemRemoved(getHeaderCount() + position);
  }

  public void notifyItemRangeRemovedOffset(int positionStart, int itemCount) {
    super.notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
  }

  public void notifyItemRangeChangedOffset(int positionStart, int itemCount) {
    super.notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
  }

  public void notifyItemChangedOffset(int position) {
    super.notifyItemChanged(getHeaderCount() + position);
  }

  public void addHeaderView(View headerView) {
    // Nothing is notified here, so a header added after the list is shown appears only once the
    // adapter is notified.
    headerViews.put(headerViews.size() + HEADER_VIEW_TYPE_BASE, headerView);
  }

  public void addFooterView(View footerView) {
    footerViews.put(footerViews.size() + FOOTER_VIEW_TYPE_BASE, footerView);
  }

  public int getHeaderCount() {
    return headerViews.size();
  }

  public int getFooterCount() {
    return footerViews.size();
  }


}
