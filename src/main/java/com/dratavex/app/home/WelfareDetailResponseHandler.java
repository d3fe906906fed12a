/*
 * Fills the welfare detail screen from the server reply and keeps the fields that later actions
 * need. A loading dialog is shown from start until finish or failure. A status "0" reply sets the
 * image, name, price and validity dates. is_used and gid then choose the state texts and the use
 * button, and the code is shown along with its QR image. The content HTML and the receiving way
 * are laid out next. Last, supplier, phone, id, stage and flags are stored on the activity, and
 * activity.status is the field the use handlers read.
 */
package com.dratavex.app.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyWelfaresDetailResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.QrCodeUtils;
import com.dratavex.utils.ToastUtils;
import com.google.zxing.WriterException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareDetailResponseHandler extends AsyncHttpResponseHandler {

	final MyWelfareDetailActivity activity;

	WelfareDetailResponseHandler(MyWelfareDetailActivity activity) {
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
		// The catch around the body means a missing detail, a null is_used or gid, or a
		// non-numeric date stops the remaining setup without a message.
		try {
			MyWelfaresDetailResponseEntity responseEntity = MyWelfaresDetailResponseEntity
					.getIntance(content);
			if (responseEntity != null) {
				if ("0".equals(responseEntity.getStatus())) {
					// 绘制view

					// 活动图片
					ImageLoader2.getInstance().display(activity.activityImage,
							UrlData.SERVER_IMAGE_URL + responseEntity.getDetail().getMypic());

					// 名称
					activity.goodsNameText.setText(responseEntity.getDetail()
							.getTitle());

					// 价格
					activity.priceText.setText("￥"
							+ responseEntity.getDetail().getPrince());

					// 生效时间（有效期开始时间）
					if(responseEntity.getDetail().getP_startdate() != null) {
						// validTime keeps the raw p_startdate number; Long.parseLong throws on
						// non-numeric text, which ends the method through the outer catch.
						activity.validTime = Long.parseLong(responseEntity
								.getDetail().getP_startdate());
					}
				
					// 有效期开始时间
					if(responseEntity.getDetail().getP_startdate() != null) {
                    // startTime and endTime hold the formatted dates and are also shown on screen;
                    // a null date leaves both the field and its text as they were.
                    activity.startTime = (DateUtils2
							.formatDate(Long.parseLong(responseEntity
									.getDetail().getP_startdate())));
					activity.startTimeText.setText(activity.startTime);
					}
					
					// 有效期截至时间
					if(responseEntity.getDetail().getP_enddate() != null) {
					activity.endTime = (DateUtils2
							.formatDate(Long.parseLong(responseEntity
									.getDetail().getP_enddate())));
					activity.endTimeText.setText(activity.endTime);
					}
					
					// 是否已使用
					if (responseEntity.getDetail().getIs_used().equals("0")||responseEntity.getDetail().getIs_used().equals("3")) {
						// is_used "0" and "3" both count as unused. The button gets the activity
						// as its click listener, and gid picks its label: 2 to 5 get the submit
						// text, 1 the use-now text, and 6 hides the whole use area.
						activity.usedStatusText.setText("未使用");
						activity.usedStatusImage.setVisibility(View.GONE);
						activity.useButton.setOnClickListener(activity);
						// 价兑换/领取/抵用活动,未使用时,使用按钮的文本显示为:提交领取
						if (responseEntity.getDetail().getGid().equals("2")
								|| responseEntity.getDetail().getGid()
										.equals("3")
								|| responseEntity.getDetail().getGid()
										.equals("4")
								|| responseEntity.getDetail().getGid()
										.equals("5")) {
							activity.useButton.setText("提交领取");
						}
						// 到点领取/终端活动,未使用时,使用按钮的文本显示为:立即使用
						else if (responseEntity.getDetail().getGid()
								.equals("1")) {
							activity.useButton.setText("立即使用");

						}
						// 待定活动,未使用时,隐藏使用按钮
						else if(responseEntity.getDetail().getGid().equals("6")){
							activity.useLayout.setVisibility(View.GONE);
						}
					} else if (responseEntity.getDetail().getIs_used()
							.equals("1")) {
						// is_used "1" is the used state. The used stamp is shown, the button gets
						// the same gid-based labels in their past form, and its background turns
						// transparent. The address row stops responding to clicks and its arrow is
						// hidden.
						activity.usedStatusText.setText("已使用");
						activity.usedStatusImage.setVisibility(View.VISIBLE);
						activity.usedStatusImage
								.setBackgroundResource(R.drawable.state_has_used2);

						// 价兑换/领取/抵用活动,已使用后,文本显示为:已提交领取
						if (responseEntity.getDetail().getGid().equals("2")
								|| responseEntity.getDetail().getGid()
										.equals("3")
								|| responseEntity.getDetail().getGid()
										.equals("4")
								|| responseEntity.getDetail().getGid()
										.equals("5")) {
							activity.useButton.setText("已提交领取");
						}
						// 到点领取/终端活动,已使用后,文本显示为:已使用
						else if (responseEntity.getDetail().getGid()
								.equals("1")) {
							activity.useButton.setText("已使用");
						}		
						// 待定活动,已使用时,隐藏使用按钮
						else if(responseEntity.getDetail().getGid().equals("6")){
							activity.useLayout.setVisibility(View.GONE);
						}

						activity.useButton.setBackground(activity
								.getResources().getDrawable(
										R.drawable.selector_common_transparent));
						activity.serviceAddressLayout.setClickable(false);
						activity.addressArrowText.setVisibility(View.GONE);

					} else {
						// Any other is_used value, including unknown ones, is shown as expired,
						// with the expired stamp and the same transparent button and locked
						// address row as the used state.
						activity.usedStatusText.setText("已过期");
						activity.usedStatusImage.setVisibility(View.VISIBLE);
						activity.usedStatusImage
								.setBackgroundResource(R.drawable.state_has_overdue2);
						activity.useButton.setText("已过期");
						activity.useButton.setBackground(activity
								.getResources().getDrawable(
										R.drawable.selector_common_transparent));
						activity.serviceAddressLayout.setClickable(false);
						activity.addressArrowText.setVisibility(View.GONE);
					}

					// 消费码
					activity.qrCode = responseEntity.getDetail().getCode();
					// The shown code puts a space after each full group of four characters, so
					// "ABCDEFGHIJ" becomes "ABCD EFGH IJ"; qrCode itself keeps the unspaced value.
					String qrCode = activity.qrCode == null ? null
							: activity.qrCode.replaceAll("(.{4})", "$1 ");
					activity.activityCodeText.setText(qrCode);

					// 二维码
					try {
						// The QR image encodes the unspaced code with a size argument of 350. A
						// null or blank code shows a toast instead and leaves the image view as it
						// was.
						if (activity.qrCode!= null
								&& activity.qrCode.trim().length() > 0) {
							Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(
									activity.qrCode, 350);
							activity.qrCodeImage.setImageBitmap(qrCodeBitmap);

						} else {
							ToastUtils.showToast(activity, "未能获取消费码", Toast.LENGTH_SHORT);
						}
					} catch (WriterException e) {
						e.printStackTrace();
					}

					// 活动内容
					if (!responseEntity.getDetail().getContent().equals("")) {
						// The HTML is loaded with an empty base URL; an empty content string loads
						// the text 无 instead.
						activity.prizeDetailWeb
								.loadDataWithBaseURL(
										"",
										responseEntity.getDetail().getContent(),
										"text/html", "UTF-8", null);
					}
					// 空为无
					else {
						activity.prizeDetailWeb.loadDataWithBaseURL("", "无",
								"text/html", "UTF-8", null);
					}

					// 领取方式
					// 兑换/领取/抵用活动
					activity.status = responseEntity.getDetail()
							.getGid();
					// status keeps gid for the use handlers, which give 2 to 5 the submitted
					// label. Gid 1 shows the pickup address from receiveadd, with each ';' turned
					// into a line break, and locks that row. Gid 2 to 5 show both address layouts
					// and, when the name is not empty, a three-line block: heading, then name and
					// userid, then emailaddress. Gid 6 hides both address layouts.
					if (responseEntity.getDetail().getGid().equals("1")) {
						activity.receiveWayText.setText("到店领取");
						activity.addressLayout.setVisibility(View.VISIBLE);
						activity.serviceAddressLayout.setVisibility(View.VISIBLE);
						activity.nameAddressText.setText(responseEntity
								.getDetail().getReceiveadd().replace(";", "\n"));
						activity.serviceAddressLayout.setClickable(false);
						activity.addressArrowText.setVisibility(View.GONE);
					} // 邮寄（到付）
					else if (responseEntity.getDetail().getGid().equals("2")) {
						activity.receiveWayText.setText("邮寄（到付）");
						activity.addressLayout.setVisibility(View.VISIBLE);
						activity.serviceAddressLayout.setVisibility(View.VISIBLE);
						if (!responseEntity.getDetail().getName().equals("")) {

							activity.nameAddressText
									.setText("收货地址"
											+ "\n"
											+ responseEntity.getDetail()
													.getName()
											+ " "
											+ responseEntity.getDetail()
													.getUserid()
											+ "\n"
											+ responseEntity.getDetail()
													.getEmailaddress());
						}
					}
					// 邮寄（免邮）
					else if (responseEntity.getDetail().getGid().equals("3")) {
						activity.receiveWayText.setText("邮寄（免邮）");
						activity.addressLayout.setVisibility(View.VISIBLE);
						activity.serviceAddressLayout.setVisibility(View.VISIBLE);
						if (!responseEntity.getDetail().getName().equals("")) {

							activity.nameAddressText
									.setText("收货地址"
											+ "\n"
											+ responseEntity.getDetail()
													.getName()
											+ " "
											+ responseEntity.getDetail()
													.getUserid()
											+ "\n"
											+ responseEntity.getDetail()
													.getEmailaddress());
						}
					}
					// 免费送货上门
					else if (responseEntity.getDetail().getGid().equals("4")) {
						activity.receiveWayText.setText("免费送货上门");
						activity.addressLayout.setVisibility(View.VISIBLE);
						activity.serviceAddressLayout.setVisibility(View.VISIBLE);
						if (!responseEntity.getDetail().getName().equals("")) {

							activity.nameAddressText
									.setText("收货地址"
											+ "\n"
											+ responseEntity.getDetail()
													.getName()
											+ " "
											+ responseEntity.getDetail()
													.getUserid()
											+ "\n"
											+ responseEntity.getDetail()
													.getEmailaddress());
						}
					}
					// 上门服务
					else if (responseEntity.getDetail().getGid().equals("5")) {
						activity.receiveWayText.setText("上门服务");
						activity.addressLayout.setVisibility(View.VISIBLE);
						activity.serviceAddressLayout.setVisibility(View.VISIBLE);
						if (!responseEntity.getDetail().getName().equals("")) {

							activity.nameAddressText
									.setText("收货地址"
											+ "\n"
											+ responseEntity.getDetail()
													.getName()
											+ " "
											+ responseEntity.getDetail()
													.getUserid()
											+ "\n"
											+ responseEntity.getDetail()
													.getEmailaddress());
						}
					}
					// 待定活动
					else if(responseEntity.getDetail().getGid().equals("6")){
						activity.receiveWayText.setText("详见活动规则");
						activity.addressLayout.setVisibility(View.GONE);
						activity.serviceAddressLayout.setVisibility(View.GONE);
					}

					// 供应商信息
					activity.supplier = responseEntity.getDetail()
							.getSupplier();
					activity.supplierText.setText(activity.supplier);

					// 地址
					activity.addressText.setText(responseEntity.getDetail()
							.getAddress());

					// 营业时间
					activity.opHoursText.setText(responseEntity.getDetail()
							.getOp_hours());

					// 供应商电话
					activity.phoneNumber = responseEntity.getDetail().getPhone();
					
					//活动ID
					activity.welfareId = responseEntity.getDetail().getId();

					// 活动进度节点
					activity.stage = responseEntity.getDetail().getStage();

					// 消息是否新通知flag
					activity.notifiedFlag = responseEntity.getDetail()
							.getIs_noti();
					
					// tkTime and canUse are copied as received; this handler does not read them.
					activity.tkTime = responseEntity.getDetail()
							.getTkTime();
					activity.canUse = responseEntity.getDetail()
							.getCan_x();

				} else {
					// A non-"0" status shows a generic data-error toast and leaves the screen as
					// it was.
					ToastUtils.showToast(activity, R.string.get_data_error);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Failure and finish both dismiss the dialog, and the null check covers an activity that
		// has none.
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
