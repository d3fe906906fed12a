/*
 * Binds the three ShSwitchView fields of SmartHomeSettingActivity. bind looks up each view by id
 * through findRequiredView, which uses the quoted field description if a view is missing, then
 * casts the view onto the target field. unbind sets the same three fields back to null.
 */
package com.dratavex.app.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

// Generated code from Butter Knife. Do not modify!
public class SmartHomeSettingActivity$$ViewBinder<T extends com.dratavex.app.home.SmartHomeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_auto_open_door, "field 'switchAutoOpenDoor'");
    target.switchAutoOpenDoor = finder.castView(view, R.id.switch_auto_open_door, "field 'switchAutoOpenDoor'");
    view = finder.findRequiredView(source, R.id.switch_open_door, "field 'switchOpenDoor'");
    target.switchOpenDoor = finder.castView(view, R.id.switch_open_door, "field 'switchOpenDoor'");
    view = finder.findRequiredView(source, R.id.switch_open_door_sound, "field 'switchOpenDoorSound'");
    target.switchOpenDoorSound = finder.castView(view, R.id.switch_open_door_sound, "field 'switchOpenDoorSound'");
  }

  @Override public void unbind(T target) {
    target.switchAutoOpenDoor = null;
    target.switchOpenDoor = null;
    target.switchOpenDoorSound = null;
  }
}
