/*
 * The caller supplies an inflated content view and the folder list, and the popup binds the list
 * to its own adapter. A tap marks that folder as the only selected one, closes the popup and only
 * then reports the folder. So the dismiss listener runs before the selection listener.
 */
package com.dratavex.widget.selectimagehelper.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.selectimagehelper.entity.ImageFile;

import java.util.List;

/**
 * Popup listing the picture folders (cover, name, count, a mark on the current one); picking one
 * closes the popup and reports the folder.
 */
public class FolderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface OnDirectorySelectListener {
		void onFolderSelected(ImageFile folder);
	}

	public interface OnPopupDismissListener {
		void onPopupDismissed();
	}

	public final View contentView;
	/**
	 * The list is held, not copied: the tap handler sets selection flags on the caller's own
	 * items.
	 */
	private final List<ImageFile> folders;
	private final FolderAdapter adapter = new FolderAdapter();
	private OnDirectorySelectListener directoryListener;
	private OnPopupDismissListener dismissListener;

	public FolderPopupWindow(View contentView, int width, int height, boolean focusable, List<ImageFile> folders) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.folders = folders;
		// A transparent background with outside touches on lets a tap outside the popup close it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		// The content view must hold a ListView with this id.
		ListView listView = (ListView) contentView.findViewById(R.id.listView_dir);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Every dismissal reaches whichever listener is set at that moment, if any.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onPopupDismissed();
				}
			}
		});
	}

	public void setOnDirectorySelectListener(OnDirectorySelectListener listener) {
		this.directoryListener = listener;
	}

	public void setOnPopupDismissListener(OnPopupDismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < folders.size(); i++) {
			// Exactly one flag ends up true: tapping position 2 of 4 gives false, false, true,
			// false.
			folders.get(i).setSelected(i == position);
		}
		adapter.notifyDataSetChanged();
		dismiss();
		if (directoryListener != null) {
			directoryListener.onFolderSelected(folders.get(position));
		}
	}

	private class FolderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; every field is set again below, so no stale values show.
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_dir, parent, false);
			ImageFile folder = folders.get(position);
			ImageView cover = (ImageView) view.findViewById(R.id.iv_dir_cover);
			ImageLoader2.getInstance(R.drawable.default_icon_1).display(cover, "file://" + folder.getThumbPath());
			((TextView) view.findViewById(R.id.tv_dir_name)).setText(folder.getFileName());
			((TextView) view.findViewById(R.id.tv_dir_count)).setText(String.valueOf(folder.getSize()));
			// INVISIBLE rather than GONE keeps the mark's space, so unselected rows stay lined up.
			view.findViewById(R.id.iv_dir_selected).setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}
}
