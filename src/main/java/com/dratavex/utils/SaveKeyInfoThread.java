/*
 * Runs one key-info save on its own thread. Five values go into a request built from the client's
 * namespace and methodName, and sendRequest sends it while this thread waits. The reply, possibly
 * null, is posted to the client's handler under msgWhat.
 */
package com.dratavex.utils;

import android.os.Message;

class SaveKeyInfoThread extends Thread {
	final int custId;
	final String columns;
	final String keyInfos;
	final int errCode;
	final String errMsg;
	final int msgWhat;
	final int ifSend;
	
	final RpcClient client;

	  SaveKeyInfoThread(final RpcClient client, int custId, String columns, String keyInfos, int errCode, String errMsg, int msgWhat, int ifSend) {
	      super();
	      this.client = client;
	      this.custId = custId;
	      this.columns = columns;
	      this.keyInfos = keyInfos;
	      this.errCode = errCode;
	      this.errMsg = errMsg;
	      this.msgWhat = msgWhat;
	      this.ifSend = ifSend;
	   }

	   @Override
	   public void run() {
	      super.run();
	      org.c.a.m request = new org.c.a.m(client.namespace, client.methodName);
	      System.out.println("rpc--->" + request);

	      request.c("CustID", custId);
	      request.c("Columns", columns);
	      request.c("KeyInfos", keyInfos);
	      request.c("ErrCode", errCode);
	      request.c("ErrMsg", errMsg);

	      org.c.a.m response = client.sendRequest(request);
	      // A null obj tells the handler that the request failed.
	      Message msg = client.handler.obtainMessage();
	      msg.what = msgWhat;
	      msg.obj = response;
	      // ifSend is never sent to the server and only comes back in arg1. For -1, arg1 keeps the
	      // cleared value 0 from obtainMessage, so the handler sees 0 for both -1 and 0.
	      if (ifSend != -1) {
	         msg.arg1 = ifSend;
	      }

	      client.handler.sendMessage(msg);
	   }
	}
