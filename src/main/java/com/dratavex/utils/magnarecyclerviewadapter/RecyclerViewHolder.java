/*
 * Wraps the inherited setText2, setTag2, setOnClickListener2 and setBackgroundRes in methods that
 * return this. Row bindings can then chain, e.g. holder.setText(id, name).setTag(id, item).
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.view.View;

/**
 * CommonViewHolder 加上常用设置方法的简短写法
 */
public class RecyclerViewHolder extends CommonViewHolder {

  public RecyclerViewHolder(View itemView) {
    super(itemView);
  }

  public RecyclerViewHolder setText(int viewId, String content) {
    setText2(viewId, content);
    return this;
  }

  public RecyclerViewHolder setTag(int viewId, Object tag) {
    setTag2(viewId, tag);
    return this;
  }

  public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
    setOnClickListener2(viewId, listener);
    return this;
  }

  public RecyclerViewHolder setBackgroundResource(int viewId, int backgroundResId) {
    setBackgroundRes(viewId, backgroundResId);
    return this;
  }
}
