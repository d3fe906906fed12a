/*
 * Wires HaoEnSmartHomeActivity's view fields to its layout. bind looks up each view id in the
 * source through the ButterKnife finder, casts the view to the field's type and stores it on the
 * target. unbind clears the same fifteen fields. Every lookup is required, so bind must run after
 * the content view is set; the activity calls ButterKnife.bind right after setContentView. The
 * five clickable views also get listener objects that hold both this binder and the target.
 */
package com.dratavex.app.haoen;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

/**
 * T is bounded by HaoEnSmartHomeActivity, and this binder sits in the same package, so it can
 * assign the activity's package-private fields directly.
 */
public class HaoEnSmartHomeActivity$$ViewBinder<T extends com.dratavex.app.haoen.HaoEnSmartHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This local is reused for the five views that take a click listener. The found View is
        // kept so the listener can be set on it after the cast into the field.
        View view;
      // findRequiredView fails with the quoted description if the id is absent from the layout. A
      // renamed or removed id therefore shows up here at bind time instead of later as a null
      // field.
      view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
      // castView reports the same description if the found view is not an ImageButton.
      target.imageButtonTitleBarLeft = (ImageButton) finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
        view.setOnClickListener(new HaoEnSmartHomeFirstClickListener(this,target));
        // Views without a listener are found and cast in one expression, with no local kept.
        target.textViewTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'"), R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        view = finder.findRequiredView(source, R.id.textView_titleBarRight, "field 'textView_titleRight' and method 'onClick'");
        target.textView_titleRight = (TextView) finder.castView(view, R.id.textView_titleBarRight, "field 'textView_titleRight'");
        view.setOnClickListener(new HaoEnSmartHomeSecondClickListener(this,target));
        target.deviceStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.device_status, "field 'deviceStatus'"), R.id.device_status, "field 'deviceStatus'");
        target.haoenDeviceConnectionCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.haoen_device_connection_count, "field 'haoenDeviceConnectionCount'"), R.id.haoen_device_connection_count, "field 'haoenDeviceConnectionCount'");
        view = finder.findRequiredView(source, R.id.haoen_unbind_all_device, "field 'haoenUnbindAllDevice' and method 'onClick'");
        target.haoenUnbindAllDevice = (TextView) finder.castView(view, R.id.haoen_unbind_all_device, "field 'haoenUnbindAllDevice'");
        view.setOnClickListener(new HaoEnSmartHomeThirdClickListener(this,target));
        target.haoenImageIconOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.haoen_image_icon_one, "field 'haoenImageIconOne'"), R.id.haoen_image_icon_one, "field 'haoenImageIconOne'");
        view = finder.findRequiredView(source, R.id.haoen_gateway_alarm_cancle, "field 'haoenGatewayAlarmCancle' and method 'onClick'");
        target.haoenGatewayAlarmCancle = (LinearLayout) finder.castView(view, R.id.haoen_gateway_alarm_cancle, "field 'haoenGatewayAlarmCancle'");
        view.setOnClickListener(new HaoEnSmartHomeFourthClickListener(this,target));
        target.haoenTabSelectScence = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.haoen_tab_select_scence, "field 'haoenTabSelectScence'"), R.id.haoen_tab_select_scence, "field 'haoenTabSelectScence'");
        target.haoenRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.haoen_recycleView, "field 'haoenRecycleView'"), R.id.haoen_recycleView, "field 'haoenRecycleView'");
        // The layout id btn_repair_queren is stored in btnAlarmList. The activity's onClick
        // switches on that id to open the alarm record list.
        view = finder.findRequiredView(source, R.id.btn_repair_queren, "field 'btnAlarmList' and method 'onClick'");
        target.btnAlarmList = (TextView) finder.castView(view, R.id.btn_repair_queren, "field 'btnAlarmList'");
        view.setOnClickListener(new HaoEnSmartHomeFifthClickListener(this,target));
        target.llNetWorkParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'"), R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.line_error_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_line_error_parent, "field 'line_error_parent'"), R.id.ll_line_error_parent, "field 'line_error_parent'");
        target.haoen_image_animation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.haoen_image_animation, "field 'haoen_image_animation'"), R.id.haoen_image_animation, "field 'haoen_image_animation'");
        // Only the view is bound here; its refresh handler is attached later in the activity's
        // initViews.
        target.rvRightPutoRefresh = (MyPrtPutoRefresh) finder.castView((View) finder.findRequiredView(source, R.id.rv_right_PutoRefresh, "field 'rvRightPutoRefresh'"), R.id.rv_right_PutoRefresh, "field 'rvRightPutoRefresh'");
    }

    /**
     * Sets every field that bind assigned back to null, so the activity no longer holds these
     * views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.imageButtonTitleBarLeft = null;
        target.textViewTitleBarTitle = null;
        target.textView_titleRight = null;
        target.deviceStatus = null;
        target.haoenDeviceConnectionCount = null;
        target.haoenUnbindAllDevice = null;
        target.haoenImageIconOne = null;
        target.haoenGatewayAlarmCancle = null;
        target.haoenTabSelectScence = null;
        target.haoenRecycleView = null;
        target.btnAlarmList = null;
        target.llNetWorkParent = null;
        target.line_error_parent = null;
        target.haoen_image_animation = null;
        target.rvRightPutoRefresh = null;
    }
}
