/*
 * Binds VerifyingActivity's title-bar back button, title text and confirm button to its fields by
 * resource id. Clicks on the two buttons go to the activity's single onClick. unbind clears all
 * three fields.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

public class VerifyingActivity$$ViewBinder<T extends com.dratavex.app.VerifyingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated layout, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
        target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so one tap yields one onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        target.textViewTitleBarTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure' and method 'onClick'");
        target.buttonSure = finder.castView(view, R.id.button_sure, "field 'buttonSure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.imageButtonTitleBarLeft = null;
        target.textViewTitleBarTitle = null;
        target.buttonSure = null;
    }
}
