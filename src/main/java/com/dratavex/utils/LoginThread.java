/*
 * Makes one login call off the calling thread. run builds a request from the client's namespace
 * and methodName and attaches the five login values under their names. It then waits for
 * sendRequest and posts the reply to the client's handler, with what set to msgWhat.
 */
package com.dratavex.utils;

import android.os.Message;

class LoginThread extends Thread {
	   // DevNum, UserCode, UserPass, ErrCode, ErrMsg, 
	   final String devNum;
	   final String userCode;
	   final String userPass;
	   final int errCode;
	   final String errMsg;
	   final int msgWhat;
	   
	   final RpcClient client;

	   LoginThread(final RpcClient client, final String devNum, String userCode, String userPass, int errCode, String errMsg, int msgWhat) {
	      super();
	      this.client = client;
	      this.devNum = devNum;
	      this.userCode = userCode;
	      this.userPass = userPass;
	      this.errCode = errCode;
	      this.errMsg = errMsg;
	      this.msgWhat = msgWhat;
	   }

	   @Override
	   public void run() {
	      // No Runnable was given to the constructor, so Thread.run does nothing and this line has
	      // no effect.
	      super.run();
	      org.c.a.m request = new org.c.a.m(client.namespace, client.methodName);
	      System.out.println("rpc--->" + request);
	      request.c("DevNum", devNum);
	      request.c("UserCode", userCode);
	      request.c("UserPass", userPass);
	      request.c("ErrCode", errCode);
	      request.c("ErrMsg", errMsg);
	      // This blocks the worker thread.
	      org.c.a.m response = client.sendRequest(request);
	      // A null obj tells the handler that the request failed.
	      Message msg = client.handler.obtainMessage();
	      // The caller's msgWhat is the only thing on the message that tells which call this reply
	      // belongs to.
	      msg.what = msgWhat;
	      msg.obj = response;
	      client.handler.sendMessage(msg);
	   }
	}
