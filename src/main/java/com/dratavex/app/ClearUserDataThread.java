package com.dratavex.app;

import com.dratavex.utils.DBOpenHelper;

class ClearUserDataThread extends Thread
{
	final LogoutClickListener listener;
	
	ClearUserDataThread(LogoutClickListener logoutclicklistener)
	{
		super();
		listener = logoutclicklistener;
	}

	@Override
	public void run()
	{
		// Runs off the main thread; logout does not wait for it.
		DBOpenHelper.deleteAllTable(listener.activity);
	}
}
