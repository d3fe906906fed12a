/*
 * Wires the ten widget fields of RecordDatailsActivity to views in its layout and clears them
 * again. bind looks up each view by resource id through the Finder and casts it to the field's
 * declared type, and unbind sets each of those fields back to null. The activity calls
 * ButterKnife.bind(this) in onCreate right after setContentView, so every id must already exist in
 * the inflated layout.
 */
package com.dratavex.app.home;

public class RecordDatailsActivity$$ViewBinder<T extends RecordDatailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    public RecordDatailsActivity$$ViewBinder() {
    }

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // This is a required lookup: ButterKnife's findRequiredView throws when the id is absent
        // from source. The quoted field name goes into that error and into castView's error if the
        // view has a different type.
        target.rbPhone = finder.<android.widget.RadioButton>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.rb_phone, "field 'rbPhone'"), com.dratavex.R.id.rb_phone, "field 'rbPhone'");
        target.rbAsked = finder.<android.widget.RadioButton>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.rb_asked, "field 'rbAsked'"), com.dratavex.R.id.rb_asked, "field 'rbAsked'");
        target.rbClose = finder.<android.widget.RadioButton>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.rb_close, "field 'rbClose'"), com.dratavex.R.id.rb_close, "field 'rbClose'");
        // The pull-to-refresh widget is bound as a whole; the activity later takes its inner
        // ListView through getRefreshableView.
        target.pullRefreshList = finder.<com.handmark.pulltorefresh.library.PullToRefreshListView>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.tiezi_detail_pull_refresh_list, "field 'pullRefreshList'"), com.dratavex.R.id.tiezi_detail_pull_refresh_list, "field 'pullRefreshList'");
        target.etContent = finder.<android.widget.EditText>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.et_content, "field 'etContent'"), com.dratavex.R.id.et_content, "field 'etContent'");
        target.btSend = finder.<android.widget.Button>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.bt_send, "field 'btSend'"), com.dratavex.R.id.bt_send, "field 'btSend'");
        target.rlReply = finder.<android.widget.RelativeLayout>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.rl_reply, "field 'rlReply'"), com.dratavex.R.id.rl_reply, "field 'rlReply'");
        target.slSaveBussines = finder.<android.widget.ScrollView>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.sl_save_bussines, "field 'slSaveBussines'"), com.dratavex.R.id.sl_save_bussines, "field 'slSaveBussines'");
        target.rgParent = finder.<android.widget.RadioGroup>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.rg_parent, "field 'rgParent'"), com.dratavex.R.id.rg_parent, "field 'rgParent'");
        target.textViewNoOrderMsg = finder.<android.widget.TextView>castView((android.view.View) finder.findRequiredView(source, com.dratavex.R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), com.dratavex.R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    }

    @Override
    public void unbind(T target) {
        target.rbPhone = null;
        target.rbAsked = null;
        target.rbClose = null;
        target.pullRefreshList = null;
        target.etContent = null;
        target.btSend = null;
        target.rlReply = null;
        target.slSaveBussines = null;
        target.rgParent = null;
        target.textViewNoOrderMsg = null;
    }
}
