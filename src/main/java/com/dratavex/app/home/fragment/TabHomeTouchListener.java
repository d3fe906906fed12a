/*
 * Keeps fragment.userVisible in step with touches on the home view. DOWN and MOVE set it to false,
 * and UP and any other action, such as CANCEL, set it to true.
 */
package com.dratavex.app.home.fragment;

import android.view.MotionEvent;
import android.view.View;

class TabHomeTouchListener implements View.OnTouchListener {
    private final TabHomeFragment1 fragment;

    TabHomeTouchListener(TabHomeFragment1 tabHomeFragment1) {
        this.fragment = tabHomeFragment1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // DOWN has no break and continues into MOVE, which sets the same value.
            case MotionEvent.ACTION_DOWN:
                fragment.userVisible = false;
            case MotionEvent.ACTION_MOVE:
                fragment.userVisible = false;
                break;
            case MotionEvent.ACTION_UP:
                fragment.userVisible = true;
                break;
            default:
                fragment.userVisible = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
