// Stand-in for the Umeng share SDK: the single sign-on handler under its other name.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class z {
	public abstract void a(int requestCode, int resultCode, Intent data);
}
