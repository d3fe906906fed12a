/*
 * Wraps one inflated row and gives bind code short, chainable setters that look up a child view by
 * id and change it. Lookups go through findView, which caches each child in a SparseArray keyed by
 * id, so findViewById runs once per id per holder. Because RecyclerView reuses holders, later
 * binds hit the cache. Every setter returns this, so calls such as setText2 and setVisible can be
 * chained inside convert.
 */
package com.dratavex.utils.magnarecyclerviewadapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.utils.ImageLoader2;

/**
 * @describe RecyclerView 内封装的ViewHolder
 * 整体思想：内部包含了一个itemView ,可以理解为是Item的核心
 * 主要思想：ViewHolder ，在itemView中findView相应的子View ,并用一个集合SparseArray<View> views;来保存
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

  /**
   * Child views cached by view id; entries live as long as this holder.
   */
  private SparseArray<View> views = new SparseArray<>();

  public CommonViewHolder(View itemView) {
    super(itemView);
  }

  public View getItemView() {
    return itemView;
  }

  /**
   * The returned type comes from the caller's assignment and the cast is unchecked, so a
   * mismatched type fails with ClassCastException where the result is used.
   */
  public <T extends View> T getView(int viewId) {
    return findView(viewId);
  }

  protected <T extends View> T findView(int viewId) {
    //从本地集合中取控件
    View view = views.get(viewId);
    //如果没有 就在本地集合中添加控件
    if (view == null) {
      // If the id is not under itemView this stores null, and the next call searches again,
      // because a null entry reads the same as a missing one.
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  /** 以下设置方法都返回自身，便于链式调用
   * */
  public CommonViewHolder setText2(int viewId, String content) {
    TextView textView = findView(viewId);
    textView.setText(content);
    return this;
  }

  public CommonViewHolder setTextRes(int viewId, int contentResId) {
    TextView textView = findView(viewId);
    // The int overload of setText reads a string resource, so contentResId must be a string
    // resource id, not a number to display.
    textView.setText(contentResId);
    return this;
  }

  public CommonViewHolder setTextColor2(int viewId, int color) {
    TextView textView = findView(viewId);
    textView.setTextColor(color);
    return this;
  }

  public CommonViewHolder setTextSize2(int viewId, float size) {
    TextView textView = findView(viewId);
    // The single-argument setTextSize treats size as scaled pixels (sp).
    textView.setTextSize(size);
    return this;
  }

  public CommonViewHolder setBackgroundColor2(int viewId, int backgroundColor) {
    findView(viewId).setBackgroundColor(backgroundColor);
    return this;
  }

  public CommonViewHolder setBackgroundRes(int viewId, int backgroundResId) {
    findView(viewId).setBackgroundResource(backgroundResId);
    return this;
  }

  public CommonViewHolder setImageRes(int viewId, int imgResId) {
    ImageView imageView = findView(viewId);
    imageView.setImageResource(imgResId);
    return this;
  }

  public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
    ImageView imageView = findView(viewId);
    imageView.setImageBitmap(bitmap);
    return this;
  }

  public CommonViewHolder setImageUrl(int viewId, String url) {
    ImageView imageView = findView(viewId);
    // Loading is delegated to ImageLoader2's default instance; setImageUrlWithLoader differs only
    // by picking the instance with loaderId.
    ImageLoader2.getInstance().displayImage(imageView, url);
    return this;
  }

  public CommonViewHolder setImageUrlWithLoader(int loaderId, int viewId, String url) {
    ImageView imageView = findView(viewId);
    ImageLoader2.getInstance(loaderId).displayImage(imageView, url);
    return this;
  }

  public CommonViewHolder setVisible(int viewId, boolean visible) {
    View view = findView(viewId);
    // Hidden views use GONE, so unlike INVISIBLE they take no space in the layout.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonViewHolder linkify(int viewId) {
    TextView view = findView(viewId);
    // Linkify works on the text present now; a later setText replaces the linked text, so call
    // this after setting the text.
    Linkify.addLinks(view, Linkify.ALL);
    return this;
  }

  public CommonViewHolder setChecked2(int viewId, boolean checked) {
    // The view must implement Checkable, such as a CheckBox, or this cast throws.
    Checkable checkable = (Checkable) findView(viewId);
    checkable.setChecked(checked);
    return this;
  }

  /** 点击事件 */
  public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
    View view = findView(viewId);
    view.setOnClickListener(listener);
    return this;
  }

  /** 触摸事件 */
  public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
    View view = findView(viewId);
    view.setOnTouchListener(listener);
    return this;
  }

  /** 长按事件*/
  public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
    View view = findView(viewId);
    view.setOnLongClickListener(listener);
    return this;
  }

  /**
   * 设置 Tag
   */
  public CommonViewHolder setTag2(int viewId, Object tag) {
    View view = findView(viewId);
    view.setTag(tag);
    return this;
  }

  /**
   * 设置带 key 的 Tag
   */
  public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
    View view = findView(viewId);
    // Android requires key to be a resource id; any other key makes setTag throw
    // IllegalArgumentException.
    view.setTag(key, tag);
    return this;
  }

}
