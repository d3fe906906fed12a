/*
 * Binds the seven views of OhhControlButtonSettingActivity by resource ID and casts each one to
 * its field type. Unlike the bind-screen binder, it attaches no listeners here. The activity
 * registers its own click and text listeners in initViews, so those calls need bind to have run
 * first. unbind sets the same seven fields back to null.
 */
package com.dratavex.app.ohh;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class OhhControlButtonSettingActivity$$ViewBinder<T extends OhhControlButtonSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView stops with an error naming the field when the ID is missing. castView
        // does the same when the widget type does not match the field type.
        target.textViewTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'"), R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        target.inputTextViewButtonName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.input_textView_button_name, "field 'inputTextViewButtonName'"), R.id.input_textView_button_name, "field 'inputTextViewButtonName'");
        target.textViewChooseDerviceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_choose_dervice_name, "field 'textViewChooseDerviceName'"), R.id.textView_choose_dervice_name, "field 'textViewChooseDerviceName'");
        target.textViewChooseDerviceOperation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_choose_dervice_operation, "field 'textViewChooseDerviceOperation'"), R.id.textView_choose_dervice_operation, "field 'textViewChooseDerviceOperation'");
        target.tvReload = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'"), R.id.tv_reload, "field 'tvReload'");
        // The network panel is bound here so saveButton can show or hide it.
        target.llNetWorkParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'"), R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        // The title-bar right view is bound here. The activity later uses it as the save button
        // and enables or disables it.
        target.textViewTitleBarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_titleBarRight, "field 'textViewTitleBarRight'"), R.id.textView_titleBarRight, "field 'textViewTitleBarRight'");
    }

    /**
     * Clears the fields only, so the views themselves and any listeners on them stay as they are.
     */
    @Override public void unbind(T target) {
        target.textViewTitleBarTitle = null;
        target.inputTextViewButtonName = null;
        target.textViewChooseDerviceName = null;
        target.textViewChooseDerviceOperation = null;
        target.tvReload = null;
        target.llNetWorkParent = null;
        target.textViewTitleBarRight = null;
    }

}
