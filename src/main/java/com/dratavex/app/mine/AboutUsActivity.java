/*
 * Shows the about-us screen with its title bar, back button and the installed version name read
 * from the package manager.
 */
package com.dratavex.app.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		showTitleText("关于我们");
		initLeftButton();
		TextView versionView = findView(R.id.textView_version);
		// If looking up this package's info throws, the version line is set empty rather than
		// letting the exception end onCreate.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionView.setText("版本 " + info.versionName);
		} catch (Exception e) {
			versionView.setText("");
		}
	}
}
