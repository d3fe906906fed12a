/*
 * Base fragment that, on attach, keeps the host activity and a MyPreference instance for
 * subclasses, and offers a findViewById helper whose return type is inferred from the caller's
 * variable.
 */
package com.dratavex.app.home.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratavex.utils.MyPreference;

public abstract class BaseFragment extends Fragment {
	
	protected MyPreference pref;
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        pref = MyPreference.getInstance(activity);
    }

    protected <V extends View> V getView(View r, int resId) {
        return (V) r.findViewById(resId);
    }
}
