/*
 * Narrows CommonViewHolder's setters to return ListViewHolder, so chained calls keep this type.
 */
package com.dratavex.utils.adapter;

import android.view.View;

import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

/**
 * 列表行的 ViewHolder：缓存行内控件，设置方法都返回自身，便于链式调用。
 */
public class ListViewHolder extends CommonViewHolder {

	public ListViewHolder(View itemView) {
		super(itemView);
	}

	public ListViewHolder setText(int viewId, String content) {
		// setText2 from the parent does the work; this method only adds the chainable return.
		setText2(viewId, content);
		return this;
	}

	/**
	 * Covariant override: only the return type changes, and loading is left to the parent.
	 */
	@Override
	public ListViewHolder setImageUrl(int viewId, String url) {
		super.setImageUrl(viewId, url);
		return this;
	}

	public ListViewHolder setChecked(int viewId, boolean checked) {
		setChecked2(viewId, checked);
		return this;
	}
}
