package com.dratavex.app.ohh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;

import java.util.ArrayList;

/**
 * Shows a list of button names. A click reports the view, spanCount, layout position and this
 * adapter through OnButtonItemClickListener.
 */
public class ButtonListAdapter
  extends RecyclerView.Adapter
{
  OnButtonItemClickListener itemClickListener;
  /**
   * spanCount is passed through unchanged as the first int of onItemClick. This adapter does not
   * use it for layout.
   */
  int spanCount;
  private Context context;
  /**
   * Holds the caller's list itself, not a copy. Changes to it need a notify call to show up.
   */
  private ArrayList<OhhSmartHomebutonlistEntity> items;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindButtonViewHolder((ButtonListAdapter.ButtonViewHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createButtonViewHolder(paramViewGroup, paramInt);
  }
  
  public ButtonListAdapter(Context paramContext, ArrayList<OhhSmartHomebutonlistEntity> paramArrayList, int paramInt)
  {
    this.spanCount = paramInt;
    this.items = paramArrayList;
    this.context = paramContext;
  }
  
  /**
   * A click listener is attached only if one was set before this row was bound. Setting it later
   * affects only rows bound afterwards.
   */
  public void bindButtonViewHolder(ButtonListAdapter.ButtonViewHolder paramButtonViewHolder, int paramInt)
  {
    paramButtonViewHolder.nameView.setText(this.items.get(paramInt).getName());
    if (this.itemClickListener != null) {
      paramButtonViewHolder.nameView.setOnClickListener(new ButtonItemClickListener(this, paramButtonViewHolder));
    }
  }
  
  /**
   * The view type is ignored, and every row inflates item_ohh_main_ooh.
   */
  public ButtonListAdapter.ButtonViewHolder createButtonViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_ohh_main_ooh, paramViewGroup, false);
    return new ButtonListAdapter.ButtonViewHolder(localView);
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  public void setOnItemClickListener(OnButtonItemClickListener paramOnButtonItemClickListener)
  {
    this.itemClickListener = paramOnButtonItemClickListener;
  }
  
  class ButtonViewHolder
    extends RecyclerView.ViewHolder
  {
    public final TextView nameView;
    public final LinearLayout itemLayout;
    
    public ButtonViewHolder(View paramView)
    {
      super(paramView);
      this.nameView = ((TextView)paramView.findViewById(R.id.text));
      this.itemLayout = ((LinearLayout)paramView.findViewById(R.id.item));
    }
  }
  
  /**
   * Arguments are the item view, spanCount, layout position and the reporting adapter.
   */
  public static abstract interface OnButtonItemClickListener
  {
    public abstract void onItemClick(View paramView, int paramInt1, int paramInt2, ButtonListAdapter paramButtonListAdapter);
  }
}
