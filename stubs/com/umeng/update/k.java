// Stand-in for the Umeng update SDK: the update-check listener under its other name.
package com.umeng.update;

public interface k {
	void a(int status, o response);
}
