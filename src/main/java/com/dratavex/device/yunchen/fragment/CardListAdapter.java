/*
 * RecyclerView adapter that shows a fixed number of identical cards, each inflated from the same
 * layout and given its own CardItemClickListener. onCreateViewHolder and onBindViewHolder pass
 * straight through to inflateCard and bindCard, which work with the concrete CardViewHolder type.
 */
package com.dratavex.device.yunchen.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.R;

public class CardListAdapter extends RecyclerView.Adapter {

    private Context context;

    public CardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCard(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same card layout. The layout is inflated without
     * attaching it, because RecyclerView adds the row itself.
     */
    public CardViewHolder inflateCard(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_card_main, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder instances.
        bindCard((CardViewHolder) holder, position);
    }

    public void bindCard(CardViewHolder holder, int position) {
        // A new listener is created on every bind, so a recycled card replaces its old listener
        // instead of stacking another one.
        holder.cardView.setOnClickListener(new CardItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final View cardView;
        public CardViewHolder(View view) {
            super(view);
            cardView = view;
        }
    }
}
