/*
 * Renders a loaded evaluation on the evaluation screen, showing the rating, its label and the
 * comment with its creation time, then locks the comment field.
 */
package com.dratavex.app.order;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.dratavex.R;
import com.dratavex.entity.SeeValuationResponEntity;
import com.dratavex.utils.DateUtils2;

class ValuationMessageHandler extends Handler {

    final ServiceEvaluateActivity activity;

    ValuationMessageHandler(ServiceEvaluateActivity serviceEvaluateActivity) {
        activity = serviceEvaluateActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    SeeValuationResponEntity entity = (SeeValuationResponEntity) msg.obj;
                    SeeValuationResponEntity.EvaluationEntity itemEntity = entity.getVo();
                    // pingfen must be a numeric string, and the same value is parsed again below
                    // for the label.
                    activity.lastRating = Float.parseFloat(itemEntity.getPingfen());
                    activity.ratingBar.setRating(activity.lastRating);
                    activity.contentEdit.setTextColor(activity.getResources().getColor(R.color.common_text_gray_dark));
                    // createtime must parse as a long, and the pattern puts two spaces between the
                    // date and the time.
                    String createTime = DateUtils2.formatEpochSecondsPattern(Long.parseLong(itemEntity.getCreatetime()), "yyyy-MM-dd  HH:mm:ss");
                    // The content comes first, then two line breaks and the time in gray, and
                    // Html.fromHtml turns the result into styled text.
                    String html = itemEntity.getContent() + "<br/><br/><font color='#989898'>" + createTime + "</font>";
                    activity.contentEdit.setText(Html.fromHtml(html));
                    activity.contentEdit.setMinLines(2);
                    activity.showRatingText(activity.commentsView, Float.parseFloat(itemEntity.getPingfen()));
                    // Disabling the field leaves the loaded evaluation read-only.
                    activity.contentEdit.setEnabled(false);
                } catch (Exception e) {
                    // Any failure stops rendering partway and earlier steps stay applied, so a
                    // non-numeric createtime leaves the rating set but the old text in the field.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
