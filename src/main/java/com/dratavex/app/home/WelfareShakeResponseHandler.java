/*
 * Handles the shake request for WelfareDetailActivity. onSuccess copies the parsed result into
 * activity fields, shows its tip, then picks one outcome by status. Status "0" plays a sound and
 * shows the win dialog. Status "11" pauses the activity and shows the server message. Otherwise a
 * fail dialog is shown, with the variant chosen by prizeDesc. The other overrides only call super.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.ShakeResultEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareShakeResponseHandler extends AsyncHttpResponseHandler {
    final WelfareDetailActivity activity;

    WelfareShakeResponseHandler(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("-shake welfare-", content);
        ShakeResultEntity entity = ShakeResultEntity.getIntance(content);
        if (entity != null) {
            activity.shakeEnabled = entity.getCanshake();
            // The tip is stored both as shakeResultTip and as defaultMessage, and the label below
            // shows defaultMessage.
            activity.shakeResultTip = activity.defaultMessage = entity.getTip();
            activity.prizeTitle = entity.getHave_score();
            activity.prizeImageUrl = entity.getNeed_score();
            activity.prizeDesc = entity.getIs_last();
            activity.shakeMsgText.setText(activity.defaultMessage);
            if ("0".equals(entity.getStatus())) {
                activity.welfareTitle = entity.getId();
                // soundIds must hold at least three entries, or get(2) throws.
                activity.soundPool.play(activity.soundIds.get(2).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
                // welfareTitle is set before the dialog because WelfareDetailResultClickListener
                // reads it as the "id" extra. The dialog's later arguments are the voucher flag
                // and the jump url, which become that listener's type and url.
                activity.showWinDialog((new StringBuilder()).append("\u4EF7\u503C\uFF1A\uFFE5").append(activity.prizePrice).toString(), activity.welfareName, entity.getIs_voucher(), entity.getJumpurl());
            } else
            if ("11".equals(entity.getStatus()))
            {
                // onPause is called directly on the activity before the message dialog opens.
                activity.onPause();
                activity.showShakeMessageDialog(entity.getMsg());
            } else
            if ("1".equals(activity.prizeDesc))
            {
                // prizeDesc was copied from the result's is_last value above. "1" selects this
                // variant, and anything else falls to showFailDialog.
                activity.showFailLastChangeDialog();
            } else
            {
                activity.showFailDialog();
            }
        }
    }
}
