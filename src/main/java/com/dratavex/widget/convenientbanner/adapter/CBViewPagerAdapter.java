/*
 * A PagerAdapter whose page views are also its item keys. instantiateItem builds each view through
 * a fresh holder, tags it with its position and adds it to the container, and destroyItem removes
 * that same view.
 */
package com.dratavex.widget.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.widget.convenientbanner.holder.HolderCreator;
import com.dratavex.widget.convenientbanner.holder.ImageHolder;

import java.util.List;

/**
 * Pages of a ConvenientBanner: one view per data item, made by the creator's holders.
 */
public class CBViewPagerAdapter<T> extends PagerAdapter {

	private final HolderCreator creator;
	private final List<T> data;
	private View.OnClickListener pageClickListener;

	public CBViewPagerAdapter(HolderCreator creator, List<T> data) {
		this.creator = creator;
		this.data = data;
	}

	public void setPageClickListener(View.OnClickListener listener) {
		this.pageClickListener = listener;
	}

	@Override
	public int getCount() {
		// Null data counts as no pages, so the pager never asks for one.
		return data == null ? 0 : data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The creator's result is cast to ImageHolder, so it must return one; each page gets a new
		// holder.
		ImageHolder holder = (ImageHolder) creator.newHolder(container.getContext());
		View page = holder.createView(container.getContext());
		holder.updateUI(container.getContext(), position, data.get(position));
		page.setTag(position);
		// The listener in place now is stored on the page, so a listener set after pages exist
		// reaches only pages built later.
		page.setOnClickListener(pageClickListener);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of keeping
		// any.
		return POSITION_NONE;
	}
}
