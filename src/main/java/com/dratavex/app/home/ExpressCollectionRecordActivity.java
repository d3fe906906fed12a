/*
 * Collects the contact phone, building and name for a request that the estate receive parcels for
 * the user, and posts it after local checks. On creation it fetches the agreement for the user's
 * estate and fills in the estate name and a default phone from user preferences. One click handler
 * routes the back, record, agreement link, next and agreement toggle views by id. The agreement
 * toggle controls whether submit may post, and the fetched agreement controls whether the
 * agreement link opens anything.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ExpressCollectionAgreement;
import com.dratavex.entity.ExpressAgreementEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ExpressCollectionRecordActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private Button recordButton;
    private ImageView agreeCheckbox;
    private Button nextButton;
    private ImageView backButton;
    private TextView homeCollectionText;
    EditText balconyInput;
    EditText nameInput;
    TextView expressDataView;
    private TextView agreementHtmlView;
    private EditText phoneInput;
    /**
     * Read only when the agreement link is tapped. While it, its data or its content is null or
     * empty, the tap opens nothing.
     */
    ExpressAgreementEntity agreement;

    /**
     * Starts true, so a user who never touches the checkbox can submit. Each tap on the checkbox
     * image flips it.
     */
    boolean agreed = true;

    private UserPreferences userInfo;
    LoadingDialog loadingDialog;
    private RegexValidator phoneValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_record);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 自动弹出键盘就隐藏了
        bindViews();
        // requestAgreement runs before initViews and gets its own UserPreferences instance,
        // because userInfo is not assigned until initViews.
        requestAgreement();
        
        initViews();
    }

    private void bindViews(){
        titleView = (TextView)findViewById(R.id.public_top_bar_title);
        recordButton = (Button) findViewById(R.id.public_top_bar_right_btn);
        agreementHtmlView = (TextView)findViewById(R.id.collection_agreement_html);
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
        
        homeCollectionText = (TextView) findViewById(R.id.home_collection);
        balconyInput = (EditText)findViewById(R.id.express_collection_loudong);
        nameInput = (EditText)findViewById(R.id.express_collection_name);
        expressDataView = (TextView)findViewById(R.id.express_collection_data);
        phoneInput = (EditText)findViewById(R.id.express_collection_number);
        agreeCheckbox = (ImageView) findViewById(R.id.iv_express_aggree);
        nextButton = (Button) findViewById(R.id.btn_express_next);
    }

    private void initViews(){

        userInfo = UserPreferences.getInstance(ExpressCollectionRecordActivity.this);

        titleView.setText("委托物业代收快递");
        recordButton.setText("记录");
        recordButton.setVisibility(View.VISIBLE);
        homeCollectionText.setText(userInfo.getEstateName());
        phoneInput.setText(userInfo.getUserId());
      
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreeCheckbox.setOnClickListener(this);
        
        agreementHtmlView.setOnClickListener(this);

    }

    private void requestAgreement(){
        UserPreferences userPre =  UserPreferences.getInstance(this);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", String.valueOf(userPre.getEstateId()));
        // mid is sent as the string form of getMid2().
        params.put("mid", userPre.getMid2() + "");
        // The dialog is created at most once and is shared by this request and by submit.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_EXPRESS_agreement, params, new ExpressAgreementHandler(this, userPre));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_top_bar_left_btn:
                finish();
                break;
            case R.id.public_top_bar_right_btn:
                startActivity(new Intent(this, ExpressCollectionActivity.class));
                break;
            case R.id.collection_agreement_html:
                Intent intent = new Intent(this, ExpressCollectionAgreement.class);
                // Each level is checked so that a missing response or empty content leaves the
                // user on this screen instead of opening an empty agreement page.
                if(agreement != null && agreement.getData() != null && agreement.getData().getContent() != null && !agreement.getData().getContent().isEmpty()){
                    intent.putExtra("agreement", agreement.getData().getContent());
                    startActivity(intent);
                }
            	break;  
            case R.id.btn_express_next:
                submit();
                break;
            case R.id.iv_express_aggree:
            	// xuanze1 is shown after a tap turns agreement off, and xuanze after a tap turns
            	// it back on.
            	if(agreed==true){
            		agreed = false;
            		agreeCheckbox.setBackgroundResource(R.drawable.xuanze1);
            	}else{
            		agreeCheckbox.setBackgroundResource(R.drawable.xuanze);
            		agreed = true;	
            	}
            	break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: agreement, exactly
     * 11 phone characters, the validator, a non-empty building and a non-empty name. Example: a
     * 10-digit number fails the length test and never reaches isValidPhone.
     */
    private void submit(){
        if(!agreed){
            ToastUtils.showToast(this, "请同意小区管家快递代收协议");
        }
        else if(phoneInput.getText().length() != 11){

            ToastUtils.showToast(this, "请输入正确的手机号码");
        }else if(!isValidPhone(phoneInput.getText().toString())){
        	 ToastUtils.showToast(this, R.string.phone_input_tip2);
        } else if(balconyInput.getText().length()==0){
            ToastUtils.showToast(this, "请输入正确的楼栋号");
        } else if(nameInput.getText().length()==0){
            ToastUtils.showToast(this, "请输入正确的姓名");
        }else{

            RequestParams params = HttpRequestHelper.getUserParams(this);
            // The estate id sent here comes from getCureId, while requestAgreement sends
            // getEstateId.
            params.put("eid", String.valueOf(userInfo.getCureId()));
            params.put("code", userInfo.getUserId());
            params.put("contact", phoneInput.getText().toString());
            params.put("balcony", balconyInput.getText().toString());
            params.put("name", nameInput.getText().toString());
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(this);
            }
            HttpRequestHelper.postRequestWithParams(this, UrlData.URL_EXPRESS_COMMIT, params, new ExpressSubmitHandler(this));
        }
    }
    
    /**
     * The validator is created on first use and then reused. Which numbers pass depends entirely
     * on RegexValidator.isChinaMobile.
     */
    public boolean isValidPhone(String phone){
    	if(phoneValidator == null){
            phoneValidator = new RegexValidator();
        }
        return  phoneValidator.isChinaMobile(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
