/*
 * When a scene name is tapped, stores that scene's button list on the activity and either toasts
 * that the mode has no control buttons yet or passes the list to controlButtons. The position is
 * fixed when the row is bound.
 */
package com.dratavex.app.ohh;

import android.view.View;

import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.utils.ToastUtils;

class SceneButtonClickListener implements View.OnClickListener {
  final OhhSmartHomeSceneAdapter adapter;
  final int position;

  SceneButtonClickListener(OhhSmartHomeSceneAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.activity.buttons = ((OhhSmartHomesceneEntity) (adapter.scenes.get(position))).getButtonlist();
    if (adapter.activity.buttons.isEmpty()) {
      ToastUtils.showToast(adapter.activity.context, "该模式下暂无控制按钮");
    } else {
      adapter.activity.controlButtons(adapter.activity.buttons);
    }
  }
}
