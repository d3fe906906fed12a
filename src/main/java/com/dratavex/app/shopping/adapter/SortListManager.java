/*
 * Sets up a RecyclerView that shows top-level categories, each row holding a grid of
 * subcategories, with section headers drawn by a SectionHeaderDecoration. The row adapter and the
 * header adapter both read the sorts list held here. That is why updateSorts changes the list's
 * contents in place and never replaces the reference.
 */
package com.dratavex.app.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.BigSortEnity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;
import com.dratavex.widget.decoration.SectionHeaderDecoration;

import java.util.List;

public class SortListManager {

    /**
     * This list is shared by reference with both adapters, so it must stay the same mutable object
     * for updates to reach them.
     */
    List<BigSortEnity> sorts;
    private BaseListAdapter adapter;
    Context context;
    private RecyclerView recyclerView;

    public SortListManager(List<BigSortEnity> sorts, Context context, RecyclerView recyclerView) {
        this.sorts = sorts;
        this.context = context;
        this.recyclerView = recyclerView;
        setupRecyclerView();
    }

    public void updateSorts(List<BigSortEnity> sorts) {
        // If the list already held were passed in, clear would empty it before addAll copied it
        // into itself. This check skips the copy in that case and only refreshes.
        if (sorts != this.sorts) {
            this.sorts.clear();
            this.sorts.addAll(sorts);
        }
        // Only the row adapter is notified, because the header adapter reads owner.sorts directly
        // on each getHeaderId call.
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        adapter = createAdapter();

        recyclerView.addItemDecoration(new SectionHeaderDecoration(recyclerView, createDecoration(),
                true, adapter));
        recyclerView.setAdapter(adapter);
    }

    private RecyclerStableIdAdapter createDecoration() {
        return new SortHeaderDecoration(this, sorts, R.layout.layout_tesco_sort_header_decoration);
    }

    private BaseListAdapter createAdapter() {
        return new BigSortItemAdapter(this, R.layout.item_tesco_sort, sorts);
    }
}
