/*
 * Copies the six views declared in RechargeCentreFragment's layout into its fields, and clears
 * them again. bind finds each view by resource id through the finder, then casts it to the field's
 * type. findRequiredView fails when an id is missing, and the quoted field description names the
 * field in that error. unbind sets the same six fields back to null, so code that runs later can
 * test them to see that the view is gone.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class RechargeCentreFragment$$ViewBinder<T extends com.dratavex.app.lifeSteward.fragment.RechargeCentreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The view must exist in the inflated layout. Otherwise binding stops here with an error
        // that names etPhone.
        target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.ivContacts = finder.castView((View) finder.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts'"), R.id.iv_contacts, "field 'ivContacts'");
        target.tvHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
        target.ryView = finder.castView((View) finder.findRequiredView(source, R.id.ry_view, "field 'ryView'"), R.id.ry_view, "field 'ryView'");
        target.CustomerServicePhone = finder.castView((View) finder.findRequiredView(source, R.id.Customer_Service_Phone, "field 'CustomerServicePhone'"), R.id.Customer_Service_Phone, "field 'CustomerServicePhone'");
        target.FrequentlyAskedQuestions = finder.castView((View) finder.findRequiredView(source, R.id.Frequently_Asked_Questions, "field 'FrequentlyAskedQuestions'"), R.id.Frequently_Asked_Questions, "field 'FrequentlyAskedQuestions'");
    }

    @Override
    public void unbind(T target) {
        // onRequestSuccess tests tvHint, which is nulled a few lines below, to skip replies that
        // arrive after the view is destroyed.
        target.etPhone = null;
        target.ivContacts = null;
        target.tvHint = null;
        target.ryView = null;
        target.CustomerServicePhone = null;
        target.FrequentlyAskedQuestions = null;
    }
}
