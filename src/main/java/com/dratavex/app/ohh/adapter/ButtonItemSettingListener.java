package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.ohh.OhhControlButtonSettingActivity;

/**
 * paramInt1 is the group index and paramInt2 the button index within that group.
 */
class ButtonItemSettingListener
  implements EditableButtonAdapter.OnItemClickListener
{
  final ButtonGroupAdapter owner;

  ButtonItemSettingListener(ButtonGroupAdapter paramButtonGroupAdapter)
  {
    this.owner = paramButtonGroupAdapter;
  }
  
  @Override
  public void onItemClick(View paramView, int paramInt1, int paramInt2, EditableButtonAdapter paramEditableButtonAdapter)
  {
    // the last item of a group opens the button settings, the others are deleted
    if (paramInt2 == this.owner.groups.get(paramInt1).getButtonlist().size() - 1)
    {
      // Passes the group's group_id, id and full button list to the button settings screen.
      Intent localIntent = new Intent(this.owner.activity, OhhControlButtonSettingActivity.class);
      localIntent.putExtra("addgroupid", this.owner.groups.get(paramInt1).getGroup_id());
      localIntent.putExtra("addid", this.owner.groups.get(paramInt1).getId());
      localIntent.putExtra("group", this.owner.groups.get(paramInt1).getButtonlist());
      this.owner.activity.startActivity(localIntent);
    }
    else
    {
      // Any other button of the group is handed to deleteButton together with the clicked view and
      // inner adapter.
      this.owner.deleteButton(paramView, paramInt1, paramInt2, paramEditableButtonAdapter);
    }
  }
}
