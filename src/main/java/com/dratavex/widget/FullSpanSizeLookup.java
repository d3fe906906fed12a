/*
 * Span lookup that gives a position the whole row (the layout manager's span count) when the
 * checker marks it full span, and one span otherwise, so with 3 spans it returns 3 or 1.
 */
package com.dratavex.widget;

import android.support.v7.widget.GridLayoutManager;

class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyFootXRecycler.FullSpanChecker spanChecker;
    final GridLayoutManager layoutManager;

    FullSpanSizeLookup(MyFootXRecycler.FullSpanChecker spanChecker,GridLayoutManager layoutManager) {
        super();
        this.spanChecker = spanChecker;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return spanChecker.isFullSpan(position) ? layoutManager.getSpanCount() : 1;
    }
}
