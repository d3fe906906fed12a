/*
 * Extends the loopj asynchronous client in two ways. Every request that passes through sendRequest
 * also adds its response handler to a static list, shared by all instances and capped at 256
 * entries, so the most recent handlers stay strongly reachable. The constructor adjusts the
 * underlying DefaultHttpClient in two ways. It installs a user-token handler that always returns
 * null. It also installs a retry handler that applies its own rule first and then falls back to
 * the handler it replaces.
 */
package com.dratavex.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.conn.ConnectionShutdownException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.util.LinkedList;

/**
 * The app's AsyncHttpClient. Once a request has run, loopj 1.4.4 holds its response handler only
 * through a weak reference until the main thread handles the answer, so a garbage collection in
 * between drops the answer without any callback. This client keeps the latest handlers referenced.
 */
public class HandlerKeepingHttpClient extends AsyncHttpClient {

	/**
	 * Cap on kept handlers: the 257th request drops the oldest one.
	 */
	private static final int KEPT = 256;

	private static final LinkedList<ResponseHandlerInterface> handlers = new LinkedList<ResponseHandlerInterface>();

	public HandlerKeepingHttpClient() {
		// Now and then under load the connection pool takes a leased connection back ("Connection has been shut
		// down"). No user token is asked of the connection, as the default handler finds none for a plain connection
		// without authentication (its SSL-session look-up threw once the answer had come).
		DefaultHttpClient client = (DefaultHttpClient) getHttpClient();
		client.setUserTokenHandler(context -> null);
		// A request whose pooled connection was taken back before it went out (while its headers were being
		// prepared) is sent again, a few times at most. The client's requests share one context, so its
		// "request sent" flag may be another request's.
		final HttpRequestRetryHandler retries = client.getHttpRequestRetryHandler();
		// && binds tighter than ||, so the own rule applies only up to the third attempt. From
		// count 4 on, only the previous retry handler decides.
		client.setHttpRequestRetryHandler((exception, count, context) ->
				count <= 3 && takenBackBeforeSending(exception) || retries.retryRequest(exception, count, context));
	}

	private static boolean takenBackBeforeSending(IOException exception) {
		// A pool take-back during header preparation is told apart from one after sending by a
		// frame named preProcess in the cause's stack trace.
		if (exception.getCause() instanceof ConnectionShutdownException) {
			for (StackTraceElement call : exception.getCause().getStackTrace()) {
				if ("preProcess".equals(call.getMethodName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// Locked because requests can be sent from several threads, and LinkedList is not
		// thread-safe.
		synchronized (handlers) {
			handlers.addLast(responseHandler);
			if (handlers.size() > KEPT) {
				handlers.removeFirst();
			}
		}
		// The handler is stored before the request starts, so it is referenced for the whole call.
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
