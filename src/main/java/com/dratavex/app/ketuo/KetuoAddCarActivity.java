/*
 * Lets the user type a seven-character plate number into seven slots using a custom on-screen
 * keyboard, then submits it to the server. Tapping a slot or pressing a key first resets every
 * slot background and then highlights the active slot. selectedIndex, a 1-based slot position,
 * decides where the next key goes and which keyboard mode is shown. After each key or delete,
 * carNumber is rebuilt from the slot buttons' text. Both the confirm button and the keyboard's
 * confirm key submit only when that text is exactly seven characters long, and each time the
 * keyboard appears it is animated up from the bottom of the display.
 */
package com.dratavex.app.ketuo;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.listener.KeyboardClickListener;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.MyKeyBoard;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * Acts as its own click listener for the title bar, the seven slots and the confirm button, and
 * also as the keyboard's key listener.
 */
public class KetuoAddCarActivity extends BaseActivity implements View.OnClickListener, KeyboardClickListener {
    private Button cartButton1;
    private Button cartButton2;
    private Button cartButton3;
    private Button cartButton4;
    private Button cartButton5;
    private Button cartButton6;
    private Button cartButton7;
    private TextView cartText1;
    private TextView cartText2;
    private TextView cartText3;
    private TextView cartText4;
    private TextView cartText5;
    private TextView cartText6;
    private TextView cartText7;
    private Button unusedButton;
    MyKeyBoard keyboard;
    private TextView titleText13;
    private Button confirmButton;
    /**
     * 1-based slot that receives the next key. Key and delete handling keep it between 1 and 7, so
     * selectedIndex - 1 is a valid index into both arrays.
     */
    private int selectedIndex = 1;
    /**
     * The slot buttons and their text views are held in the same order, so one index addresses the
     * button and the label of the same slot.
     */
    private Button[] cartButtons;
    private TextView[] cartTexts;
    /**
     * Concatenation of every slot button's text, rebuilt after each key and each delete. For
     * example, if only five slots hold one character each, its length is 5 and submission is
     * refused.
     */
    String carNumber = "";
    private LoadingDialog loadingDialog;

