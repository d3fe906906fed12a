/*
 * Handles taps on the home list and opens a screen for the tapped column. The list has two leading
 * rows that are not columns, so list position p maps to columnList entry p - 2. A tap hides that
 * entry's badge view, reads its key, and starts the activity chosen by that key. Most branches
 * then reset one preference counter to "0". The listener reads and writes the fragment's
 * columnList, listView and prefs directly, so these must be set before the first tap.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dratavex.app.CitizenWindowActivity;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.HandpickLifeActivity;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.LocalCityActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.TieziListActivity;
import com.dratavex.app.neighbor.CommunityNewsActivity;
import com.dratavex.app.neighbor.FunTimeActivity;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;

class ColumnItemClickListener implements AdapterView.OnItemClickListener {
    private final TabHomeFragment1 fragment;

    ColumnItemClickListener(TabHomeFragment1 tabHomeFragment1) {
        this.fragment = tabHomeFragment1;
    }

    /**
     * Positions 0 and 1 return at once. For any other position the entry index is position - 2, so
     * a tap at position 5 reads columnList.get(3).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //listview中前两个条目不需要点击
        if (position < 2 || position - 2 < 0 || position - 2 > fragment.columnList.size())
            return;
        // The badge is found by tag: findViewWithTag looks for a view in the list whose tag equals
        // the entry's picurl string, and returns null if no such view is attached.
        Logger2.debugLog("" + (position - 2));
        //点击消除现阶段的消息提醒
        RelativeLayout rel = (RelativeLayout) fragment.listView
                .findViewWithTag(fragment.columnList.get(position - 2)
                        .getPicurl());
        // A null result, such as when the row's badge is not in the list's view tree, skips the
        // hide and still lets navigation go on.
        if (rel != null && rel.getVisibility() == View.VISIBLE) {
            rel.setVisibility(View.GONE);
        }
        Intent intent = new Intent();
        if (fragment.columnList != null) {
            Logger2.debugLog(fragment.columnList.get(position - 2).getKey());
            String key = fragment.columnList.get(position - 2).getKey();
            String title = fragment.columnList.get(position - 2).getName();
            // Keys are compared as strings, and equals is called on the key, so a null key throws.
            // A key with no branch, for example "5", only hides the badge and opens nothing.
            if (key.equals("1")) {
                //通知
                LoggerFactory.getDefaultLogger().info("login");
                intent.setClass(fragment.getActivity(),
                        NotificationActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                // Counter names do not follow the key numbers (key "1" resets num1, key "2" resets
                // num5, key "3" resets num25). Keep each key and its counter together when editing
                // a branch.
                fragment.prefs.setPreferenceValue("num1", "0");
            } else if (key.equals("2")) {
                //社区资讯
                intent.setClass(fragment.getActivity(),
                        CommunityNewsActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num5", "0");
            } else if (key.equals("3")) {
                //同城
                LoggerFactory.getDefaultLogger().info("login");
                intent.setClass(fragment.getActivity(),
                        LocalCityActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num25", "0");
            } else if (key.equals("4")) {
                //房屋出租出售
                intent.setClass(fragment.getActivity(),
                        HouseRentSellActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num6", "0");
            } else if (key.equals("7")) {
                //帖子列表（全部）
                LoggerFactory.getDefaultLogger().info("login");
                // TieziListActivity is shared by two branches. Key "7" passes flag "全部", and key
                // "16" below passes flag "官方".
                intent.setClass(fragment.getActivity(), TieziListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("flag", "全部");
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num23", "0");
            } else if (key.equals("10")) {
                //有心开玩
                intent.setClass(fragment.getActivity(), FunTimeActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num24", "0");
            } else if (key.equals("14")) {
                // 精选
                intent.setClass(fragment.getActivity(),
                        HandpickLifeActivity.class);
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num4", "0");
            } else if (key.equals("15")) {
                // 私信
                intent.setClass(fragment.getActivity(),
                        ConversationListActivity.class);
                // Only this branch passes the entry's type, as the extra "type".
                intent.putExtra("type",
                        fragment.columnList.get(position - 2).getType());
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num2", "0");
            } else if (key.equals("16")) {
                // 官方
                intent.setClass(fragment.getActivity(), TieziListActivity.class);
                intent.putExtra("flag", "官方");
                intent.putExtra("title", title);
                fragment.startActivity(intent);
                fragment.prefs.setPreferenceValue("num7", "0");
            } else if (key.equals("32")) {
                //市民窗口
                Intent windowIntent = new Intent(fragment.getActivity(),
                        CitizenWindowActivity.class);
                // This branch builds its own Intent and resets no preference counter, unlike the
                // branches above.
                windowIntent.putExtra("title",
                        fragment.columnList.get(position - 2).getName());
                fragment.startActivity(windowIntent);
            }
        }
    }
}
