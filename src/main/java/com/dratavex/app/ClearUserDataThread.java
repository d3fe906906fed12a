/*
 * Deletes all database tables through DBOpenHelper on a separate thread. The context is the
 * activity held by the LogoutClickListener it was given.
 */
package com.dratavex.app;

import com.dratavex.utils.DBOpenHelper;

class ClearUserDataThread extends Thread
{
	final LogoutClickListener listener;
	
	ClearUserDataThread(LogoutClickListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
		DBOpenHelper.deleteAllTable(listener.activity);
	}
}
