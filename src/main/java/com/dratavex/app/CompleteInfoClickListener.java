/*
 * Validates the complete-profile form of CompleteUserInfoActivity when its finish button is
 * tapped, and posts the form to the ADD_USER_INFO endpoint only if every check passes. The checks
 * run from top to bottom and stop at the first failure with a toast, so the user sees one problem
 * at a time. The floor, room and name fields are required only when the activity's
 * authenticationOpen flag is set, but they are always sent. CompleteInfoResponseHandler handles
 * the reply and reaches the form again through this listener's activity field.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

/**
 * 完成按钮
 */
class CompleteInfoClickListener implements View.OnClickListener {
	/**
	 * The owning screen: the form fields, the validator, the user manager and the shake animation
	 * are all read through it, and the response handler reaches the activity through this field.
	 */
	final CompleteUserInfoActivity	activity;

	CompleteInfoClickListener(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 手机号码
		Editable phoneNumber = activity.phoneEdit.getText();
		// 判断手机号码
		if (phoneNumber == null || "".equals(phoneNumber.toString())) {
			ToastUtils.showToast(activity.context, "请输入手机号码");
			return;
		} else if (!activity.validator.isPhoneNumber(phoneNumber.toString())) {
			ToastUtils.showToast(activity.context, "请输入正确的手机号码");
			// Only a badly formatted phone number shakes its field; every other failure shows a
			// toast alone.
			activity.phoneEdit.startAnimation(activity.shakeAnimation);
			return;
		}

		// 验证码
		Editable code = activity.codeEdit.getText();
		// 判断验证码
		if (code == null || "".equals(code.toString())) {
			ToastUtils.showToast(activity.context, "请输入验证码");
			return;
		}

		// 密码
		Editable password = activity.passwordEdit.getText();
		// 判断密码
		if (password == null || "".equals(password.toString())) {
			ToastUtils.showToast(activity.context, "请输入密码");
			return;
		} else if (password.toString().length() < 6) {
			ToastUtils.showToast(activity.context, "密码不足6位");
			return;
		}

		// 再次输入密码
		Editable rePassword = activity.rePasswordEdit.getText();
		if (rePassword == null || "".equals(rePassword.toString())) {
			ToastUtils.showToast(activity.context, "请确认密码");
			return;
		}
		// 判断两次密码输入
		if (!password.toString().equals(rePassword.toString())) {
			ToastUtils.showToast(activity.context, "两次密码输入不一致");
			return;
		}

		// 推荐人手机号
		Editable recommendPhone = activity.recommendPhoneEdit.getText();
		// 判断推荐用户的手机号码
		if (!"".equals(recommendPhone.toString())
				&& !activity.validator.isPhoneNumber(recommendPhone.toString())) {
			ToastUtils.showToast(activity.context, "请输入正确的推荐人手机号");
			return;
		}

		// 打开了实名认证开关
		if (activity.authenticationOpen) {
			// 阳台或楼号
			if ("".equals(activity.floorText.getText().toString().trim())) {
				ToastUtils.showToast(activity, R.string.floor_input_tip);
				return;
			}
			// 房间或座号
			if ("".equals(activity.roomText.getText().toString().trim())) {
				ToastUtils.showToast(activity, R.string.room_input_tip);
				return;
			}

			// 姓名
			if ("".equals(activity.nameEdit.getText().toString().trim())) {
				ToastUtils.showToast(activity, R.string.name_input_tip);
				return;
			}
		}

		// Starts from the shared user parameters built by HttpRequestHelper and then adds the form
		// fields. The password goes out in its CryptoUtils.encrypt form, the same form the
		// response handler stores on success.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("userid", activity.phoneEdit.getText().toString());
		params.put("password", CryptoUtils.encrypt(activity.passwordEdit.getText().toString()));
		params.put("weiid", activity.userManager.getWeiId());
		params.put("recommend", recommendPhone.toString() == null ? "" : recommendPhone.toString());
		params.put("code", activity.codeEdit.getText().toString() + "");
		params.put("balcony", activity.floorText.getText().toString());
		params.put("address", activity.roomText.getText().toString());
		params.put("name", activity.nameEdit.getText().toString());
		HttpRequestHelper.postRequestWithParams(activity, UrlData.ADD_USER_INFO, params,
				new CompleteInfoResponseHandler(this));
	}
}
