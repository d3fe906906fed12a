/*
 * Sends HttpRequest objects through HttpRequestHelper, wrapping each in a ResponseHandler that
 * reports to one RequestCallback and tracks the request in a running list shared by all handlers
 * of this manager. That list decides when the single loading dialog closes: it stays up while any
 * running request asked for loading. cancel marks every running handler, empties the list and
 * closes the dialog, after which the handlers drop their results silently.
 */
package com.dratavex.http;

import android.app.Activity;

import com.dratavex.R;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 发送 HttpRequest 并把结果交给 RequestCallback：开始、成功或失败、结束。
 * 请求经由 HttpRequestHelper 的共享客户端发出；request 要求显示加载框时，请求期间在 activity 上显示加载框。
 * 取消后，已发出请求的结果不再交给回调。
 * <p/>
 * 各界面给同一个操作起了不同的名字：send、sendRequest、addRequest、sendPost 与 execute 相同（POST），
 * sendGet 与 executeThirdParty 相同（GET），cancelAll、cancelRequests、release 与 cancel 相同。
 */
public class RequestManager {
	private final Activity activity;
	private final RequestCallback callback;
	/**
	 * A handler enters at onStart and leaves at onFinish or cancel; isLoadingNeeded scans it, so a
	 * stale entry would keep the dialog open.
	 */
	private final ArrayList<ResponseHandler> running = new ArrayList<ResponseHandler>();
	/**
	 * Created lazily on the first request that shows loading and reused afterwards, so overlapping
	 * requests share one dialog.
	 */
	private LoadingDialog loadingDialog;

	public RequestManager(Activity activity, RequestCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 以 POST 发送
	 */
	public void execute(HttpRequest request) {
		HttpRequestHelper.postRequestWithParams(activity, request.getUrl(), request.getParams(),
				new ResponseHandler(request));
	}

	/**
	 * 以 GET 发送，用于第三方接口
	 */
	public void executeThirdParty(HttpRequest request) {
		HttpRequestHelper.getRequestWithParams(activity, request.getUrl(), request.getParams(),
				new ResponseHandler(request));
	}

	public void send(HttpRequest request) {
		execute(request);
	}

	public void sendRequest(HttpRequest request) {
		execute(request);
	}

	public void addRequest(HttpRequest request) {
		execute(request);
	}

	public void sendPost(HttpRequest request) {
		execute(request);
	}

	public void sendGet(HttpRequest request) {
		executeThirdParty(request);
	}

	/**
	 * 取消全部未完成的请求：它们的结果不再交给回调，加载框关闭
	 */
	public void cancel() {
		for (ResponseHandler handler : running) {
			// The flag is needed because the underlying requests keep running; only their
			// callbacks are suppressed.
			handler.cancelled = true;
		}
		running.clear();
		dismissLoading();
	}

	public void cancelAll() {
		cancel();
	}

	public void cancelRequests() {
		cancel();
	}

	public void release() {
		cancel();
	}

	private void showLoading() {
		// Showing a dialog on a missing or finishing activity is skipped, so such a request runs
		// without a dialog.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private boolean isLoadingNeeded() {
		// Example: A (loading) and B (no loading) both run; when B finishes, A is still listed and
		// wants loading, so the dialog stays until A finishes.
		for (ResponseHandler handler : running) {
			if (handler.request.isShowLoading()) {
				return true;
			}
		}
		return false;
	}

	private class ResponseHandler extends AsyncHttpResponseHandler {
		final HttpRequest request;
		boolean cancelled;

		ResponseHandler(HttpRequest request) {
			this.request = request;
		}

		@Override
		public void onStart() {
			super.onStart();
			// Registered at start rather than at send time, so cancel affects only handlers whose
			// onStart has already run.
			running.add(this);
			if (request.isShowLoading()) {
				showLoading();
			}
			callback.onRequestStart(request);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if (!cancelled) {
				callback.onRequestSuccess(request, content);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			if (!cancelled) {
				// A fragment may send before it is attached (activity null): the message then comes from the application.
				callback.onRequestFailed(request, (activity != null ? activity : com.dratavex.app.EstateApplication.getInstance()).getString(R.string.request_error));
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// A cancelled handler was already removed from running and the dialog already closed
			// by cancel, so nothing is left to do.
			if (cancelled) {
				return;
			}
			running.remove(this);
			// Removing this handler first means the check looks only at the requests still
			// running.
			if (!isLoadingNeeded()) {
				dismissLoading();
			}
			callback.onRequestFinish(request);
		}
	}
}
