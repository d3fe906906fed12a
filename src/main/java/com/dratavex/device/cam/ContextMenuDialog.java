/*
 * Builds a list dialog of actions from three parallel lists filled by addItem: the text, its icon
 * and the id reported back. create wraps the texts in an ArrayAdapter whose rows get the matching
 * icon at the left. A tap passes that row's id to the one listener set by setItemClickListener.
 * Call clear and addItem before create so the rows and ids line up.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作菜单: a list of actions, each with an icon, for a long-pressed camera or account.
 */
public class ContextMenuDialog {
	public interface MenuItemClickListener {
		void onClick(int itemId);
	}

	private final Context context;
	/**
	 * texts, icons and itemIds keep the same length and order because addItem and clear always
	 * change all three.
	 */
	private final List<CharSequence> texts = new ArrayList<CharSequence>();
	private final List<Drawable> icons = new ArrayList<Drawable>();
	private final List<Integer> itemIds = new ArrayList<Integer>();
	private MenuItemClickListener itemClickListener;

	/** dialogId: the id the screen shows this menu under (onCreateDialog). */
	public ContextMenuDialog(Context context, int dialogId) {
		this.context = context;
	}

	public void clear() {
		texts.clear();
		icons.clear();
		itemIds.clear();
	}

	public void addItem(Resources resources, CharSequence text, int iconRes, int itemId) {
		texts.add(text);
		icons.add(resources.getDrawable(iconRes));
		itemIds.add(itemId);
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		itemClickListener = listener;
	}

	/** The menu as a dialog; a chosen item is reported by its id. */
	public Dialog create(String title) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// position indexes icons the same way it indexes texts, which holds while the
				// three lists are filled only through addItem.
				view.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), null, null, null);
				// 16 pixels between the icon and the text.
				view.setCompoundDrawablePadding(16);
				return view;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no listener set, a tap just closes the dialog.
				if (itemClickListener != null) {
					itemClickListener.onClick(itemIds.get(which));
				}
			}
		});
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		return builder.create();
	}
}
