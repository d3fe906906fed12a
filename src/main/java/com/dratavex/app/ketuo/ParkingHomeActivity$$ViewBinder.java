/*
 * Connects each view field of ParkingHomeActivity to its view in the layout and wires click
 * listeners onto the clickable ones. bind looks up every id through the ButterKnife finder, casts
 * the found view to the field's declared widget type and stores it on the target. For the eight
 * views that also drive onClick, the same looked-up view then gets a listener built from this
 * binder and the target. unbind sets all twenty-eight fields back to null, and the fields stay
 * null until bind has run, so the activity must bind before reading any of them.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.MyGallery;
import com.dratavex.widget.ShSwitchView;

/**
 * The type parameter lets the binder serve ParkingHomeActivity or a subclass of it; it assigns the
 * activity's package-private fields directly, which works because both classes share a package.
 */
public class ParkingHomeActivity$$ViewBinder<T extends ParkingHomeActivity>
    implements ButterKnife.ViewBinder<T> {

    /**
     * In ButterKnife, findRequiredView fails with an error that includes the given description
     * when source has no view with the id, and castView fails the same way when the view is not of
     * the requested type, so a layout that drops or retypes one of these ids stops binding at that
     * field and leaves the later fields unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that gets a listener; each setOnClickListener call
        // has to come right after its own lookup, before view is reassigned to the next id.
        View view;
        // The description names both the field and onClick because this id is also in the
        // activity's @OnClick list, so a missing view is reported against both uses.
        view = (View) finder.findRequiredView(source, R.id.imageButton_titleBarLeft,
                "field 'imageButtonTitleBarLeft' and method 'onClick'");
        target.imageButtonTitleBarLeft = (ImageButton) finder.castView(view,
                R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
        // The listener goes on the same View instance that was cast into the field, and it
        // receives both this binder and the target activity.
        view.setOnClickListener(new ParkingHomeClickListener(this, target));
        // Views with no click handler are found and cast in one expression without touching view,
        // so view still holds the left title button until the next reassignment.
        target.textViewTitleBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'"),
                R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.imageButton_titleBarRight,
                "field 'imageButtonTitleBarRight' and method 'onClick'");
        target.imageButtonTitleBarRight = (ImageButton) finder.castView(view,
                R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
        // Each clickable view gets its own listener class: two title buttons, three action buttons
        // and three switches, eight in all, matching the eight ids in the activity's @OnClick.
        view.setOnClickListener(new ParkingHomeSecondClickListener(this, target));
        // castView fails here if the view at this id is not a MyGallery.
        target.myGallery = (MyGallery) finder.castView((View) finder.findRequiredView(source, R.id.myGallery,
                "field 'myGallery'"), R.id.myGallery, "field 'myGallery'");
        view = (View) finder.findRequiredView(source, R.id.buttonAddCar,
                "field 'buttonAddCar' and method 'onClick'");
        target.buttonAddCar = (Button) finder.castView(view, R.id.buttonAddCar, "field 'buttonAddCar'");
        view.setOnClickListener(new ParkingHomeThirdClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.buttonOrderPlayment,
                "field 'buttonOrderPlayment' and method 'onClick'");
        target.buttonOrderPlayment = (Button) finder.castView(view, R.id.buttonOrderPlayment, "field 'buttonOrderPlayment'");
        view.setOnClickListener(new ParkingHomeFourthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.buttonMonthCardRenew,
                "field 'buttonMonthCardRenew' and method 'onClick'");
        target.buttonMonthCardRenew = (Button) finder.castView(view, R.id.buttonMonthCardRenew, "field 'buttonMonthCardRenew'");
        view.setOnClickListener(new ParkingHomeFifthClickListener(this, target));
        target.imageViewBanner = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.imageViewBanner, "field 'imageViewBanner'"), R.id.imageViewBanner,
                "field 'imageViewBanner'");
        target.textViewRemainingCar = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewRemainingCar, "field 'textViewRemainingCar'"),
                R.id.textViewRemainingCar, "field 'textViewRemainingCar'");
        target.textViewAllCar = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewAllCar, "field 'textViewAllCar'"), R.id.textViewAllCar,
                "field 'textViewAllCar'");
        target.textViewFreeDetail = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewFreeDetail, "field 'textViewFreeDetail'"), R.id.textViewFreeDetail,
                "field 'textViewFreeDetail'");
        target.textViewTime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewTime, "field 'textViewTime'"), R.id.textViewTime,
                "field 'textViewTime'");
        target.textViewEmptyClose = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewEmptyClose, "field 'textViewEmptyClose'"), R.id.textViewEmptyClose,
                "field 'textViewEmptyClose'");
        // The three ShSwitchView switches get a click listener and are in the activity's @OnClick
        // list; their on/off display is set by the activity's own code, not here.
        view = (View) finder.findRequiredView(source, R.id.shswitchviewEmptyClose,
                "field 'shswitchviewEmptyClose' and method 'onClick'");
        target.shswitchviewEmptyClose = (ShSwitchView) finder.castView(view, R.id.shswitchviewEmptyClose,
                "field 'shswitchviewEmptyClose'");
        view.setOnClickListener(new ParkingHomeSixthClickListener(this, target));
        target.textViewTemporarycardClose = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewTemporarycardClose, "field 'textViewTemporarycardClose'"),
                R.id.textViewTemporarycardClose, "field 'textViewTemporarycardClose'");
        view = (View) finder.findRequiredView(source, R.id.shswitchviewTemporarycardClose,
                "field 'shswitchviewTemporarycardClose' and method 'onClick'");
        target.shswitchviewTemporarycardClose = (ShSwitchView) finder.castView(view,
                R.id.shswitchviewTemporarycardClose, "field 'shswitchviewTemporarycardClose'");
        view.setOnClickListener(new ParkingHomeSeventhClickListener(this, target));
        target.textViewMonthcardClose = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewMonthcardClose, "field 'textViewMonthcardClose'"),
                R.id.textViewMonthcardClose, "field 'textViewMonthcardClose'");
        view = (View) finder.findRequiredView(source, R.id.shswitchviewMonthcardClose,
                "field 'shswitchviewMonthcardClose' and method 'onClick'");
        target.shswitchviewMonthcardClose = (ShSwitchView) finder.castView(view, R.id.shswitchviewMonthcardClose,
                "field 'shswitchviewMonthcardClose'");
        view.setOnClickListener(new ParkingHomeEighthClickListener(this, target));
        // The Dot views, the dots layout and the entry-time layout are bound as plain fields; the
        // activity changes their text and visibility for each parking state.
        target.textViewDotUpdateTime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewDotUpdateTime, "field 'textViewDotUpdateTime'"),
                R.id.textViewDotUpdateTime, "field 'textViewDotUpdateTime'");
        target.textViewDotUpdateTimeTips = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewDotUpdateTimeTips, "field 'textViewDotUpdateTimeTips'"),
                R.id.textViewDotUpdateTimeTips, "field 'textViewDotUpdateTimeTips'");
        target.textViewDotNeedPay = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewDotNeedPay, "field 'textViewDotNeedPay'"),
                R.id.textViewDotNeedPay, "field 'textViewDotNeedPay'");
        target.textViewDotTimeUpTips = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewDotTimeUpTips, "field 'textViewDotTimeUpTips'"),
                R.id.textViewDotTimeUpTips, "field 'textViewDotTimeUpTips'");
        target.linearLayoutDots = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.linearLayoutDots, "field 'linearLayoutDots'"), R.id.linearLayoutDots,
                "field 'linearLayoutDots'");
        target.relativeLayoutEntryTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.relativeLayoutEntryTime, "field 'relativeLayoutEntryTime'"),
                R.id.relativeLayoutEntryTime, "field 'relativeLayoutEntryTime'");
        target.textViewMonthCardTime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewMonthCardTime, "field 'textViewMonthCardTime'"),
                R.id.textViewMonthCardTime, "field 'textViewMonthCardTime'");
        target.textViewMonthCardDay = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewMonthCardDay, "field 'textViewMonthCardDay'"),
                R.id.textViewMonthCardDay, "field 'textViewMonthCardDay'");
        target.textViewDotMonthCardValidTo = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textViewDotMonthCardValidTo, "field 'textViewDotMonthCardValidTo'"),
                R.id.textViewDotMonthCardValidTo, "field 'textViewDotMonthCardValidTo'");
        // The right title text is bound without a listener here. The activity attaches one in
        // initViews so it behaves like the hidden right image button.
        target.textViewTitleBarRight = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.textView_titleBarRight, "field 'textViewTitleBarRight'"),
                R.id.textView_titleBarRight, "field 'textViewTitleBarRight'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, in the same order; it does not remove the click
        // listeners bind attached, so those stay on their views.
        target.imageButtonTitleBarLeft = null;
        target.textViewTitleBarTitle = null;
        target.imageButtonTitleBarRight = null;
        target.myGallery = null;
        target.buttonAddCar = null;
        target.buttonOrderPlayment = null;
        target.buttonMonthCardRenew = null;
        target.imageViewBanner = null;
        target.textViewRemainingCar = null;
        target.textViewAllCar = null;
        target.textViewFreeDetail = null;
        target.textViewTime = null;
        target.textViewEmptyClose = null;
        target.shswitchviewEmptyClose = null;
        target.textViewTemporarycardClose = null;
        target.shswitchviewTemporarycardClose = null;
        target.textViewMonthcardClose = null;
        target.shswitchviewMonthcardClose = null;
        target.textViewDotUpdateTime = null;
        target.textViewDotUpdateTimeTips = null;
        target.textViewDotNeedPay = null;
        target.textViewDotTimeUpTips = null;
        target.linearLayoutDots = null;
        target.relativeLayoutEntryTime = null;
        target.textViewMonthCardTime = null;
        target.textViewMonthCardDay = null;
        target.textViewDotMonthCardValidTo = null;
        target.textViewTitleBarRight = null;
    }

}
