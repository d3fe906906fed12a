/*
 * Tap handler for a button in one group's grid on the scene-mode screen, toggling whether that
 * button belongs to the scene. It keeps three things in step: the button entity's selector flag,
 * the adapter's buttons list and its buttonIds list. A selected button is cleared and removed from
 * both lists by button_id. An unselected one is flagged and appended to each list only if its id
 * is not already there. The header adapter and this group's button adapter are then both redrawn
 * in full.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;

import java.util.ArrayList;

class SceneGroupButtonSelectListener
  implements SmartHomeButtonAdapter.ItemClickListener
{
  final SceneGroupAdapter owner;
  final OhhSmartHomeGroupEntity group;
  /**
   * The list taken from group.getButtonlist() at bind time, indexed by buttonPosition just like
   * the group's own list.
   */
  final ArrayList buttons;
  final SmartHomeButtonAdapter buttonAdapter;

  SceneGroupButtonSelectListener(SceneGroupAdapter owner, OhhSmartHomeGroupEntity group, ArrayList buttons, SmartHomeButtonAdapter buttonAdapter)
  {
    this.owner = owner;
    this.group = group;
    this.buttons = buttons;
    this.buttonAdapter = buttonAdapter;
  }
  
  @Override
  public void onItemClick(View view, int groupPosition, int buttonPosition, SmartHomeButtonAdapter adapter)
  {
    int i = 0;
    // buttonPosition is the button index within this group.
    if (this.group.getButtonlist().get(buttonPosition).getSelector())
    {
      // deselect and drop the button from the scene
      this.group.getButtonlist().get(buttonPosition).setSelector(false);
      // Matching is by button_id rather than by object, so an entry that came from a different
      // copy of the same button is dropped too.
      for (int j = 0; j < this.owner.buttons.size(); j++) {
        if (this.owner.buttons.get(j).getButton_id().equals(((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).getButton_id())) {
          this.owner.buttons.remove(j);
        }
      }
      for (; i < this.owner.buttonIds.size(); i++) {
        if (this.owner.buttonIds.get(i).equals(((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).getButton_id())) {
          this.owner.buttonIds.remove(i);
        }
      }
    }
    else
    {
      ((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).setSelector(true);
      // The visibility change happens only when an entry is appended, not when the button was
      // already listed.
      if (!hasSelectedButtonId(((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).getButton_id()))
      {
        this.owner.buttons.add((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition));
        // The selected-buttons list is shown as soon as a button is added.
        this.owner.recyclerView.setVisibility(View.VISIBLE);
      }
      // buttonIds is checked separately from buttons, so each list gains the id at most once per
      // tap.
      if (!this.owner.buttonIds.contains(((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).getButton_id())) {
        this.owner.buttonIds.add(((OhhSmartHomebutonlistEntity)this.buttons.get(buttonPosition)).getButton_id());
      }
    }
    // Requires that the owner's headerAdapter was set through setHeaderAdapter before the first
    // tap.
    this.owner.headerAdapter.notifyDataSetChanged();
    this.buttonAdapter.notifyDataSetChanged();
  }

  /**
   * Linear scan of the owner's buttons comparing button_id; an empty list returns false.
   */
  private boolean hasSelectedButtonId(String buttonId)
  {
    for (Object entry : this.owner.buttons) {
      if (((OhhSmartHomebutonlistEntity)entry).getButton_id().equals(buttonId)) {
        return true;
      }
    }
    return false;
  }
}
