/*
 * Binds the six views of OhhBoundOhhDeviceActivity by resource ID and attaches click listeners to
 * the title-bar back button and the commit button. bind looks up each view in the source through
 * the Finder and casts it to the field's widget type. unbind later sets the same six fields back
 * to null. The listener objects are built from this binder and the target, and the descriptions
 * name the target's onClick method.
 */
package com.dratavex.app.ohh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class OhhBoundOhhDeviceActivity$$ViewBinder<T extends OhhBoundOhhDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the ID is not in the
        // layout, so a renamed layout ID shows up when the screen is bound rather than as a later
        // NullPointerException.
        view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
        // The same View is reused both for the field and for the listener, so the cast and
        // setOnClickListener act on one widget.
        target.imageButtonTitleBarLeft = (ImageButton) finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
        view.setOnClickListener(
                new OhhBoundDeviceClickListener(
                    this, target));
        // Views that need no listener are found and cast in one expression, and the description
        // string goes into any error message.
        target.textViewTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'"), R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        target.loadingview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingview'"), R.id.loadingView, "field 'loadingview'");
        target.inputBuindSerialNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.input_buind_serial_number, "field 'inputBuindSerialNumber'"), R.id.input_buind_serial_number, "field 'inputBuindSerialNumber'");
        target.inputBuindSerialPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.input_buind_serial_password, "field 'inputBuindSerialPassword'"), R.id.input_buind_serial_password, "field 'inputBuindSerialPassword'");
        view = finder.findRequiredView(source, R.id.btn_commit_bind, "field 'btnCommitBind' and method 'onClick'");
        target.btnCommitBind = (Button) finder.castView(view, R.id.btn_commit_bind, "field 'btnCommitBind'");
        // The commit button gets its own listener class, separate from the back button's.
        view.setOnClickListener(
                new OhhBoundDeviceAltClickListener(
                    this, target));
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.imageButtonTitleBarLeft = null;
        target.textViewTitleBarTitle = null;
        target.loadingview = null;
        target.inputBuindSerialNumber = null;
        target.inputBuindSerialPassword = null;
        target.btnCommitBind = null;
    }

}
