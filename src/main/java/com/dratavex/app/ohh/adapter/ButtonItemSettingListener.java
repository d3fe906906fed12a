package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.ohh.OhhControlButtonSettingActivity;

/**
 * groupPosition is the group index and buttonPosition the button index within that group.
 */
class ButtonItemSettingListener
  implements EditableButtonAdapter.OnItemClickListener
{
  final ButtonGroupAdapter owner;

  ButtonItemSettingListener(ButtonGroupAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onItemClick(View view, int groupPosition, int buttonPosition, EditableButtonAdapter adapter)
  {
    // the last item of a group opens the button settings, the others are deleted
    if (buttonPosition == this.owner.groups.get(groupPosition).getButtonlist().size() - 1)
    {
      // Passes the group's group_id, id and full button list to the button settings screen.
      Intent intent = new Intent(this.owner.activity, OhhControlButtonSettingActivity.class);
      intent.putExtra("addgroupid", this.owner.groups.get(groupPosition).getGroup_id());
      intent.putExtra("addid", this.owner.groups.get(groupPosition).getId());
      intent.putExtra("group", this.owner.groups.get(groupPosition).getButtonlist());
      this.owner.activity.startActivity(intent);
    }
    else
    {
      // Any other button of the group is handed to deleteButton together with the clicked view and
      // inner adapter.
      this.owner.deleteButton(view, groupPosition, buttonPosition, adapter);
    }
  }
}
