package com.dratavex.app.home;

import com.dratavex.app.base.BaseActivity;

public class AddAddressOfServiceActivity extends BaseActivity {
	class AddressDialog extends android.app.Dialog {
		AddressDialog() {
			super(AddAddressOfServiceActivity.this);
		}
	}
}
