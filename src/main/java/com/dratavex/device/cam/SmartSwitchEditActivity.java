/*
 * Edits a stored smart-switch account. onCreate builds the views, fills the three fields from the
 * serializable data extra and keeps the starting values. One click listener class serves both the
 * back and save buttons, which it tells apart by view id. Saving trims the input, rejects empty
 * fields in order and skips the write when nothing changed. Otherwise it updates the row by id and
 * sets RESULT_OK with a flag extra only when the update reports more than zero.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;

/**
 * 修改智能开关账户
 */
public class SmartSwitchEditActivity extends Activity {

    private EditText usernameEdit;  // 用户名编辑框
    private EditText passwordEdit;  // 密码编辑框
    private EditText gatewayEdit;   // 网关编号编辑框
    private Button loginButton;  // 登录按钮
    private ImageButton backButton; // 返回按钮
    /**
     * These values let the save step tell whether anything was edited; all three stay null when no
     * data extra is given.
     */
    private String savedUsername;   // 之前保存的用户名
    private String savedPassword;   // 之前保存的密码
    private String savedGateway;    // 之前保存的网关编号

    private SmartSwitchUserData userData = null; // 用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_switch_add);

        // initViews must run first, because filling the fields below needs the EditTexts it looks
        // up.
        initViews();

        // getExtras() is dereferenced directly, so the activity expects to be started with extras.
        userData = (SmartSwitchUserData) getIntent().getExtras().getSerializable("data");
        if(userData != null) {
            savedUsername = userData.getSs_uid();
            savedPassword = userData.getSs_password();
            savedGateway = userData.getSs_gateway();

            usernameEdit.setText(savedUsername);
            passwordEdit.setText(savedPassword);
            gatewayEdit.setText(savedGateway);
        }

    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.ss_tv_top_mid);
        title.setText("修改智能开关账户");

        usernameEdit = (EditText) findViewById(R.id.ss_login_username);
        passwordEdit = (EditText) findViewById(R.id.ss_login_password);
        gatewayEdit = (EditText) findViewById(R.id.ss_login_bianhao);
        loginButton = (Button) findViewById(R.id.ss_btn_login);
        loginButton.setOnClickListener(new SwitchEditClickListener());
        backButton = (ImageButton) findViewById(R.id.ss_btn_top_left);
        backButton.setOnClickListener(new SwitchEditClickListener());
    }

    class SwitchEditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ss_btn_top_left:  // 返回按钮
                    SmartSwitchEditActivity.this.finish();
                    break;
                case R.id.ss_btn_login: // 修改按钮
                    // Values are trimmed, so input made only of spaces counts as empty.
                    String username = usernameEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString().trim();
                    String gateway = gatewayEdit.getText().toString().trim();
                    if(username == null || username.equals("")) {
                        ToastUtils.showToast(SmartSwitchEditActivity.this, "账号不能为空", Toast.LENGTH_SHORT);
                    } else if (password == null || password.equals("")) {
                        ToastUtils.showToast(SmartSwitchEditActivity.this, "密码不能为空", Toast.LENGTH_SHORT);

                    } else if (gateway == null || gateway.equals("")) {
                        ToastUtils.showToast(SmartSwitchEditActivity.this, "网关不能为空", Toast.LENGTH_SHORT);

                    } else {
                        // With no data extra, the saved values are null, so equals is false and
                        // the update path is taken; the userData check there then skips the write.
                        if(username.equals(savedUsername) &&
                            password.equals(savedPassword) &&
                            gateway.equals(savedGateway)) {
                            ToastUtils.showToast(SmartSwitchEditActivity.this, "信息未修改");
                        } else {    // 信息与之前保存的信息不符合
                            DBOpenHelperTool dao = new DBOpenHelperTool(SmartSwitchEditActivity.this);
                            // Only a result above zero sets RESULT_OK and shows the toast.
                            // Otherwise the activity finishes with the default result, which is
                            // cancelled.
                            if( userData != null && dao.updateSwitch("" + userData.getId(), username, password, gateway) > 0 ) {
                                Intent i = new Intent();
                                i.putExtra("flag", "notNull");
                                setResult(Activity.RESULT_OK, i);
                                ToastUtils.showToast(SmartSwitchEditActivity.this, "修改成功");
                            }
                        }
                        // 结束Activity
                        SmartSwitchEditActivity.this.finish();
                    }
                    break;
            }
        }
    }

}
