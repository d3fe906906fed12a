/*
 * Runs one device-info query on its own thread. CustID, Columns, DevInfos, ErrCode and ErrMsg are
 * attached to a request built from the client's namespace and methodName, and sendRequest sends
 * it. The reply, possibly null, is posted to the client's handler with what set to msgWhat.
 */
package com.dratavex.utils;

import android.os.Message;

class QueryDevInfoThread extends Thread {
	final int custId;
	final String columns;
	final String devInfos;
	final int errCode;
	final String errMsg;
	final int msgWhat;
	
	final RpcClient client;

	QueryDevInfoThread(final RpcClient client, int custId, String columns, String devInfos, int errCode, String errMsg, int msgWhat) {
	      super();
	      this.client = client;
	      this.custId = custId;
	      this.columns = columns;
	      this.devInfos = devInfos;
	      this.errCode = errCode;
	      this.errMsg = errMsg;
	      this.msgWhat = msgWhat;
	   }

	   @Override
	   public void run() {
	      super.run();
	      org.c.a.m request = new org.c.a.m(client.namespace, client.methodName);
	      System.out.println("rpc--->" + request);
	      request.c("CustID", custId);
	      request.c("Columns", columns);
	      request.c("DevInfos", devInfos);
	      request.c("ErrCode", errCode);
	      request.c("ErrMsg", errMsg);

	      // Blocks this thread until the call returns or fails.
	      org.c.a.m response = client.sendRequest(request);
	      // A null obj tells the handler that the request failed.
	      Message msg = client.handler.obtainMessage();
	      msg.what = msgWhat;
	      msg.obj = response;
	      client.handler.sendMessage(msg);
	   }
	}
