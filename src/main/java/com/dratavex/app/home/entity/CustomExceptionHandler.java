/*
 * Uncaught-exception handler that logs a failure and then passes it on. The constructor saves
 * whatever default handler is set at that moment. uncaughtException logs the message and the full
 * stack trace under one tag, then forwards to that saved handler so the usual crash handling still
 * runs.
 */
package com.dratavex.app.home.entity;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private static final String EXCEPTION_TAG = "com.videogo";

	private Thread.UncaughtExceptionHandler defaultUEH;

	private Context context = null;

	public CustomExceptionHandler(Context context)
	{
		this.context = context;
		// If this instance were already the default handler when constructed, it would save itself
		// and the forwarding call would loop.
		this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// Log.e rejects a null message
		Log.e(EXCEPTION_TAG, String.valueOf(ex.getMessage()));

		// Saving the exception as a string
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// The trace is written into memory so it can be logged below as one string.
		ex.printStackTrace(new PrintStream(outputStream));
		try
		{
			outputStream.flush();
			outputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Log.e(EXCEPTION_TAG, ex.getStackTrace().toString());

		Log.e(EXCEPTION_TAG, outputStream.toString());

		// Throws NullPointerException if no default handler was set at construction time.
		defaultUEH.uncaughtException(thread, ex);
	}

}
