/*
 * Single-method callback through which plate-keyboard key presses reach their handler.
 */
package com.dratavex.listener;

import android.view.View;

/**
 * 车牌键盘的按键回调：v 的 tag 是按键文字，或 "cancle"、"删"、"confirm"
 */
public interface KeyboardClickListener {
	void getListener(View v);
}
