/*
 * Loads one welfare detail and uses it to fill the detail screen and set up the state the shake
 * feature needs. On status "0" it keeps the detail entity and fills the image, title, price,
 * counts, supplier, times, rules, prize text and pickup method. It sets the main button and the
 * countdown label from stage 1 to 4, and copies shake counts, tips and per-level times onto the
 * activity. In stage 1 with shaking enabled, it registers the activity as an accelerometer
 * listener. refreshShakeUi runs last. The progress dialog shows on start and is dismissed on
 * failure and finish.
 */
package com.dratavex.app.home;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Html;

import com.dratavex.R;
import com.dratavex.app.home.entity.WelfaresDetailResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareDetailHandler extends AsyncHttpResponseHandler {
    private final WelfareDetailActivity activity;

    WelfareDetailHandler(final WelfareDetailActivity activity) {
        this. activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);

        LogUtils.log("-福利详情返回json-", result);

        // A null result leaves the screen unchanged and shows no toast.
        WelfaresDetailResponseEntity welfaresDetailResponseEntity = WelfaresDetailResponseEntity.getIntance(result);

        if (welfaresDetailResponseEntity != null) {
            if ("0".equals(welfaresDetailResponseEntity.getStatus())) {
                // The entity is kept whole on the activity, while the lines below read each value
                // from the response again.
                activity.welfareEntity = welfaresDetailResponseEntity.getDetail();
                // 图片
                ImageLoader2.getInstance(R.drawable.default_icon_welfare).display(
                        activity.pictureImage, UrlData.SERVER_IMAGE_URL +
                                welfaresDetailResponseEntity.getDetail().getPicture());
                // 商品标题
                activity.goodsTitleText.setText(welfaresDetailResponseEntity.getDetail().getTitle());
                activity.titleBarText.setText(welfaresDetailResponseEntity.getDetail().getTitle());
                activity.welfareName = welfaresDetailResponseEntity.getDetail().getTitle();
                activity.winnersWelfare = welfaresDetailResponseEntity.getDetail().getPrize_title();
                // 价格
                String priceContent = "价值：" + "<font color='red'> \uFFE5" + welfaresDetailResponseEntity.getDetail().getPrince() + " </font>";
                activity.priceText.setText(Html.fromHtml(priceContent));
                // 共XX件 | XX人已中
                activity.canXText.setText("共" + welfaresDetailResponseEntity.getDetail().getCan_x() + "件 | "
                        + welfaresDetailResponseEntity.getDetail().getPrize_num() + "人已中奖");
                // 服务供应商
                ImageLoader2.getInstance().display(activity.providerLogo, UrlData.SERVER_IMAGE_URL +
                        welfaresDetailResponseEntity.getDetail().getPic());
                activity.providerCompanyText.setText(welfaresDetailResponseEntity.getDetail().getSupplier());
                // An empty summary leaves the description text unchanged, unlike most fields here,
                // which fall back to a placeholder.
                if (!welfaresDetailResponseEntity.getDetail().getSummary().equals("")) {
                    activity.providerDescText.setText(welfaresDetailResponseEntity.getDetail().getSummary());
                }
                // 活动时间
                activity.startTimeText.setText(DateUtils2.formatDateMinute(
                        Long.parseLong(welfaresDetailResponseEntity.getDetail().getStartdate())));
                // Like the start date above, the end date arrives as a numeric string. It is
                // parsed with Long.parseLong before being formatted to minutes, and a non-numeric
                // value throws NumberFormatException.
                activity.endTimeText.setText(DateUtils2.formatDateMinute(
                        Long.parseLong(welfaresDetailResponseEntity.getDetail().getEnddate())));

                // 倒计时个字段
                activity.countdownMillis = welfaresDetailResponseEntity.getDetail().getDiff();
                // The stage controls both the button and the countdown label below: 1 counts down
                // to the end, 2 counts down to the start, 3 means every prize is taken and 4 means
                // expired. Values outside 1 to 4 leave the button and label untouched.
                activity.shakeState = welfaresDetailResponseEntity.getDetail().getStage();
                activity.remindState = welfaresDetailResponseEntity.getDetail().getIs_noti();
                activity.remainingSeconds = welfaresDetailResponseEntity.getDetail().getTktime();
                activity.prizeCount = welfaresDetailResponseEntity.getDetail().getCan_x();

                // 根据3/4个不同状态进行倒计时和摇一摇按钮文字显示
                // 第一阶段：
                if (activity.shakeState == 1) {
                    // In stage 1, button clicks go to the activity itself.
                    activity.getWelfareButton.setText("摇一摇，福利到");
                    activity.getWelfareButton.setOnClickListener(activity);
                }
                // 第二阶段：
                else if (activity.shakeState == 2) {
                    // 未开启通知提醒
                    if (activity.remindState == 0) {
                        // In stage 2 the button text depends on remindState: 0 offers to turn on
                        // reminders, and 1 shows a transparent background with an already-set
                        // label.
                        activity.getWelfareButton.setText("开启通知提醒");
                        activity.getWelfareButton.setOnClickListener(activity);
                    }
                    //已设置提醒
                    else if (activity.remindState == 1) {
                        activity.getWelfareButton.setBackgroundResource(R.drawable.selector_common_transparent);
                        activity.getWelfareButton.setText("已设置提醒");
                    }
                    // The listener is set for every remindState in stage 2, including 1 and
                    // unknown values, so the button stays clickable after a reminder is set.
                    activity.getWelfareButton.setOnClickListener(activity);
                }
                // 第三阶段：已摇光
                else if (activity.shakeState == 3) {
                    // Stages 3 and 4 change only the text and background and set no listener here.
                    activity.getWelfareButton.setBackgroundResource(R.drawable.selector_common_transparent);
                    activity.getWelfareButton.setText("此福利已摇光");
                }
                // 第四阶段：已过期
                else if (activity.shakeState == 4) {
                    activity.getWelfareButton.setBackgroundResource(R.drawable.selector_common_transparent);
                    activity.getWelfareButton.setText("已过期");
                }
                // A second check of the same stage sets the countdown label. Only stages 1 and 2
                // call updateCountdown, with the server's diff value and the activity's tipsTimer.
                if (activity.shakeState == 1) {
                    activity.timeDicText.setText("距结束还有：");
                    activity.updateCountdown(welfaresDetailResponseEntity.getDetail().getDiff(), activity.tipsTimer);
                }
                // 第二阶段：
                else if (activity.shakeState == 2) {
                    activity.timeDicText.setText("距开始还有：");
                    activity.updateCountdown(welfaresDetailResponseEntity.getDetail().getDiff(), activity.tipsTimer);
                }
                // 第三阶段：已摇光
                else if (activity.shakeState == 3) {
                    activity.timeDicText.setText("已摇光");
                }
                // 第四阶段：已过期
                else if (activity.shakeState == 4) {
                    activity.timeDicText.setText("已过期");
                }
                // 活动规则
                if (!welfaresDetailResponseEntity.getDetail().getContent().equals("")) {
                    // Rule HTML loads with an empty base URL, and empty content shows the
                    // placeholder instead.
                    activity.ruleWebView.loadDataWithBaseURL("", welfaresDetailResponseEntity.getDetail().getContent(),
                            "text/html", "UTF-8", null);
                } else {
                    activity.ruleWebView.loadDataWithBaseURL("", "无",
                            "text/html", "UTF-8", null);
                }

                // The prize introduction falls back to the placeholder when empty.
                if (!welfaresDetailResponseEntity.getDetail().getPrize_intro().equals("")) {
                    activity.prizeDetailText.setText(welfaresDetailResponseEntity.getDetail().getPrize_intro());
                } else {
                    activity.prizeDetailText.setText("无");
                }
                // 领取方式（gid 1-6）
                if (welfaresDetailResponseEntity.getDetail().getGid().equals("1")) {
                    // Pickup method by gid: "1" shows pickup at the store with the pickup
                    // addresses, turning each semicolon into a line break, so "A;B" shows on two
                    // lines. Values "2" to "6" clear the description line and put a fixed method
                    // text in the detail line. Any other gid changes neither text.
                    activity.getWayDescText.setText("到店领取");
                    activity.getWayDetailText.setText(welfaresDetailResponseEntity.getDetail().getReceiveadd().replace(";", "\n"));
                } else if (welfaresDetailResponseEntity.getDetail().getGid().equals("2")) {
                    activity.getWayDescText.setText("");
                    activity.getWayDetailText.setText("邮寄（到付）");
                } else if (welfaresDetailResponseEntity.getDetail().getGid().equals("3")) {
                    activity.getWayDescText.setText("");
                    activity.getWayDetailText.setText("邮寄（免邮）");
                } else if (welfaresDetailResponseEntity.getDetail().getGid().equals("4")) {
                    activity.getWayDescText.setText("");
                    activity.getWayDetailText.setText("免费送货上门");
                } else if (welfaresDetailResponseEntity.getDetail().getGid().equals("5")) {
                    activity.getWayDescText.setText("");
                    activity.getWayDetailText.setText("上门服务");
                } else if (welfaresDetailResponseEntity.getDetail().getGid().equals("6")) {
                    activity.getWayDescText.setText("");
                    activity.getWayDetailText.setText("详见活动规则");
                }
                // shakeTimesCount and leftTimes both take getLefttimes().
                activity.shakeTimesCount = welfaresDetailResponseEntity.getLefttimes();
                // shakeEnabled is a string flag. "1" enables shaking in stage 1, while "" or "0"
                // disable the button below; any other value does neither.
                activity.shakeEnabled = welfaresDetailResponseEntity.getCanshake();
                // The tip is stored twice: as the shake result tip and as the default message
                // shown on a disabled button.
                activity.shakeResultTip = activity.defaultMessage = welfaresDetailResponseEntity.getTip();
                activity.prizeTitle = welfaresDetailResponseEntity.getHave_score();
                activity.prizeImageUrl = welfaresDetailResponseEntity.getNeed_score();
                activity.prizeDesc = welfaresDetailResponseEntity.getIs_last();

                // In stage 1 with shaking off, the button shows the server tip, turns transparent
                // and loses its listener and clickability. This has to come after the stage setup
                // above, or that setup would reset the button.
                if (activity.shakeState == 1 && ("".equals(activity.shakeEnabled) ||
                        "0".equals(activity.shakeEnabled))) {
                    activity.getWelfareButton.setText(activity.defaultMessage);
                    activity.getWelfareButton.setBackgroundResource(R.drawable.selector_common_transparent);
                    activity.getWelfareButton.setOnClickListener(null);
                    activity.getWelfareButton.setClickable(false);
                }

                // Only stage 1 with the flag "1" registers the activity as an accelerometer
                // listener at normal delay; every other combination registers nothing here.
                if (activity.shakeState == 1 && "1".equals(activity.shakeEnabled)) {
                    LogUtils.log("--onResume--", "--onResume--");
                    activity.sensorManager.registerListener(activity, activity.sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

                }

                // The remaining values are copied onto the activity without touching any view.
                activity.prizePrice = welfaresDetailResponseEntity.getDetail().getPrince();
                activity.prizeIntro = welfaresDetailResponseEntity.getDetail().getPrize_intro();
                activity.supplierName = welfaresDetailResponseEntity.getDetail().getSupplier();
                activity.supplierLogoUrl = welfaresDetailResponseEntity.getDetail().getPic();
                activity.supplierDesc = welfaresDetailResponseEntity.getDetail().getSummary();
                activity.supplierId = welfaresDetailResponseEntity.getDetail().getSupid();
                activity.memberLevel = welfaresDetailResponseEntity.getMaglevel();
                activity.leftTimes = welfaresDetailResponseEntity.getLefttimes();
                activity.prizeUrl = welfaresDetailResponseEntity.getDetail().getPicture();
                activity.welfareRule = welfaresDetailResponseEntity.getDetail().getPrize_title();

                // Six per-level times values, one for each level named in the getters, are copied
                // alongside memberLevel, which is set above.
                activity.learnerTimes = welfaresDetailResponseEntity.getDetail().getLearner_times();
                activity.blueTimes = welfaresDetailResponseEntity.getDetail().getBlue_times();
                activity.whiteTimes = welfaresDetailResponseEntity.getDetail().getWhite_times();
                activity.goldTimes = welfaresDetailResponseEntity.getDetail().getGold_times();
                activity.diamondTimes = welfaresDetailResponseEntity.getDetail().getDiamond_times();
                activity.superTimes = welfaresDetailResponseEntity.getDetail().getSuper_times();

                // refreshShakeUi runs last, so it sees every field set above, including leftTimes
                // and the per-level times.
                activity.refreshShakeUi();
            }
            else {
                // A non-zero status shows only a data-error toast, and the views keep their
                // earlier content.
                ToastUtils.showToast(activity, R.string.get_data_error);
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
