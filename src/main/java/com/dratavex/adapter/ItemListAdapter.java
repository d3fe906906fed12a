package com.dratavex.adapter;

import android.widget.BaseAdapter;

/**
 * An adapter of item rows whose click listener (IdleClickListener) only keeps a reference to it.
 * Nothing in the app builds one; the rows are left to a subclass.
 */
abstract class ItemListAdapter extends BaseAdapter {
}
