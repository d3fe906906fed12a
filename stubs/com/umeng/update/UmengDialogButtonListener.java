// Stand-in for the Umeng update SDK: the listener of the update dialog's buttons.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
