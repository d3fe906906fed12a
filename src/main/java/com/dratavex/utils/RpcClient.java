/*
 * Starts every remote call on a new thread and holds what those threads share. namespace and
 * methodName build the requests, serviceUrl and soapActionPrefix send them, and the handler
 * receives the replies. Each public call method copies its arguments into a Thread subclass and
 * starts it, returning at once. The reply arrives later as a message whose what is the caller's
 * msgWhat. Every thread reads client.methodName, so all calls through one instance name the same
 * remote method.
 */
package com.dratavex.utils;

import android.os.Handler;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RpcClient {

	String namespace;
	String methodName;
	private String serviceUrl;
	private String soapActionPrefix;
	private Object lock;
	Handler handler;

	/**
	 * Leaves all fields null. A client made this way needs them set before any call, since each
	 * worker uses the handler and methodName.
	 */
	public RpcClient() {
	}

	public RpcClient(String namespace, String serviceUrl, String methodName,
			String soapActionPrefix, Handler handler) {
		this.namespace = namespace;
		this.serviceUrl = serviceUrl;
		this.methodName = methodName;
		this.soapActionPrefix = soapActionPrefix;
		this.handler = handler;
	}

	public void login(String devNum, String userCode, String userPass,
			int errCode, String errMsg, int msgWhat) {
		LoginThread loginThread = new LoginThread(this, devNum, userCode, userPass,
				errCode, errMsg, msgWhat);
		loginThread.start();
	}

	// 查询设备
	public void queryDevInfo(int custId, String columns, String devInfos,
			int errCode, String errMsg, int msgWhat) {
		QueryDevInfoThread queryDevInfoThread = new QueryDevInfoThread(this, custId,
				columns, devInfos, errCode, errMsg, msgWhat);
		queryDevInfoThread.start();
	}

	// 保存设备
	public void saveDevInfo(int custId, String columns, String devInfos,
			int errCode, String errMsg, int msgWhat) {
		SaveDevInfoThread saveDevInfoThread = new SaveDevInfoThread(this, custId,
				columns, devInfos, errCode, errMsg, msgWhat);
		saveDevInfoThread.start();
	}

	// 保存钥匙
	public void saveKeyInfo(int custId, String columns, String keyInfos,
			int errCode, String errMsg, int msgWhat, int ifSend) {
		SaveKeyInfoThread saveKeyInfoThread = new SaveKeyInfoThread(this, custId,
				columns, keyInfos, errCode, errMsg, msgWhat, ifSend);
		saveKeyInfoThread.start();
	}

	// 设置钥匙值
	public void setKeyValue(int custId, String keyName, int keyType,
			int keyValue, int errCode, String errMsg, int msgWhat,
			int ifSend) {
		SetKeyValueThread setKeyValue = new SetKeyValueThread(this, custId, keyName,
				keyType, keyValue, errCode, errMsg, msgWhat, ifSend);
		setKeyValue.start();
	}

	/**
	 * Returns null when an IOException or XmlPullParserException is thrown. Every caller posts
	 * that null to the handler as the failed reply.
	 */
	final org.c.a.m sendRequest(org.c.a.m request) {
		// Only IOException and XmlPullParserException are caught. Any other exception escapes to
		// the worker's run, and then no message is posted.
		try {
			org.c.a.o envelope = new org.c.a.o(110);
			envelope.m = request;
			envelope.D = true;
			envelope.a((Object) request);

			org.c.b.c client = new org.c.b.c(serviceUrl);
			client.e = true;
			// The action string is soapActionPrefix followed directly by methodName: "urn:svc#"
			// and "Login" give "urn:svc#Login".
			client.a(soapActionPrefix + methodName, envelope);

			org.c.a.m response = (org.c.a.m) envelope.l_2;
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}
}
