/*
 * Gives fragments their host Activity and the user preferences as soon as they attach, plus typed
 * lookups of views below a given root. Both fields stay null until onAttach has run.
 */
package com.dratavex.app.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratavex.utils.UserPreferences;

/**
 * 在Fragment中使用的基类
 */
public abstract class BaseFragment extends Fragment {

    public UserPreferences userInfo;

    public Activity hostActivity; // 创建该 Fragment 的 Activity

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        userInfo = UserPreferences.getInstance(activity);
    }

    /**
     * 在 View 中查找绑定 View
     *
     * @param root
     * @param id   控件id
     * @return
     */
    protected <V extends View> V findViewIn(View root, int id) {
        return (V) root.findViewById(id);
    }

    protected <V extends View> V findView(View root, int id) {
        return findViewIn(root, id);
    }

}
