/*
 * Single-layout RecyclerView adapter base. Every row is inflated from one layout id into a
 * CommonViewHolder. Binding passes the holder, the item at that position and the position to the
 * subclass's convert. The caller's list is kept by reference and edited in place, so it must be
 * mutable, and changes made to it elsewhere show up here. Each editing method ends with
 * notifyDataSetChanged, which rebinds every visible row instead of animating one change.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
@describe 用来替代普通Adapter，为了业务代码简洁。
整体思想：给予ViewHolder 和Adapter 可复用性和封闭性。
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

  private int layoutId;    //Item项目的布局
  private List<T>  data;   //数据源

  /**
   * Leaves layoutId zero and data null, while getItemCount and the list methods all read data.
   */
  public BaseListAdapter() {
  }

  public BaseListAdapter(int layoutId, List<T>  data) {
    this.layoutId = layoutId;
    this.data = data;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createItemViewHolder returns a CommonViewHolder.
    bindViewHolder((CommonViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent,viewType);
  }

  /** 方法表示在CommonViewHolder中设置子View具体内容等
   */
  abstract public void convert(CommonViewHolder holder, T item, int position);

  /** 提供一个ViewHolder 和 一个Item的布局，子类可复写 */
  public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new CommonViewHolder(itemView);
  }

  /** 将子View进行数据绑定*/
  public void bindViewHolder(CommonViewHolder holder, int position) {
    convert(holder, getItem(position), position);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /** 根据position 去取 T*/
  public T getItem(int position) {
    // A position at or past the end gives null instead of throwing; a negative one still reaches
    // List.get.
    return position >= data.size() ? null : data.get(position);
  }

  public void addItem(T t) {
    data.add(t);
    notifyDataSetChanged();
  }

  public void addItems(List<T> list) {
    data.addAll(list);
    notifyDataSetChanged();
  }

  public void replaceItem(T oldItem, T newItem) {
    // indexOf matches with equals and takes the first match; when oldItem is absent it returns -1,
    // and setItem then throws from List.set.
    int index = data.indexOf(oldItem);
    setItem(index, newItem);
  }

  public void setItem(int index, T item) {
    data.set(index, item);
    notifyDataSetChanged();
  }

  public void removeItem(T t) {
    data.remove(t);
    notifyDataSetChanged();
  }

  public void removeItemAt(int position) {
    data.remove(position);
    notifyDataSetChanged();
  }

  public void resetItems(List<T> list) {
    data.clear();
    data.addAll(list);
    notifyDataSetChanged();
  }

  public boolean containsItem(T t) {
    return data.contains(t);
  }

  public void clearItems() {
    data.clear();
    notifyDataSetChanged();
  }
}
