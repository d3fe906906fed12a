/*
 * Adapter for rows that can use different layouts. An ItemTypeSupport maps each item to a view
 * type and each view type to a layout id, and createItemViewHolder inflates that layout into a
 * CommonViewHolder. Binding passes the item at that position to the subclass's convert.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @describe 普通添加普通Item项目的Adapter
 * 这种Adapter只为了给Item布局，ViewHolder  提供可复用性
 */

public abstract class ItemAdapter<T> extends RecyclerView.Adapter {

  /**
   * Held by reference; nothing here edits it, so the owner changes the list and sends
   * notifications.
   */
  private List<T> items;    //数据源，一般为list
  private ItemTypeSupport<T> typeSupport;

  /**
   * typeSupport may be null. In that case, every item gets the default view type, and the
   * subclass overrides createItemViewHolder to give its layout.
   */
  public ItemAdapter(List<T> items, ItemTypeSupport<T> typeSupport) {
    this.items = items;
    this.typeSupport = typeSupport;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CommonViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent,viewType);
  }

  /** 在子类中复写，为Item项目设置具体内容
   */
  public abstract void convert(CommonViewHolder holder, T item, int position);


  /** 提供一个ViewHolder，子类可复写创建不同的ViewHolder
   * */
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    int layoutId;
    if (typeSupport != null)
      layoutId = typeSupport.getLayoutId(viewType);
    else
      layoutId = -1;
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new CommonViewHolder(itemView);
  }

  /** 将子View进行数据绑定*/
  public void bindViewHolder(CommonViewHolder holder, int position) {
    // Unlike BaseListAdapter.getItem, there is no range check; a position outside the list throws
    // from List.get.
    convert(holder, items.get(position), position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (typeSupport != null)
      return typeSupport.getItemViewType(position, items.get(position));
    return super.getItemViewType(position);
  }
}
