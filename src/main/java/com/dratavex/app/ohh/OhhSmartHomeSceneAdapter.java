/*
 * Shows each scene's name in a row and gives its text view a click listener that carries the row
 * position. The listener looks that position up in the separate scenes list held here, not in
 * dataList, so a click resolves to whatever scenes holds at that index.
 */
package com.dratavex.app.ohh;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景模式列表
 */
class OhhSmartHomeSceneAdapter extends BaseListAdapter<OhhSmartHomesceneEntity> {
  final OhhSmartHomeActivity activity;
  final ArrayList scenes;

  OhhSmartHomeSceneAdapter(OhhSmartHomeActivity activity, int layout, List dataList, ArrayList scenes) {
    super(layout, dataList);
    this.activity = activity;
    this.scenes = scenes;
  }

  @Override
  public void convert(CommonViewHolder helper, OhhSmartHomesceneEntity item, int position) {
    helper.setText2(R.id.text, item.getName());
    helper.setOnClickListener2(R.id.text, new SceneButtonClickListener(this, position));
  }
}