    //车位进入我的车辆添加车辆页面
    boolean fromParking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_add_car);

        // Marks the launch as coming from a parking space only when the "parking_to_add" extra is
        // the string "1". A missing extra or any other value leaves it false.
        if (getIntent().hasExtra("parking_to_add") && "1".equals(getIntent().getStringExtra("parking_to_add")))
            fromParking = true;

        // findViews must run first because it looks up the views that bindListeners attaches
        // listeners to.
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        cartButton1.setOnClickListener(this);
        cartButton2.setOnClickListener(this);
        cartButton3.setOnClickListener(this);
        cartButton4.setOnClickListener(this);
        cartButton5.setOnClickListener(this);
        cartButton6.setOnClickListener(this);
        cartButton7.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        keyboard.setOnClickText(this);
    }

    private void findViews() {

        titleText13 = (TextView) findView(R.id.textView_titleBarTitle);
        titleText13.setText(getString(R.string.add_cart));
        cartButton1 = (Button) findView(R.id.button_add_cart1);
        cartButton2 = (Button) findView(R.id.button_add_cart2);
        cartButton3 = (Button) findView(R.id.button_add_cart3);
        cartButton4 = (Button) findView(R.id.button_add_cart4);
        cartButton5 = (Button) findView(R.id.button_add_cart5);
        cartButton6 = (Button) findView(R.id.button_add_cart6);
        cartButton7 = (Button) findView(R.id.button_add_cart7);
        confirmButton = (Button) findView(R.id.button_cart_confirm);
        keyboard = (MyKeyBoard) findView(R.id.keyboard);

        cartText1 = (TextView) findView(R.id.button_cart_text1);
        cartText2 = (TextView) findView(R.id.button_cart_text2);
        cartText3 = (TextView) findView(R.id.button_cart_text3);
        cartText4 = (TextView) findView(R.id.button_cart_text4);
        cartText5 = (TextView) findView(R.id.button_cart_text5);
        cartText6 = (TextView) findView(R.id.button_cart_text6);
        cartText7 = (TextView) findView(R.id.button_cart_text7);

        cartTexts =
                new TextView[]{cartText1, cartText2, cartText3, cartText4, cartText5, cartText6, cartText7};

        cartButtons =
                new Button[]{
                        cartButton1,
                        cartButton2,
                        cartButton3,
                        cartButton4,
                        cartButton5,
                        cartButton6,
                        cartButton7};
    }

    @Override
    public void onClick(View v) {
        // Clears every slot highlight first, so the case below leaves at most one slot
        // highlighted, and none for the back and confirm buttons.
        resetButtonBackgrounds();

        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_add_cart1:
                selectedIndex = 1;
                keyboard.setVisibility(View.VISIBLE);
                // The first slot sets keyboard mode 1 and the second sets mode 2, on every tap.
                // Slots three to seven all share mode 3.
                keyboard.setMode(1);
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                showKeyboardAnimation();
                break;
            case R.id.button_add_cart2:
                selectedIndex = 2;
                keyboard.setVisibility(View.VISIBLE);
                keyboard.setMode(2);
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                showKeyboardAnimation();
                break;
            case R.id.button_add_cart3:
                selectedIndex = 3;
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                // Switches the keyboard only when it is hidden or showing another mode. Moving
                // between slots three to seven while mode 3 is already up therefore does not
                // replay the slide-in animation.
                if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
                    keyboard.setVisibility(View.VISIBLE);
                    keyboard.setMode(3);
                    showKeyboardAnimation();
                }
                break;
            case R.id.button_add_cart4:
                selectedIndex = 4;
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
                    keyboard.setVisibility(View.VISIBLE);
                    keyboard.setMode(3);
                }
                break;
            case R.id.button_add_cart5:
                selectedIndex = 5;
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
                    keyboard.setVisibility(View.VISIBLE);
                    keyboard.setMode(3);
                    showKeyboardAnimation();
                }
                break;
            case R.id.button_add_cart6:
                selectedIndex = 6;
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
                    keyboard.setVisibility(View.VISIBLE);
                    keyboard.setMode(3);
                    showKeyboardAnimation();
                }
                break;
            case R.id.button_add_cart7:
                selectedIndex = 7;
                cartButtons[selectedIndex - 1].setBackgroundResource(
                        R.drawable.ketuo_bg_add_cart_choose);
                if (keyboard.getVisibility() != View.VISIBLE || keyboard.getMode() != 3) {
                    keyboard.setVisibility(View.VISIBLE);
                    keyboard.setMode(3);
                    showKeyboardAnimation();
                }
                break;
            case R.id.button_cart_confirm:
                // A complete plate is exactly seven characters of carNumber. Anything shorter
                // shows a format error and sends nothing.
                if (carNumber.length() == 7) {
                    submitAddCar();

                } else {
                    ToastUtils.showToast(this, getString(R.string.cart_num_format_err));
                }
                break;
            default:
                break;
        }
    }

    private void submitAddCar() {
        // Starts from the shared user parameters and adds the user's eid, registration code and
        // the plate. The response is handed to an AddCarResponseHandler built with this activity.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        //添加车牌号
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, carNumber);
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_KETUO_ADDCAR, params, new AddCarResponseHandler(this));
    }

    private void resetButtonBackgrounds() {
        // Puts every slot back on the plain background.
        int size = cartButtons.length;
        for (int i = 0; i < size; i++) {
            cartButtons[i].setBackgroundResource(R.drawable.bg_while);
        }
    }

    private void showKeyboardAnimation() {
        // Animates a float over 300 ms from the display height down to the display height minus
        // the keyboard's initial height. With a 1920 display and a 600 keyboard, the values run
        // from 1920 to 1320, and each one is passed to AddCarAnimatorUpdateListener.
        ValueAnimator animator = ValueAnimator.ofFloat(userInfo.getDisplayHeight(),
                userInfo.getDisplayHeight() - keyboard.getInitHeight());
        animator.setDuration(300).addUpdateListener(
                new AddCarAnimatorUpdateListener(this));
        animator.start();
    }


    @Override
    public void getListener(View v) {
        // The key's meaning arrives in the view tag. "cancle" hides the keyboard, "confirm"
        // submits, "删" deletes, and any other tag is inserted as the character itself.
        resetButtonBackgrounds();
        if ("cancle".equals((String) v.getTag())) {
            // Because the backgrounds were just reset, cancelling leaves no slot highlighted.
            keyboard.setVisibility(View.GONE);
        } else if ("confirm".equals((String) v.getTag())) {
            // / 提交车牌信息
            if (carNumber.length() == 7) {
                submitAddCar();

                // The keyboard is hidden only once the plate was long enough to submit. After a
                // format error it stays up for correction.
                keyboard.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast(this, getString(R.string.cart_num_format_err));
            }
        } else if ("删".equals((String) v.getTag())) {
            if (selectedIndex <= 7) {

                if (selectedIndex > 0) {
                    // Delete clears the slot at selectedIndex and highlights the slot before it,
                    // or slot one again when already at the first slot. At selectedIndex 4, slot
                    // four is cleared, slot three is highlighted and selectedIndex becomes 3.
                    cartButtons[selectedIndex - 1].setText("");
                    cartTexts[selectedIndex - 1].setText("");
                    if (selectedIndex > 1) {
                        cartButtons[selectedIndex - 2].setBackgroundResource(
                                R.drawable.ketuo_bg_add_cart_choose);
                    } else {
                        cartButtons[0].setBackgroundResource(R.drawable.ketuo_bg_add_cart_choose);
                    }
                }

                if (selectedIndex > 1) {
                    selectedIndex = selectedIndex - 1;
                }

                // After stepping back into slot one or two, this restores that slot's keyboard
                // mode and replays the animation. It does nothing when the keyboard is already in
                // mode 1.
                if (selectedIndex < 3) {
                    if (keyboard.getMode() != 1) {
                        keyboard.setMode(selectedIndex);

                        if (selectedIndex > 0) {
                            showKeyboardAnimation();
                        }
                    }
                }
            }

            // Rebuilt from all slot buttons in order, so cleared slots drop out of the number.
            carNumber = "";
            for (int i = 0; i < cartButtons.length; i++) {
                carNumber = carNumber + cartButtons[i].getText();
            }

        } else {

            // Before the last slot, a key fills slot selectedIndex, highlights the following slot
            // and advances. With selectedIndex 2, the key goes into slot two, slot three is
            // highlighted and selectedIndex becomes 3, which switches the keyboard to mode 3.
            if (selectedIndex < 7) {
                // 新增
                if (selectedIndex > 0) {
                    cartButtons[selectedIndex - 1].setText((String) v.getTag());
                    cartTexts[selectedIndex - 1].setText((String) v.getTag());
                    cartButtons[selectedIndex].setBackgroundResource(R.drawable.ketuo_bg_add_cart_choose);
                }
                selectedIndex = selectedIndex + 1;

                // The mode follows the new position only up to slot three, so slots four to seven
                // keep mode 3 without replaying the animation.
                if (selectedIndex <= 3) {
                    keyboard.setMode(selectedIndex);
                    showKeyboardAnimation();
                }
            } else {
                // 最后一位 直接显示 并且不修改小键盘模式 不修改键盘选中
                cartButtons[selectedIndex - 1].setText((String) v.getTag());
                // In slot seven the key is written in place and selectedIndex stays 7, so any
                // later key overwrites the last character. The keyboard is then hidden.
                cartTexts[selectedIndex - 1].setText((String) v.getTag());
                keyboard.setVisibility(View.GONE);
            }
            // carNumber reaches length 7 here once every slot holds one character.
            carNumber = "";
            int size = cartButtons.length;
            for (int i = 0; i < size; i++) {
                carNumber = carNumber + cartButtons[i].getText();
            }

        }
    }

    /**
     * Sends the "com.obtain.mycar.back" action with no extras. KetuoMineActivity sends the same
     * action after deleting a car.
     */
    final void sendCarBackBroadcast() {
        Intent i = new Intent("com.obtain.mycar.back");
        sendBroadcast(i);
    }
}
