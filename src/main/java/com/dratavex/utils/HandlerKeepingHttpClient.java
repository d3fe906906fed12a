package com.dratavex.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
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
		// No user token, as the default handler finds for a plain connection without authentication; the default one
		// asks the connection for its SSL session, which throws "Connection has been shut down" once the pool has
		// taken the connection back (seen now and then under load), failing a request whose answer had come.
		((DefaultHttpClient) getHttpClient()).setUserTokenHandler(context -> null);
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
