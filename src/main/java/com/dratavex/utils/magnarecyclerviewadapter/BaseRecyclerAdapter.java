/*
 * Inflates every row from the one layout id given to the constructor and wraps it in a
 * RecyclerViewHolder. The base class's convert call is then routed to convertItem with the holder
 * already cast, so a subclass overrides convertItem and can chain the holder's setters.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseListAdapter whose rows use RecyclerViewHolder. Subclasses bind a row either in convert or
 * in convertItem.
 */
public class BaseRecyclerAdapter<T> extends BaseListAdapter<T> {

  /**
   * Kept here as well as passed to super, because createItemViewHolder inflates with it.
   */
  private final int layoutId;

  public BaseRecyclerAdapter(int layoutId, List<T> data) {
    super(layoutId, data);
    this.layoutId = layoutId;
  }

  @Override
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Passing parent with attachToRoot false gives the row the parent's layout params without
    // adding it; the RecyclerView adds the row itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new RecyclerViewHolder(itemView);
  }

  @Override
  public void convert(CommonViewHolder holder, T item, int position) {
    // The cast holds only for holders made by createItemViewHolder; an override that returns
    // another CommonViewHolder makes this throw ClassCastException.
    convertItem((RecyclerViewHolder) holder, item, position);
  }

  /** 把 item 的数据填到该行（用 RecyclerViewHolder 的写法） */
  public void convertItem(RecyclerViewHolder holder, T item, int position) {
  }
}
