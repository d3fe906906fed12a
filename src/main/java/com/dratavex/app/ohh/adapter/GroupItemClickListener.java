package com.dratavex.app.ohh.adapter;

import android.view.View;

/**
 * 按钮点击时发送控制命令
 */
class GroupItemClickListener implements ButtonListAdapter.OnButtonItemClickListener {
    /**
     * Turns a button tap into a control command for that group and button position.
     */
    final SmartHomeGroupAdapter adapter;

    GroupItemClickListener(SmartHomeGroupAdapter groupAdapter) {
        this.adapter = groupAdapter;
    }

    @Override
    public void onItemClick(View v, int position, int positionInt, ButtonListAdapter buttonAdapter) {
        // The first position is the group index and the second is the button index within that
        // group.
        adapter.sendButtonCommand(position, positionInt);
    }
}
