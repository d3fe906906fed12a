// Stand-in for the Umeng update SDK: the update-check listener.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
