// Stand-in for the Umeng share SDK: the callbacks of sign-in (auth) and of the user-info request.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.g;

import java.util.Map;

public class SocializeListeners {
	public interface UMAuthListener {
		/** Sign-in starts. */
		void a(g platform);

		/** Sign-in done. */
		void a(Bundle values, g platform);

		/** Sign-in failed. */
		void a(a_2 error, g platform);

		/** Sign-in cancelled. */
		void b(g platform);
	}

	public interface UMDataListener {
		/** Request starts. */
		void a();

		/** Request done: status 200 with the user's data, else another status and no data. */
		void a(int status, Map<String, Object> data);
	}
}
