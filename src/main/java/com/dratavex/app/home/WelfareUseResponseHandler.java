/*
 * Handles the reply to a request to use a welfare, with the loading dialog shown from start until
 * finish or failure. Status "0" with a stored gid of 2 to 5 marks the button submitted, makes it
 * unclickable and locks the address row; other gid values show the use-success dialog. Status "4"
 * shows the not-activated prompt and status "2" a toast that the welfare was already used; other
 * statuses do nothing.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareUseResponseHandler extends AsyncHttpResponseHandler {

	final MyWelfareDetailActivity activity;

	WelfareUseResponseHandler(MyWelfareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Logger2.debugLog(content);
		MessageResponseEntity response = MessageResponseEntity.getInstance(content);
		if (response != null) {
			String status = response
					.getStatus();
			if ("0".equals(status)) {
				// 更新使用按钮
				// 价兑换/领取/抵用活动,使用后,文本显示为:已提交领取
				if (activity.status.equals("2")||activity.status.equals("3")||activity.status.equals("4")||activity.status.equals("5")) {
					// activity.status is set from gid by the detail handler, so a use reply has to
					// come after that reply has been applied.
					activity.useButton.setText("已提交领取");
					activity.useButton
					.setBackground(activity.getResources().getDrawable(
							R.drawable.selector_common_transparent));
	                activity.useButton.setClickable(false);
	                activity.addressArrowText.setVisibility(View.GONE);
					activity.serviceAddressLayout.setClickable(false);
				}
				// 到点领取/终端活动
				else{
					 /**
                     * 更新右侧按钮
                     */
                    activity.showUseSuccessDialog();
				}
				

			} else if ("4".equals(status)) {
				// 弹出激活对话框

                activity.showNotActivated();
	                
			} else if("2".equals(status)){
				ToastUtils.showToast(activity, "已使用，请勿重复操作");
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

}
