/*
 * Draws sticky section headers over a RecyclerView after its items are drawn. It walks the visible
 * children from bottom to top and picks the topmost child plus every child whose view type the
 * subclass's isHeaderType accepts. For each one it finds the header view inside that child's
 * CommonViewHolder and draws it at the child's top, clamped to zero. Each header is pushed up so
 * that it ends where the header drawn below it begins, which pushes the old header off as a new
 * one reaches it.
 */
package com.dratavex.widget;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private int headerLayoutRes;

    public StickyHeaderDecoration(int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHeaders(c, parent);
    }


    private void drawHeaders(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        Float topTranY = null;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        Log.e("lanfeng","childCount ; " + childCount + "");
        View headView = null;
        // The bottom-to-top order matters, because topTranY must already hold the lower header's
        // position when an upper header is placed.
        for (int layoutPos = childCount - 1; layoutPos >= 0; layoutPos--) {
            final View child = parent.getChildAt(layoutPos);
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            final RecyclerView.ViewHolder recyclerViewHolder =
                    (RecyclerView.ViewHolder) parent.getChildViewHolder(child);
            // Every holder is cast to CommonViewHolder, so any other holder type throws
            // ClassCastException.
            CommonViewHolder holder = (CommonViewHolder) recyclerViewHolder;

            // Rows being removed or with invalid layout get no header.
            if (lp.isItemRemoved() || lp.isViewInvalid()) {
                continue;
            }

            final float translationY = ViewCompat.getTranslationY(child);

            if (layoutPos == 0 || isHeaderType(recyclerViewHolder.getItemViewType())) {

                // A child without headerLayoutRes reuses the header view found in a lower child,
                // so the first child drawn must contain it.
                View headerView = holder.getView(headerLayoutRes);
                if(headerView != null){
                    headView = headerView;
                }
                // A GONE header counts as zero height, so it never pushes the header above it.
                int headerHeight = headView.getVisibility() == View.GONE ? 0 : headView.getMeasuredHeight();
                // For example, a child whose decorated top is -40 with no translation draws its
                // header at 0, pinned to the top edge.
                float y = getClampedTop(child, layoutManager) + translationY;
                // Keep this header above the header already drawn below it.
                if (topTranY != null && topTranY < y + headerHeight) {
                    // For example, with the lower header at 30 and a height of 50, an upper header
                    // at 0 moves to -20.
                    y = topTranY - headerHeight;
                }
                // save and restore keep this translation from shifting later drawing on the
                // canvas.
                c.save();
                c.translate(0, y);

                headView.draw(c);

                c.restore();
                topTranY = y;
                Log.e("lan", "y : " + y + "");
            }
        }
    }


    private float getClampedTop(View child, RecyclerView.LayoutManager layoutManager) {
        return layoutManager.getDecoratedTop(child) < 0 ? 0 : layoutManager
                .getDecoratedTop(child);
    }

    /**
     * Returns true for view types whose rows start a section and so carry a header.
     */
    public abstract boolean isHeaderType(int viewType);
}
