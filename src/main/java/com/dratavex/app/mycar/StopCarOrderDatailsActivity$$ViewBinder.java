/*
 * Binds the twelve annotated view fields of the order-details activity to views found by id in its
 * layout, and clears them again on unbind. Each field is looked up with findRequiredView and then
 * cast by castView to the field's declared type, so a missing id or a view of the wrong type fails
 * at bind time instead of leaving a null field. The quoted field name in each call is only used in
 * that failure message.
 */
package com.dratavex.app.mycar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class StopCarOrderDatailsActivity$$ViewBinder<T extends StopCarOrderDatailsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The source is whatever the finder searches for the ids; for an activity target this is the
     * activity itself, reached through ButterKnife.bind(this).
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line repeats the same pattern with one id and one field, so adding a bound view in
        // the activity needs a matching line here and in unbind.
        target.tvOrderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'"), R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvCarNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'"), R.id.tv_car_number, "field 'tvCarNumber'");
        target.tvParkingLot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parking_lot, "field 'tvParkingLot'"), R.id.tv_parking_lot, "field 'tvParkingLot'");
        target.tvEinlass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_einlass, "field 'tvEinlass'"), R.id.tv_einlass, "field 'tvEinlass'");
        target.tvPaymentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_time, "field 'tvPaymentTime'"), R.id.tv_payment_time, "field 'tvPaymentTime'");
        target.tvAmountPayable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount_payable, "field 'tvAmountPayable'"), R.id.tv_amount_payable, "field 'tvAmountPayable'");
        target.tvAhsrMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ahsr_money, "field 'tvAhsrMoney'"), R.id.tv_ahsr_money, "field 'tvAhsrMoney'");
        target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvPayment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'"), R.id.tv_payment, "field 'tvPayment'");
        target.tvDelectOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delect_order, "field 'tvDelectOrder'"), R.id.tv_delect_order, "field 'tvDelectOrder'");
        target.btPayment = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_payment, "field 'btPayment'"), R.id.bt_payment, "field 'btPayment'");
        // The field name is kept exactly as declared in the activity, because the binder assigns
        // it directly and the names must match.
        target.imageView_pay_statue = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView_pay_statue, "field 'imageView_pay_statue'"), R.id.imageView_pay_statue, "field 'imageView_pay_statue'");
    }

    /**
     * Sets every bound field back to null so the target stops referencing the views; any use of
     * these fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.tvOrderNumber = null;
        target.tvCarNumber = null;
        target.tvParkingLot = null;
        target.tvEinlass = null;
        target.tvPaymentTime = null;
        target.tvAmountPayable = null;
        target.tvAhsrMoney = null;
        target.tvStatus = null;
        target.tvPayment = null;
        target.tvDelectOrder = null;
        target.btPayment = null;
        target.imageView_pay_statue = null;
    }
}
