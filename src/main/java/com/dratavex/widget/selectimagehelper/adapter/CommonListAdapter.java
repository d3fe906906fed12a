package com.dratavex.widget.selectimagehelper.adapter;

import android.widget.BaseAdapter;

/**
 * Common type of the list adapters of the image helper (UploadGridAdapter and its subclasses),
 * under which screens hold them.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
}
