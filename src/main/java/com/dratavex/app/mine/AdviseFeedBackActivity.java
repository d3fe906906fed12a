/*
 * Feedback screen built on BaseReviewActivity: it sets the title, wires the publish button,
 * emoticon grid and word counter, and caps input at 200 characters. When the base class passes
 * submitted text to onContentSubmit, the text is posted to the feedback URL with the user's estate
 * id, user id, sex, nickname and the app version name. FeedbackResponseHandler handles the reply.
 */
package com.dratavex.app.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.BaseReviewActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class AdviseFeedBackActivity extends BaseReviewActivity {
    @Override
    protected void setTitleText(TextView textView) {
        textView.setText(R.string.advise_feedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on contentEdit already being set when super.onCreate returns; the 200 cap here
        // matches the guard in afterTextChanged.
        contentEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
    }


    @Override
    public void initViews() {
        TextView rightBtn = (TextView) findView(R.id.textView_titleBarRight);
        rightBtn.setText(R.string.btn_publish);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ImageButton btn = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        btn.setOnClickListener(this);
        TextView title = (TextView) findView(R.id.textView_titleBarTitle);
        setTitleText(title);

        wordCountView = (TextView) findView(R.id.textView_wordCount);

        contentEdit = (EditText) findView(R.id.editText_reviewContent);
        contentEdit.addTextChangedListener(this);
        contentEdit.setOnClickListener(this);
        findView(R.id.button_face).setOnClickListener(this);
        emoticonGrid = (GridView) findViewById(R.id.emoticonGridView);
        emoticonGrid.setTag(false);
        emoticonGrid.setAdapter(buildEmoticonAdapter(emoticonNames, emoticonIcons));
        emoticonGrid.setOnItemClickListener(new FeedbackEmojiClickListener(this));
        // loadingDialog is created here, so anything that shows it needs initViews to have run
        // first.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.toString().length();

        // Counts over 200 leave the previous text; at 37 characters, for example, every '0'
        // character in the tip string is replaced by "37".
        if (count <= 200) {
            String sumWordTip = getResources().getString(R.string.input_word_number_tip);
            wordCountView.setText(sumWordTip.replace("0", count + ""));
        }
    }

    @Override
    protected void onContentSubmit(String ctx) {
        UserPreferences ui = UserPreferences.getInstance(this);
        String url = UrlData.SEND_ADVISE_FEEDBACK_URL;
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The estate id is turned into a string by appending ""; the other fields go in as
        // UserPreferences returns them.
        params.put("eid", ui.getEstateId() + "");
        params.put("userid", ui.getUserId());
        params.put("sex", ui.getSex());
        params.put("nickname", ui.getNickName());
        params.put("version", getVersionName());
        params.put("content", ctx);
        FeedbackResponseHandler responseHandler = new FeedbackResponseHandler(this);
        HttpRequestHelper.postJsonRequestWithParams(this, url, params, responseHandler);
    }

    public String getVersionName() {
        // Any failure to read the package info yields "0" rather than the empty starting value.
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;       //版本号
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "0";
        }
        return versionName;
    }

}
