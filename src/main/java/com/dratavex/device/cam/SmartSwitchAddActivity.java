/*
 * Form that saves a smart switch's account, password and gateway number in the local database.
 * Each button gets its own ClickHandler, which routes clicks by view id: the top-left button
 * closes the screen, and the login button trims each field, stops at the first empty one with a
 * toast, and then inserts the record through DBOpenHelperTool. Only a positive return from the
 * insert sets RESULT_OK and finishes; any other value leaves the screen open with no message.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;

public class SmartSwitchAddActivity extends Activity {
	private ImageButton btnLeft;
	private Button btnLogin;
	private EditText edtUserName;
	private EditText edtPswd;
	private EditText edtBianhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_switch_add);
		initViews();
	}

	private void initViews() {
		edtUserName = (EditText) findViewById(R.id.ss_login_username);
		edtPswd = (EditText) findViewById(R.id.ss_login_password);
		edtBianhao = (EditText) findViewById(R.id.ss_login_bianhao);
		
		btnLogin = (Button) findViewById(R.id.ss_btn_login);
		btnLogin.setOnClickListener(new ClickHandler());
		btnLeft = (ImageButton) findViewById(R.id.ss_btn_top_left);
		btnLeft.setOnClickListener(new ClickHandler());
	}

	class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ss_btn_top_left:
				finish();
				break;
			case R.id.ss_btn_login:
				String username = edtUserName.getText().toString().trim();
				String pswd = edtPswd.getText().toString().trim();
				String bianhao = edtBianhao.getText().toString().trim();
				// trim always returns a string, so a field holding only spaces fails the empty
				// test and is rejected.
				if (username == null || "".equals(username)) {
					ToastUtils.showToast(SmartSwitchAddActivity.this, "账号不能为空",
							Toast.LENGTH_SHORT);
					// break leaves the switch, so the later fields are not checked and only one
					// toast is shown per tap.
					break;
				}
				if (pswd == null || "".equals(pswd)) {
					ToastUtils.showToast(SmartSwitchAddActivity.this, "密码不能为空",
							Toast.LENGTH_SHORT);
					break;
				}
				if(bianhao == null || "".equals(bianhao)){
					ToastUtils.showToast(SmartSwitchAddActivity.this, "网关不能为空",
							Toast.LENGTH_SHORT);
					break;
				}
				DBOpenHelperTool dao = new DBOpenHelperTool(SmartSwitchAddActivity.this);
				long row = dao.addSwitch(username, pswd, bianhao);
				// Zero or a negative value is treated as a failed save: no result is set and the
				// form stays open.
				if(row>0){
					Intent intent = new Intent();
					 // The extra tells the calling screen that a switch was added and its list
					 // should be reloaded.
					 intent.putExtra("flag", "notNull"); 
					setResult(RESULT_OK, intent);
					ToastUtils.showToast(SmartSwitchAddActivity.this, "添加成功");
					finish();
				}
				break;
			}
		}

	}

}
