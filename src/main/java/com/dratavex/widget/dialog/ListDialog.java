/*
 * Builds on BaseDialog: the constructor shows the given items through an ArrayAdapter and sends
 * item clicks to onItemClick. onItemClick closes the dialog and passes the tapped text to
 * whichever of the two listeners are set.
 */
package com.dratavex.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;

import java.util.ArrayList;

/**
 * Dialog with a title, a message and a list of choices; tapping a choice dismisses the dialog and
 * reports the choice's text.
 */
public class ListDialog extends BaseDialog<ListDialog> implements AdapterView.OnItemClickListener {

	public interface OnSelectListener {
		void onSelect(String item);
	}

	public interface ItemSelectListener {
		void onItemSelected(String item);
	}

	private TextView titleView;
	private TextView messageView;
	/**
	 * The same list the adapter shows, so the position in onItemClick indexes it directly.
	 */
	private ArrayList<String> items;
	private OnSelectListener selectListener;
	private ItemSelectListener itemSelectListener;

	public ListDialog(Context context, ArrayList<String> items) {
		super(context, R.layout.dialog_list);
		this.items = items;
		titleView = getView(R.id.textView_title);
		messageView = getView(R.id.textView_message);
		ListView listView = getView(R.id.listView_items);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dialog_list, R.id.textView_item, items));
		listView.setOnItemClickListener(this);
	}

	/**
	 * Both take string resource ids and make their view visible; nothing in this class hides it
	 * again.
	 */
	public ListDialog setTitle(int titleRes) {
		titleView.setText(titleRes);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ListDialog setMessage(int messageRes) {
		messageView.setText(messageRes);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The two listener kinds are separate fields, so setting both makes both fire.
	 */
	public ListDialog setItemClickListener(OnSelectListener listener) {
		this.selectListener = listener;
		return this;
	}

	public ListDialog setItemSelectListener(ItemSelectListener listener) {
		this.itemSelectListener = listener;
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first; the listeners run afterwards, OnSelectListener before
		// ItemSelectListener.
		dialog.dismiss();
		String item = items.get(position);
		if (selectListener != null) {
			selectListener.onSelect(item);
		}
		if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(item);
		}
	}
}
