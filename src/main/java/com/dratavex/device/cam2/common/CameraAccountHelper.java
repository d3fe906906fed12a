/*
 * Runs the flow in three steps joined by HTTP callbacks: handleLoginResponse turns the login
 * reply's msg into JSON and posts it to the EZVIZ API address, a reply with code "200" brings up a
 * dialog for the SMS code, and verifySmsCode sends that code with the phone and user id to the
 * app's server. Every failure path ends in onRetryResult with RESULT_FAILED or the server's code,
 * and only a code equal to CameraStatusHelper.RESULT_VERIFIED calls onReloadRequested instead. The
 * methods are static and keep no state; the activity, callback, phone and user id are handed along
 * from step to step.
 */
package com.dratavex.device.cam2.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dratavex.device.cam2.entity.LoginResponseEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 萤石账号开通: when the server answers code 300 the user has no EZVIZ account yet. Its "msg" is the
 * signed request for the EZVIZ platform to send the user a verification SMS; the code the user
 * types is checked by the server, which then opens the account.
 */
public class CameraAccountHelper {
	/** onRetryResult: 0 asks the screen to sign in again, any other value is a failure. */
	public static final int RESULT_RETRY = 0;
	/**
	 * Also the default when the verify reply has no readable code.
	 */
	public static final int RESULT_FAILED = -1;

	/**
	 * Extends StatusCallback, so implementers also provide onReloadRequested, which is called
	 * after a successful verification.
	 */
	public interface DeviceListCallback extends CameraStatusHelper.StatusCallback {
		void onSmsSent();

		void onRetryResult(int result);
	}

	public static void handleLoginResponse(final Activity activity, final DeviceListCallback callback,
			final String phone, final String userId, String response) {
		LoginResponseEntity entity = LoginResponseEntity.getInstance(response);
		// A reply without msg has nothing to forward, so the caller is told of failure without any
		// request being made.
		if (entity == null || entity.getMsg() == null) {
			callback.onRetryResult(RESULT_FAILED);
			return;
		}
		StringEntity body;
		try {
			// The msg object is written as JSON and sent as a UTF-8 body.
			body = new StringEntity(JsonUtils.objectToJson(entity.getMsg()), "UTF-8");
		} catch (Exception e) { // the charset is known; both http libraries declare it differently
			callback.onRetryResult(RESULT_FAILED);
			return;
		}
		HttpRequestHelper.postJsonEntity(false, activity, AddDeviceUrls.EZVIZ_API_URL + "/api/method", body,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						com.dratavex.device.cam2.LoginResponseEntity result = com.dratavex.device.cam2.LoginResponseEntity
								.getInstance(content);
						// The code is compared as the string "200"; any other value, or a reply
						// that doesn't parse, counts as failure.
						if (result != null && "200".equals(result.getCode())) {
							callback.onSmsSent();
							// onSmsSent is reported before the code dialog is shown.
							askSmsCode(activity, callback, phone, userId);
						} else {
							callback.onRetryResult(RESULT_FAILED);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						ToastUtils.showToast(activity, "短信发送失败");
						callback.onRetryResult(RESULT_FAILED);
					}
				});
	}

	/** Asks for the SMS code and has the server check it. */
	private static void askSmsCode(final Activity activity, final DeviceListCallback callback, final String phone,
			final String userId) {
		// No dialog is shown for a finishing activity; the flow then ends without calling back.
		if (activity.isFinishing()) {
			return;
		}
		final EditText input = new EditText(activity);
		input.setHint("短信验证码");
		new AlertDialog.Builder(activity).setTitle("开通萤石账号").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						verifySmsCode(activity, callback, phone, userId, input.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	private static void verifySmsCode(final Activity activity, final DeviceListCallback callback, String phone,
			String userId, String smsCode) {
		// The code was trimmed, so an empty or whitespace-only entry shows a toast and asks again
		// without sending anything.
		if (smsCode.length() == 0) {
			ToastUtils.showToast(activity, "请输入验证码");
			askSmsCode(activity, callback, phone, userId);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("phone", phone);
		params.put("userid", userId);
		params.put("code", smsCode);
		HttpRequestHelper.postRequestWithParams(activity, AddDeviceUrls.URL_CAMERA_SMS_VERIFY, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						int code = RESULT_FAILED;
						try {
							// optInt gives RESULT_FAILED when code is missing or not a number; a
							// body that isn't JSON also leaves -1.
							code = new JSONObject(content).optInt("code", RESULT_FAILED);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Any other code is passed to onRetryResult as it stands, e.g. -1 as a
						// failure, while a server code 0 equals RESULT_RETRY and asks the screen
						// to sign in again unless it also equals RESULT_VERIFIED.
						if (code == CameraStatusHelper.RESULT_VERIFIED) {
							callback.onReloadRequested(0, code);
						} else {
							ToastUtils.showToast(activity, "验证码错误");
							callback.onRetryResult(code);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						ToastUtils.showToast(activity, "验证失败");
						callback.onRetryResult(RESULT_FAILED);
					}
				});
	}
}
