/*
 * Runs one set-key-value call on its own thread. CustID, KeyName, Keytype, KeyValue, ErrCode and
 * ErrMsg go into a request built from the client's namespace and methodName, and sendRequest sends
 * it while this thread waits. The reply, possibly null, is posted to the client's handler under
 * msgWhat.
 */
package com.dratavex.utils;

import android.os.Message;

class SetKeyValueThread extends Thread {
	final int custId;
	final int keyValue;
	final int errCode;
	final int keyType;
	final String errMsg;
	final int msgWhat;
	final String keyName;
	final int ifSend;
	
	final RpcClient client;

	SetKeyValueThread(final RpcClient client, int custId, String keyName, int keyType, int keyValue, int errCode, String errMsg, int msgWhat, int ifSend) {
	      super();
	      this.client = client;
	      this.custId = custId;
	      this.keyValue = keyValue;
	      this.errCode = errCode;
	      this.errMsg = errMsg;
	      this.msgWhat = msgWhat;
	      this.keyName = keyName;
	      this.keyType = keyType;
	      this.ifSend = ifSend;
	   }

	   @Override
	   public void run() {
	      super.run();
	      org.c.a.m request = new org.c.a.m(client.namespace, client.methodName);
	      System.out.println("rpc--->" + request);
	      request.c("CustID", custId);
	      request.c("KeyName", keyName);
	      request.c("Keytype", keyType);
	      request.c("KeyValue", keyValue);
	      request.c("ErrCode", errCode);
	      request.c("ErrMsg", errMsg);

	      org.c.a.m response = client.sendRequest(request);
	      // A null obj tells the handler that the request failed.
	      Message msg = client.handler.obtainMessage();
	      msg.what = msgWhat;
	      msg.obj = response;
	      // ifSend is not sent to the server. It comes back in arg1 on every reply, -1 included.
	      msg.arg1 = ifSend;
	      client.handler.sendMessage(msg);
	   }
	}
