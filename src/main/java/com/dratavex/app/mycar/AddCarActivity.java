/*
 * Lets the user enter a seven-slot car plate on a custom keyboard and submits it to the add-car
 * endpoint. Slot buttons and keyboard keys both move selectedIndex, the 1-based current slot, and
 * the plate string cardNumber is rebuilt from the slot button texts. onClick picks a slot and
 * keyboard mode, and getListener handles keyboard keys. Both submit through addCar only when
 * cardNumber has exactly seven characters, and AddCardHandler receives the reply.
 */
package com.dratavex.app.mycar;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.listener.KeyboardClickListener;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.MyKeyBoard;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 添加车辆
 *
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, KeyboardClickListener {
    private TextView titleText14;
    private Button spareButton;
    private Button cartButton1;
    private Button cartButton2;
    private Button cartButton3;
    private Button cartButton4;
    private Button cartButton5;
    private Button cartButton6;
    private Button cartButton7;
    private Button confirmButton;
    private TextView cartText1;
    private TextView cartText2;
    private TextView cartText3;
    private TextView cartText4;
    private TextView cartText5;
    private TextView cartText6;
    private TextView cartText7;
    MyKeyBoard keyBoard;
    private TextView[] cartTexts;
    private Button[] cartButtons;
    /**
     * 1-based slot being edited, from 1 to 7; the arrays are indexed with selectedIndex - 1.
     */
    private int selectedIndex = 1;
    /**
     * Concatenation of the seven slot button texts; its length is what the seven-character check
     * on confirm tests.
     */
    String cardNumber = "";
    private LoadingDialog loadingDialog;

    boolean fromParkingAdd = false;  //判断是否从停车页面添加车辆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cart);
        // 判断是否从停车页面跳转过来
        if ((getIntent().hasExtra("parking_to_add") && "1".equals(getIntent()
                .getStringExtra("parking_to_add")))) {
            fromParkingAdd = true;
        }
        // Must run before bindListeners, which uses the views found here. Otherwise it sets
        // listeners on null fields.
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
        keyBoard.setOnClickText(this);
    }

    private void findViews() {
        titleText14 = (TextView) findView(R.id.textView_titleBarTitle);
        titleText14.setText(getString(R.string.add_cart));

        cartButton1 = (Button) findView(R.id.button_add_cart1);
        cartButton2 = (Button) findView(R.id.button_add_cart2);
        cartButton3 = (Button) findView(R.id.button_add_cart3);
        cartButton4 = (Button) findView(R.id.button_add_cart4);
        cartButton5 = (Button) findView(R.id.button_add_cart5);
        cartButton6 = (Button) findView(R.id.button_add_cart6);
        cartButton7 = (Button) findView(R.id.button_add_cart7);
        confirmButton = (Button) findView(R.id.button_cart_confirm);
        keyBoard = (MyKeyBoard) findView(R.id.keyboard);
        cartText1 = (TextView) findView(R.id.button_cart_text1);
        cartText2 = (TextView) findView(R.id.button_cart_text2);
        cartText3 = (TextView) findView(R.id.button_cart_text3);
        cartText4 = (TextView) findView(R.id.button_cart_text4);
        cartText5 = (TextView) findView(R.id.button_cart_text5);
        cartText6 = (TextView) findView(R.id.button_cart_text6);
        cartText7 = (TextView) findView(R.id.button_cart_text7);
        // Array order matches slot numbers, so slot n is element n - 1 in both arrays.
        cartTexts = new TextView[]{cartText1, cartText2, cartText3, cartText4, cartText5, cartText6, cartText7};
        cartButtons = new Button[]{cartButton1, cartButton2, cartButton3, cartButton4, cartButton5, cartButton6, cartButton7};
    }

    @Override
    public void onClick(View v) {
        // Every click first clears all slot highlights, so only the slot chosen below ends up
        // highlighted; back and confirm leave none.
        resetButtonBackgrounds();
        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        case R.id.button_add_cart1:
            selectedIndex = 1;
            keyBoard.setVisibility(View.VISIBLE);
            // Slot 1 uses keyboard mode 1 and slot 2 uses mode 2; slots 3 to 7 all share mode 3.
            keyBoard.setMode(1);
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            animateKeyboardIn();
            break;
        case R.id.button_add_cart2: {
            selectedIndex = 2;
            keyBoard.setVisibility(View.VISIBLE);
            keyBoard.setMode(2);
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            animateKeyboardIn();
            break;
        }
        case R.id.button_add_cart3: {
            selectedIndex = 3;
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            // Mode 3 is shared by slots 3 to 7, so the keyboard is reset and slid in again only
            // when it is hidden or in another mode.
            if (!(keyBoard.getVisibility() == View.VISIBLE && keyBoard.getMode() == 3))  {
                keyBoard.setVisibility(View.VISIBLE);
                keyBoard.setMode(3);
                animateKeyboardIn();
            }
            break;
        }
        case R.id.button_add_cart4: {
            selectedIndex = 4;
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            if (!(keyBoard.getVisibility() == View.VISIBLE && keyBoard.getMode() == 3)) {
                keyBoard.setVisibility(View.VISIBLE);
                keyBoard.setMode(3);
            }
            break;
        }
        case R.id.button_add_cart5: {
            selectedIndex = 5;
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            if (!(keyBoard.getVisibility() == View.VISIBLE && keyBoard.getMode() == 3)) {
                keyBoard.setVisibility(View.VISIBLE);
                keyBoard.setMode(3);
                animateKeyboardIn();
            }
            break;
        }
        case R.id.button_add_cart6: {
            selectedIndex = 6;
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            if (!(keyBoard.getVisibility() == View.VISIBLE && keyBoard.getMode() == 3)) {
                keyBoard.setVisibility(View.VISIBLE);
                keyBoard.setMode(3);
                animateKeyboardIn();
            }
            break;
        }
        case R.id.button_add_cart7: {
            selectedIndex = 7;
            cartButtons[selectedIndex - 1].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
            if (!(keyBoard.getVisibility() == View.VISIBLE && keyBoard.getMode() == 3)) {
                keyBoard.setVisibility(View.VISIBLE);
                keyBoard.setMode(3);
                animateKeyboardIn();
            }
            break;
        }
        case R.id.button_cart_confirm:
            // Example: with six filled slots and one empty, the length is 6, so only the format
            // error toast is shown.
            if ((cardNumber).length() != 7) {
                ToastUtils.showToast(this, getString(R.string.cart_num_format_err));
                break;
            } else {
                addCar();
            }
            break;
        default:
            break;
        }
    }


    private void addCar() {
        // Starts from the common user parameters and adds the account id, registration code and
        // plate; AddCardHandler is built with this activity.
        RequestParams params = HttpRequestHelper
                .getUserParams(AddCarActivity.this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        params.put(StaticData.CARD, cardNumber);
        HttpRequestHelper.postJsonRequestWithParams(AddCarActivity.this,
                UrlData.URL_ADD_CARD, params,new AddCardHandler(this));
    }

    private void resetButtonBackgrounds() {
        for (Button button : cartButtons) {
            button.setBackground(getResources().getDrawable(R.drawable.bg_while));
        }
    }

    /**
     * Package-private, so classes in this package can send the action com.obtain.mycar.back.
     */
    final void sendBackBroadcast() { // 发送广播
        Intent mIntent = new Intent("com.obtain.mycar.back");
        sendBroadcast(mIntent);
    }

    private void animateKeyboardIn() {
    	// Animates from the display height to the display height minus the keyboard's initial
    	// height, e.g. 1920 to 1320 for a 600-pixel keyboard, over 300 ms;
    	// AddCarAnimatorUpdateListener receives each intermediate value.
    	int lastHeight = keyBoard.getInitHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(userInfo.getDisplayHeight(), userInfo.getDisplayHeight() - lastHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new AddCarAnimatorUpdateListener(this));
        animator.start();
    }
    


    @Override
    public void getListener(View view) {
        // Keys are told apart by their view tag: "cancle" hides the keyboard, "confirm" submits,
        // "删" deletes, and any other tag is the text to put in a slot.
        resetButtonBackgrounds();
        if ("cancle".equals((String) view.getTag())) {
            keyBoard.setVisibility(View.GONE);
        } else if ("confirm".equals((String) view.getTag())) {
            // Same seven-character rule as the confirm button; the keyboard is hidden only after a
            // submit has been started.
            if ((cardNumber).length() != 7) {
                ToastUtils.showToast(this, getString(R.string.cart_num_format_err));
            } else {
                addCar();
                keyBoard.setVisibility(View.GONE);
            }
        } else if ("删".equals((String) view.getTag())) {
            if(selectedIndex <= 7)
            {
            // Delete blanks the current slot and its mirror text, rebuilds cardNumber, then
            // highlights the slot before it; at slot 1, slot 1 itself stays highlighted.
            if (selectedIndex > 0) {
                cartButtons[selectedIndex - 1].setText("");
                cardNumber = "";
                for (Button button : cartButtons) {
                    cardNumber += button.getText();
                }
    			cartTexts[selectedIndex - 1].setText("");
                if (selectedIndex > 1) {
                    cartButtons[selectedIndex - 2].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));

                } else {
                    cartButtons[0].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));

                }
            }
            // Example: with selectedIndex 3, slot 3 is blanked, slot 2 is highlighted and
            // selectedIndex becomes 2. At slot 1 the index stays 1.
            if (selectedIndex > 1) {
                selectedIndex--;
            }
            // The mode follows the index only for slots 1 and 2, and not while the keyboard is in
            // mode 1; e.g. moving back to 2 switches to mode 2 and slides the keyboard in again.
            if(selectedIndex < 3 && keyBoard.getMode() != 1)
            {
            	keyBoard.setMode(selectedIndex);
            	if(selectedIndex > 0) {
            		animateKeyboardIn();
            	}
            }
            }
        } else {
        	// Text key below slot 7: the character goes into the current slot, the next slot
        	// (element selectedIndex, 0-based) is highlighted and the index advances.
        	if(selectedIndex < 7) {
	            if (selectedIndex > 0) {
	                cartButtons[selectedIndex - 1].setText((String) view.getTag());
	    			cartTexts[selectedIndex - 1].setText((String) view.getTag());
	                cartButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.ketuo_bg_add_cart_choose));
	            }
	
	            // Example: at slot 1 a key fills slot 1, highlights slot 2, sets selectedIndex to
	            // 2 and switches to mode 2; once the index passes 3 the mode stays as it is.
	            selectedIndex++;
	            
	            if (selectedIndex <= 3) {
	            	keyBoard.setMode(selectedIndex);
	            	animateKeyboardIn();
	            }
        	} else {
        		// At slot 7 the key overwrites the last slot and hides the keyboard; selectedIndex
        		// stays 7, so later keys keep replacing slot 7.
        		cartButtons[selectedIndex - 1].setText((String) view.getTag());
    			cartTexts[selectedIndex - 1].setText((String) view.getTag());
    			keyBoard.setVisibility(View.GONE);
        	}

            // The plate is rebuilt from the slot buttons after a text key or a delete. Cancel
            // leaves it as it was.
            cardNumber = "";
            for (Button button : cartButtons) {
                cardNumber += button.getText();
            }
        }
    }
}
