/*
 * Connects the order-details screen's fields to views in its inflated layout through ButterKnife.
 * bind looks up each view by its resource id, casts it to the field's declared type and stores it
 * on the target activity; unbind sets the same fields back to null. The activity's @Bind fields
 * and this class must name the same set of views, so adding, renaming or retyping a field means
 * changing both its lookup pair here and its matching null assignment. bind has to run after the
 * layout is set, because each lookup searches the source for a view that already exists.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The type parameter lets one binder serve the activity or any subclass, since every assignment
 * touches only fields declared on LifeStewardOrderDetailsActivity.
 */
public class LifeStewardOrderDetailsActivity$$ViewBinder<T extends com.dratavex.app.lifeSteward.LifeStewardOrderDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; it only needs to live until it is cast
        // and assigned to the next field.
        View view;
        // Each field takes two steps. findRequiredView fails with an error whose message includes
        // the quoted field description if the id is absent from the layout. castView then converts
        // the view to the field's type, again naming the field if the type does not match. A
        // layout without imageViewHead therefore stops binding at this first pair instead of
        // leaving a null field for later code.
        view = finder.findRequiredView(source, R.id.imageViewHead, "field 'imageViewHead'");
        target.imageViewHead = finder.castView(view, R.id.imageViewHead, "field 'imageViewHead'");
        view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
        target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
        view = finder.findRequiredView(source, R.id.textViewOrderState, "field 'textViewOrderState'");
        target.textViewOrderState = finder.castView(view, R.id.textViewOrderState, "field 'textViewOrderState'");
        // The description uses the Java field name myRecyclerView, while the id keeps the layout's
        // snake case my_recycler_view, so error messages name the Java member rather than the
        // layout id.
        view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
        target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
        view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
        target.textViewTime = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
        view = finder.findRequiredView(source, R.id.textViewAddress, "field 'textViewAddress'");
        target.textViewAddress = finder.castView(view, R.id.textViewAddress, "field 'textViewAddress'");
        view = finder.findRequiredView(source, R.id.textViewNote, "field 'textViewNote'");
        target.textViewNote = finder.castView(view, R.id.textViewNote, "field 'textViewNote'");
        // The three thumbnails are bound in index order 0, 1, 2; the activity fills them from the
        // first three image URLs of the order.
        view = finder.findRequiredView(source, R.id.imageView0, "field 'imageView0'");
        target.imageView0 = finder.castView(view, R.id.imageView0, "field 'imageView0'");
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.imageViewServiceProviderLogo, "field 'imageViewServiceProviderLogo'");
        target.imageViewServiceProviderLogo = finder.castView(view, R.id.imageViewServiceProviderLogo, "field 'imageViewServiceProviderLogo'");
        view = finder.findRequiredView(source, R.id.textViewServiceProviderName, "field 'textViewServiceProviderName'");
        target.textViewServiceProviderName = finder.castView(view, R.id.textViewServiceProviderName, "field 'textViewServiceProviderName'");
        view = finder.findRequiredView(source, R.id.itemChooseStars, "field 'itemChooseStars'");
        target.itemChooseStars = finder.castView(view, R.id.itemChooseStars, "field 'itemChooseStars'");
        view = finder.findRequiredView(source, R.id.textViewProviderCompany, "field 'textViewProviderCompany'");
        target.textViewProviderCompany = finder.castView(view, R.id.textViewProviderCompany, "field 'textViewProviderCompany'");
        // ivAuth comes from iv_auth; as with the other snake-case ids, only the id argument
        // follows the layout's naming.
        view = finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth'");
        target.ivAuth = finder.castView(view, R.id.iv_auth, "field 'ivAuth'");
        view = finder.findRequiredView(source, R.id.imageViewPhone, "field 'imageViewPhone'");
        target.imageViewPhone = finder.castView(view, R.id.imageViewPhone, "field 'imageViewPhone'");
        view = finder.findRequiredView(source, R.id.linearLayout_service_information2, "field 'linearLayoutServiceInformation2'");
        target.linearLayoutServiceInformation2 = finder.castView(view, R.id.linearLayout_service_information2, "field 'linearLayoutServiceInformation2'");
        view = finder.findRequiredView(source, R.id.textViewOrderNumberDesc, "field 'textViewOrderNumberDesc'");
        target.textViewOrderNumberDesc = finder.castView(view, R.id.textViewOrderNumberDesc, "field 'textViewOrderNumberDesc'");
        view = finder.findRequiredView(source, R.id.textViewOrderNumber, "field 'textViewOrderNumber'");
        target.textViewOrderNumber = finder.castView(view, R.id.textViewOrderNumber, "field 'textViewOrderNumber'");
        view = finder.findRequiredView(source, R.id.textViewPlaceOrderTimeDesc, "field 'textViewPlaceOrderTimeDesc'");
        target.textViewPlaceOrderTimeDesc = finder.castView(view, R.id.textViewPlaceOrderTimeDesc, "field 'textViewPlaceOrderTimeDesc'");
        view = finder.findRequiredView(source, R.id.textViewPlaceOrderTime, "field 'textViewPlaceOrderTime'");
        target.textViewPlaceOrderTime = finder.castView(view, R.id.textViewPlaceOrderTime, "field 'textViewPlaceOrderTime'");
        view = finder.findRequiredView(source, R.id.textViewServicePayTimeDesc, "field 'textViewServicePayTimeDesc'");
        target.textViewServicePayTimeDesc = finder.castView(view, R.id.textViewServicePayTimeDesc, "field 'textViewServicePayTimeDesc'");
        view = finder.findRequiredView(source, R.id.textViewServicePayTime, "field 'textViewServicePayTime'");
        target.textViewServicePayTime = finder.castView(view, R.id.textViewServicePayTime, "field 'textViewServicePayTime'");
        view = finder.findRequiredView(source, R.id.textViewServiceAcceptanceTimeDesc, "field 'textViewServiceAcceptanceTimeDesc'");
        target.textViewServiceAcceptanceTimeDesc = finder.castView(view, R.id.textViewServiceAcceptanceTimeDesc, "field 'textViewServiceAcceptanceTimeDesc'");
        view = finder.findRequiredView(source, R.id.textViewServiceAcceptanceTime, "field 'textViewServiceAcceptanceTime'");
        target.textViewServiceAcceptanceTime = finder.castView(view, R.id.textViewServiceAcceptanceTime, "field 'textViewServiceAcceptanceTime'");
        // line1 is bound from line_1, and the activity declares it as a ScrollView, so castView
        // fails if line_1 in the layout is a different kind of view.
        view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line1 = finder.castView(view, R.id.line_1, "field 'line1'");
        // All six action buttons are required here, even though the activity hides most of them
        // for each order status. Hiding happens after binding, so each button must still exist in
        // the layout.
        view = finder.findRequiredView(source, R.id.buttonCancelOrder, "field 'buttonCancelOrder'");
        target.buttonCancelOrder = finder.castView(view, R.id.buttonCancelOrder, "field 'buttonCancelOrder'");
        view = finder.findRequiredView(source, R.id.buttonPay, "field 'buttonPay'");
        target.buttonPay = finder.castView(view, R.id.buttonPay, "field 'buttonPay'");
        view = finder.findRequiredView(source, R.id.buttonComplaints, "field 'buttonComplaints'");
        target.buttonComplaints = finder.castView(view, R.id.buttonComplaints, "field 'buttonComplaints'");
        view = finder.findRequiredView(source, R.id.buttonAcceptance, "field 'buttonAcceptance'");
        target.buttonAcceptance = finder.castView(view, R.id.buttonAcceptance, "field 'buttonAcceptance'");
        view = finder.findRequiredView(source, R.id.buttonDeleteOrder, "field 'buttonDeleteOrder'");
        target.buttonDeleteOrder = finder.castView(view, R.id.buttonDeleteOrder, "field 'buttonDeleteOrder'");
        view = finder.findRequiredView(source, R.id.buttonEvaluate, "field 'buttonEvaluate'");
        target.buttonEvaluate = finder.castView(view, R.id.buttonEvaluate, "field 'buttonEvaluate'");
        view = finder.findRequiredView(source, R.id.linearLayoutButtons, "field 'linearLayoutButtons'");
        target.linearLayoutButtons = finder.castView(view, R.id.linearLayoutButtons, "field 'linearLayoutButtons'");
        // ll_loading and linearLayout_loading are bound as two separate containers; the activity
        // makes linearLayoutLoading visible straight after binding.
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
        view = finder.findRequiredView(source, R.id.linearLayout_loading, "field 'linearLayoutLoading'");
        target.linearLayoutLoading = finder.castView(view, R.id.linearLayout_loading, "field 'linearLayoutLoading'");
        // The four RelativeLayout rows for pay time, acceptance time, address and note are bound
        // last. The activity hides the pay, acceptance and note rows when their values are blank.
        view = finder.findRequiredView(source, R.id.rl_pay_time, "field 'rlPayTime'");
        target.rlPayTime = finder.castView(view, R.id.rl_pay_time, "field 'rlPayTime'");
        view = finder.findRequiredView(source, R.id.rl_acceptance_time, "field 'rlAcceptanceTime'");
        target.rlAcceptanceTime = finder.castView(view, R.id.rl_acceptance_time, "field 'rlAcceptanceTime'");
        view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
        target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
        view = finder.findRequiredView(source, R.id.rl_note, "field 'rlNote'");
        target.rlNote = finder.castView(view, R.id.rl_note, "field 'rlNote'");
    }

    /**
     * Sets every bound field back to null, in the same order as bind, so the activity stops
     * holding references to its views; after this call any of these fields reads as null.
     */
    @Override
    public void unbind(T target) {
        target.imageViewHead = null;
        target.textViewName = null;
        target.textViewOrderState = null;
        target.myRecyclerView = null;
        target.textViewTime = null;
        target.textViewAddress = null;
        target.textViewNote = null;
        target.imageView0 = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageViewServiceProviderLogo = null;
        target.textViewServiceProviderName = null;
        target.itemChooseStars = null;
        target.textViewProviderCompany = null;
        target.ivAuth = null;
        target.imageViewPhone = null;
        target.linearLayoutServiceInformation2 = null;
        target.textViewOrderNumberDesc = null;
        target.textViewOrderNumber = null;
        target.textViewPlaceOrderTimeDesc = null;
        target.textViewPlaceOrderTime = null;
        target.textViewServicePayTimeDesc = null;
        target.textViewServicePayTime = null;
        target.textViewServiceAcceptanceTimeDesc = null;
        target.textViewServiceAcceptanceTime = null;
        target.line1 = null;
        target.buttonCancelOrder = null;
        target.buttonPay = null;
        target.buttonComplaints = null;
        target.buttonAcceptance = null;
        target.buttonDeleteOrder = null;
        target.buttonEvaluate = null;
        target.linearLayoutButtons = null;
        target.llLoading = null;
        target.linearLayoutLoading = null;
        target.rlPayTime = null;
        target.rlAcceptanceTime = null;
        target.rlAddress = null;
        // rlNote is the last field cleared. A field added to bind but not here would keep
        // referencing its view after unbinding.
        target.rlNote = null;
    }
}
