package com.dratavex.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.conn.ConnectionShutdownException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import java.util.LinkedList;

/**
 * The app's AsyncHttpClient. Once a request has run, loopj 1.4.4 holds its response handler only
 * through a weak reference until the main thread handles the answer, so a garbage collection in
 * between drops the answer without any callback. This client keeps the latest handlers referenced.
 */
public class HandlerKeepingHttpClient extends AsyncHttpClient {

	private static final int KEPT = 256;

	private static final LinkedList<ResponseHandlerInterface> handlers = new LinkedList<ResponseHandlerInterface>();

	public HandlerKeepingHttpClient() {
		// Now and then under load the connection pool takes a leased connection back ("Connection has been shut
		// down"). No user token is asked of the connection, as the default handler finds none for a plain connection
		// without authentication (its SSL-session look-up threw once the answer had come).
		DefaultHttpClient client = (DefaultHttpClient) getHttpClient();
		client.setUserTokenHandler(context -> null);
		// A request whose pooled connection was taken back before it went out is sent again (a few times at most).
		final HttpRequestRetryHandler retries = client.getHttpRequestRetryHandler();
		client.setHttpRequestRetryHandler((exception, count, context) ->
				exception.getCause() instanceof ConnectionShutdownException && count <= 3
						&& !Boolean.TRUE.equals(context.getAttribute(ExecutionContext.HTTP_REQ_SENT))
						|| retries.retryRequest(exception, count, context));
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		synchronized (handlers) {
			handlers.addLast(responseHandler);
			if (handlers.size() > KEPT) {
				handlers.removeFirst();
			}
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
