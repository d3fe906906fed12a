/*
 * Creates, caches and binds the section header views that SectionHeaderDecoration measures and
 * draws. getHeaderView looks up a holder by header id and inflates one the first time an id is
 * seen. It then rebinds the holder through convert with the item at the position, measures it to
 * the list's inner width and lays it out at the origin, so it can be drawn straight onto a canvas.
 * The cache lives until clear(), which the decoration calls on data changes.
 */
package com.dratavex.widget.decoration;

import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

/**
 * Supplies the section header views of SectionHeaderDecoration: items with the same header id
 * share one header, made from layoutId and bound with the section's first item (subclasses fill
 * it in convert, or in bindHeader). Header views are kept per id until clear().
 */
public abstract class RecyclerStableIdAdapter<T> {

	protected List<T> data;
	private final int layoutId;
	/**
	 * Keyed by header id, so all positions of one section share a single holder and view.
	 */
	private final LongSparseArray<CommonViewHolder> headers = new LongSparseArray<CommonViewHolder>();

	public RecyclerStableIdAdapter(List<T> data, int layoutId) {
		this.data = data;
		this.layoutId = layoutId;
	}

	/**
	 * Id of the header of the item at position; neighbours with the same id form one section.
	 * Subclasses override it, or getItemId under which some of them give the same id.
	 */
	public long getHeaderId(int position) {
		// By default every position is its own section, so each item gets a header until a
		// subclass groups them.
		return getItemId(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void convert(CommonViewHolder holder, T item, int position) {
		bindHeader(holder, item, position);
	}

	public void bindHeader(CommonViewHolder holder, T item, int position) {
	}

	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	/** Drops the kept header views, so they are made and bound again. */
	public void clear() {
		headers.clear();
	}

	/** The header view of the item at position, bound and laid out to the list's width. */
	public View getHeaderView(RecyclerView parent, int position) {
		long id = getHeaderId(position);
		CommonViewHolder holder = headers.get(id);
		if (holder == null) {
			// Inflated with the list as parent but not attached, so the layout root's params are
			// kept for the height check below.
			View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
			holder = new CommonViewHolder(view);
			headers.put(id, holder);
		}
		// Clamps to the last item so a position past the end still binds. With an empty list the
		// index is -1, binding is skipped and the header keeps its last content.
		int index = Math.min(position, getItemCount() - 1);
		if (index >= 0) {
			convert(holder, data.get(index), position);
		}
		View header = holder.getItemView();
		ViewGroup.LayoutParams params = header.getLayoutParams();
		// A fixed height in the layout is enforced exactly; match_parent or wrap_content (both
		// negative) or no params lets the view pick its own height.
		int heightSpec = params != null && params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
		// Laid out at 0,0 because the decorations translate the canvas to the draw position
		// instead of placing the view.
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		return header;
	}
}
