/*
 * Manages one Bluetooth serial link to a blood-pressure device and turns its replies into dialogs
 * and toasts. connect() starts a ConnectThread that opens an RFCOMM socket off the caller's
 * thread, with a reflective fallback if the first try fails. On success, startReading() drives a
 * loop on the read_bt HandlerThread: each message does one blocking read, hex-encodes the bytes
 * and passes them to handleFrame. The socket and both streams are fields shared by the connect,
 * connected and read code and by write(). State changes and events are posted to the caller's
 * Handler as what codes 1, 3, 4 and 5.
 */
package com.dratavex.device.bloodpressure.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dratavex.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

@SuppressLint("NewApi")
public class BluetoothChatService {
	// Debugging
	private static final String TAG = "BluetoothChatService";
	/**
	 * Gates most debug logging; several log calls in this class run unconditionally.
	 */
	private static final boolean DEBUG = true;
	// 唯一的UUID值,
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Service record name advertised by AcceptThread's listening socket.
	 */
	private static final String SERVICE_NAME = "BpSerialService";

	/**
	 * Created once together with handlerThread by startReading and reused for every later read
	 * loop.
	 */
	private ReadHandler readHandler;

	/**
	 * Default adapter captured at construction; only AcceptThread uses it, to open the server
	 * socket.
	 */
	private final BluetoothAdapter bluetoothAdapter;
	/**
	 * Caller's handler: what=1 carries the new state in arg1, 3 the written bytes in obj, 4
	 * device_name in its data, and 5 a toast text in its data.
	 */
	private final Handler handler;
	private AcceptThread acceptThread;
	private ConnectThread connectThread;
	private ConnectedThread connectedThread;

	private HandlerThread handlerThread;

	/**
	 * Set and read under the service lock by setState and getState, but AcceptThread's loop
	 * condition reads it without the lock.
	 */
	private int state;

	// 当前没有任何事情做。
	public static final int STATE_NONE = 0;
	// 现在正在监听传入的连接。
	public static final int STATE_LISTEN = 1;
	// 当开始连接到设备。
	public static final int STATE_CONNECTING = 2;
	// 现在已经连接到远程设备。
	public static final int STATE_CONNECTED = 3;

	/**
	 * 发送并接收数据的协议
	 */

	public static final String FRAME_ERROR = "FDFDFD0E0D0A";
	/**
	 * An error frame must be the whole hex string of one read; handleFrame compares it with
	 * equalsIgnoreCase only after the type byte reads fd.
	 */
	public static final String FRAME_WEAK_PULSE = "FDFDFD010D0A";
	public static final String FRAME_NOISE = "FDFDFD020D0A";
	public static final String FRAME_INFLATE_TIMEOUT = "FDFDFD030D0A";
	public static final String FRAME_RESULT_ABNORMAL = "FDFDFD050D0A";
	public static final String FRAME_CALIBRATION_ERROR = "FDFDFD0C0D0A";
	public static final String FRAME_LOW_VOLTAGE = "FDFDFD0B0D0A";

	/**
	 * Toast texts, each shown for the FRAME_ constant with the same suffix.
	 */
	public static final String MSG_ERROR = "血压计异常,联系你的经销商";
	public static final String MSG_WEAK_PULSE = "人体心跳信号太小或压力突降";
	public static final String MSG_NOISE = "杂讯干扰";
	public static final String MSG_INFLATE_TIMEOUT = "充气时间过长";
	public static final String MSG_RESULT_ABNORMAL = "测得的结果异常";
	public static final String MSG_CALIBRATION_ERROR = "校正异常,测量错误,请根据说明书,重新戴好 CUFF,保持安静,重新量测.";
	public static final String MSG_LOW_VOLTAGE = "电源低电压";

	/**
	 * Both dialogs are created on first use and reused for every later frame.
	 */
	private SurveyDialog pressureDialog;
	private ResultDialog resultDialog;

	private Context context;

	/**
	 * Written by connectDevice, by ConnectedThread's constructor and by the read loop's error
	 * path. A null inputStream is what stops the read loop.
	 */
	private InputStream inputStream;

	private OutputStream outputStream;

	private BluetoothSocket socket;

	/**
	 * Starts in STATE_NONE without posting a state message; no thread runs until connect() or
	 * connected() is called.
	 */
	public BluetoothChatService(Context context, Handler handler) {

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		state = STATE_NONE;
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Every call posts what=1, even when the state does not change.
	 */
	private synchronized void setState(int state) {
		if (DEBUG)
			LogUtils.debug("-当前的连接状态-", "setState() " + this.state + " -> "
					+ state);
		this.state = state;
		handler.obtainMessage(1, state, -1)
				.sendToTarget();
	}

	/**
	 * Return the current connection state.
	 */
	// 获取当前的连接状态。
	public synchronized int getState() {
		return state;
	}

	/**
	 * Cancel the connect and connected threads.
	 */
	public synchronized void start() {
		// Leaves acceptThread and the state as they are. connectDevice calls this from its failure
		// path, where it closes the shared socket through the ConnectThread's cancel.
		LogUtils.debug(TAG, "start");
		// 取消线程试图建立连接
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		// 取消当前连接的线程
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
	}

	/**
	 * 启动connectThread线程来发起到远程设备的连接。
	 * 
	 * @param device
	 *            需要连接的设备
	 */
	public synchronized void connect(BluetoothDevice device) {
		// A pending attempt is cancelled only while the state is CONNECTING; in other states an
		// older ConnectThread reference is simply replaced.
		if (state == STATE_CONNECTING) {
			if (connectThread != null) {
				connectThread.cancel();
				connectThread = null;
			}
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		LogUtils.debug(TAG, "连接到: " + device);
		connectThread = new ConnectThread(device);
		connectThread.start();
		// connect() holds the service lock, so the new thread's own setState calls block until
		// this CONNECTING message has been posted.
		setState(STATE_CONNECTING);

	}

	// 开始ConnectedThread连接上的BluetoothSocket进行管理。
	public synchronized void connected(BluetoothSocket socket,
			BluetoothDevice device) {
		// Takes an already-open socket, such as one accepted by AcceptThread. All three thread
		// types are cancelled first, and the ConnectedThread constructor then installs this socket
		// and its streams into the shared fields.
		LogUtils.debug(TAG, "连接");
		// 取消完成连接的线程。
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		// 取消当前的线程。
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		// 取消接受线程
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		// 启动线程，管理连接，并执行传出的传输
		connectedThread = new ConnectedThread(socket);
		connectedThread.start();
		// Must follow the ConnectedThread constructor, because the read loop returns at once while
		// inputStream is still null.
		startReading();
		postConnected(device);
	}

	// 发送的名称到UI Activity
	private void postConnected(BluetoothDevice device) {
		// Not synchronized itself: connected() calls it under the lock and ConnectThread calls it
		// without the lock.
		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", device.getName());
		msg.setData(bundle);
		handler.sendMessage(msg);
		setState(STATE_CONNECTED);
	}

	/**
	 * 停止的所有线程
	 */
	public synchronized void stop() {
		LogUtils.debug(TAG, "stop");
		// NONE is posted before cancelling. AcceptThread keeps looping because its state is not
		// CONNECTED, until closing its server socket makes accept() throw.
		setState(STATE_NONE);
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
	}

	/**
	 * 写入数据到输出流
	 * 
	 * @param out
	 *            待写入的字节.
	 */
	public void write(byte[] out) {
		// Writes straight to the shared outputStream. With no stream the bytes are still echoed as
		// what=3; an IOException is only logged and skips the echo.
		try {
			if (DEBUG)
				LogUtils.debug(TAG, "写入数据");
			if (outputStream != null) {
				outputStream.write(out);
			}
			handler.obtainMessage(3, -1, -1, out)
					.sendToTarget();
		} catch (IOException e) {
			if (DEBUG) {
				LogUtils.debug("Exception during write", e.toString());
			}
		}
	}

	
	/**
	 * Runs on the ConnectThread before the fallback socket is tried, so the caller gets LISTEN and
	 * the toast even when the fallback then connects.
	 */
	private void connectionFailed() {
		BluetoothChatService.this.setState(STATE_LISTEN);

		// Send a failure message back to the Activity
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast", "无法连接设备");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Indicate that the connection was lost and notify the UI Activity.
	 */
	private void connectionLost() {

		// Send a failure message back to the Activity
		Message msg = handler.obtainMessage(5);
		// Unlike connectionFailed, this posts only the what=5 toast and leaves the state
		// unchanged.
		Bundle bundle = new Bundle();
		bundle.putString("toast", "设备断开连接");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Closes the socket first, then the streams. An exception from any close skips the later ones
	 * and goes to the caller; the fields keep their references.
	 */
	private void closeStreams() throws Exception {
		if (socket != null) {
			socket.close();
		}
		if (inputStream != null) {
			inputStream.close();
		}
		if (outputStream != null) {
			outputStream.close();
		}
	}

	/**
	 * Runs on the ConnectThread and returns true once a socket is connected and both shared
	 * streams are set. On an IOException it reports the failure, closes and resets everything,
	 * then tries createFallbackSocket; any exception there returns false.
	 */
	private boolean connectDevice(BluetoothDevice bluetoothDevice) {
		try {
			closeStreams();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Build.VERSION.SDK is the API level as a string; level 10 and above get a socket
			// without authentication.
			if (Integer.parseInt(Build.VERSION.SDK) >= 10)
				socket = bluetoothDevice
						.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
			else {
				socket = bluetoothDevice
						.createRfcommSocketToServiceRecord(SPP_UUID);
			}
			Log.e("BluetoothChatService", "mmSocket.connect1");
			// Blocks until the remote side accepts or an IOException is thrown.
			socket.connect();
			Log.e("BluetoothChatService", "mmSocket.connect2");
			// Clearing connectThread keeps later connect(), start() or stop() calls from running
			// this thread's cancel, which would close the now-live shared socket.
			synchronized (BluetoothChatService.this) {
				connectThread = null;
			}
			if (DEBUG)
				LogUtils.debug(TAG, "mmSocket.connect");

			InputStream in = socket.getInputStream();

			OutputStream out = socket.getOutputStream();

			outputStream = out;

			inputStream = in;

			return true;
		} catch (IOException e) {
			connectionFailed();
			// Close the socket
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e2) {
				if (DEBUG)
					LogUtils.debug("关闭连接失败", e2.toString());
			}
			// This cancels the running ConnectThread itself, closing the shared socket once more,
			// and clears the reference.
			BluetoothChatService.this.start();
			try {
				closeStreams();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// Any exception here, including a null socket reaching getInputStream, ends the
				// attempt with false.
				socket = createFallbackSocket(bluetoothDevice);
				if (socket != null) {
					socket.connect();
				}

				InputStream in = socket.getInputStream();

				OutputStream out = socket.getOutputStream();

				outputStream = out;

				inputStream = in;

				return true;
			} catch (Exception e1) {
				if (DEBUG)
					LogUtils.debug(TAG, "效果" + e1.getMessage());
				return false;
			}
		}
	}

	/**
	 * From API level 10 it calls the device's createRfcommSocket(int) by reflection on fixed
	 * channel 1. If reflection throws, or on older levels, it uses a service-record socket
	 * instead. A null returned by invoke is passed through unchanged.
	 */
	private BluetoothSocket createFallbackSocket(
			BluetoothDevice mmDevice) throws IOException {
		BluetoothSocket socket = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			try {
				Method m = mmDevice.getClass().getMethod("createRfcommSocket",
						new Class[] { int.class });
				socket = (BluetoothSocket) m.invoke(mmDevice, 1);
				return socket;
			} catch (Exception e) {
				if (DEBUG)
					LogUtils.debug(TAG, "bluetoothChatService connect by port failed");
				socket = null;
			}
		}
		socket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
		return socket;
	}

	/**
	 * Waits on a listening RFCOMM socket and, depending on the state at that moment, either hands
	 * each accepted socket to connected() or closes it.
	 */
	private class AcceptThread extends Thread {
		// The local server socket
		private final BluetoothServerSocket serverSocket;

		public AcceptThread() {
			BluetoothServerSocket temp = null;
			// Create a new listening server socket
			try {
				temp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(
						SERVICE_NAME, SPP_UUID);
			} catch (IOException e) {
				if (DEBUG)
					LogUtils.debug("listen() failed", e.toString());
			}
			serverSocket = temp;
		}

		@Override
		public void run() {
			if (DEBUG)
				LogUtils.debug(TAG, "BEGIN mAcceptThread" + this);
			setName("AcceptThread");
			BluetoothSocket socket = null;

			// Listen to the server socket if we're not connected
			while (state != STATE_CONNECTED) {
				// The loop ends after one hand-off, because connected() reaches CONNECTED through
				// postConnected.
				try {
					// This is a blocking call and will only return on a
					// successful connection or an exception
					socket = serverSocket.accept();
				} catch (IOException e) {
					LogUtils.debug("accept() 失败", e.toString());
					break;
				}

				// If a connection was accepted
				if (socket != null) {
					// The state is re-read under the service lock, so the hand-off cannot
					// interleave with connect() or stop().
					synchronized (BluetoothChatService.this) {
						switch (state) {
						case STATE_LISTEN:
						case STATE_CONNECTING:
							// Situation normal. Start the connected thread.
							connected(socket, socket.getRemoteDevice());
							break;
						case STATE_NONE:
						case STATE_CONNECTED:
							// Either not ready or already connected. Terminate
							// new socket.
							try {
								socket.close();
							} catch (IOException e) {
								Log.e(TAG, "不能关闭这些连接", e);
							}
							break;
						}
					}
				}
			}
			if (DEBUG)
				LogUtils.debug(TAG, "结束mAcceptThread");

		}

		/**
		 * Closing the server socket is what unblocks accept() in run(), which then breaks out of
		 * the loop.
		 */
		public void cancel() {
			if (DEBUG)
				LogUtils.debug(TAG, "取消 " + this);
			try {
				serverSocket.close();
			} catch (IOException e) {
				if (DEBUG)
					LogUtils.debug("关闭失败", e.toString());
			}
		}
	}

	// 初始化开始试图连接远程设备
	private class ConnectThread extends Thread {
		// 需要连接的远程设备
		private final BluetoothDevice device;

		public ConnectThread(BluetoothDevice device) {
			this.device = device;
			if (DEBUG)
				LogUtils.debug(TAG, "ConnectThread");
		}

		/**
		 * On success ReadHandler reads the socket directly; no ConnectedThread is created on this
		 * path.
		 */
		@Override
		public void run() {
			if (DEBUG)
				LogUtils.debug(TAG, "开始mConnectThread");
			setName("ConnectThread");// 设置当前Thread的名字为ConnectThread
			// Make a connection to the BluetoothSocket
			// 通过接口建立到BluetoothSocket的连接
			if (connectDevice(device)) {
				if (DEBUG)
					LogUtils.debug(TAG, "连接成功" + SPP_UUID);
				// Success starts reading, posts the device name and moves the state to CONNECTED.
				startReading();
				postConnected(device);
			} else {
				if (DEBUG)
					LogUtils.debug(TAG, "连接失败" + SPP_UUID);
			}

		}

		/**
		 * Closes whatever socket the shared field holds at that moment.
		 */
		public void cancel() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				if (DEBUG)
					LogUtils.debug("关闭连接失败", e.toString());
			}
		}
	}

	/**
	 * Its constructor does all the work: it installs the socket and streams into the shared fields
	 * and shows a toast. run() only logs, so the thread ends right after start().
	 */
	private class ConnectedThread extends Thread {

		// 初始化一个新连接的线程
		public ConnectedThread(BluetoothSocket socket) {

			if (DEBUG)
				LogUtils.debug(TAG, "创建 ConnectedThread");
			BluetoothChatService.this.socket = socket;

			// Get the BluetoothSocket input and output streams
			try {
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				if (DEBUG)
					LogUtils.debug(TAG, "连接成功");
				Toast.makeText(context, "蓝牙连接成功", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Log.e(TAG, "temp sockets not created", e);
			}
		}

		@Override
		public void run() {
			if (DEBUG)
				LogUtils.debug(TAG, "BEGIN mConnectedThread");
		}

		/**
		 * Write to the connected OutStream.
		 * 
		 * @param buffer
		 *            The bytes to write
		 */
		public void write(byte[] buffer) {
			try {

				if (DEBUG)
					LogUtils.debug(TAG, "写入数据");
				// Has no null check, unlike the outer write().
				outputStream.write(buffer);
				handler.obtainMessage(3, -1, -1, buffer)
						.sendToTarget();
			} catch (IOException e) {
				if (DEBUG)
					LogUtils.debug("Exception during write", e.toString());
			}
		}

		public void cancel() {
			try {
				// Closes the shared socket field, which may hold a newer socket than the one this
				// constructor installed.
				socket.close();
			} catch (IOException e) {
				if (DEBUG)
					LogUtils.debug("close() of connect socket failed", e.toString());
			}
		}
	}

	/**
	 * The thread and handler are created on the first call only. Every call queues one more
	 * self-reposting message 0, so a second call while a loop runs adds a second chain.
	 */
	void startReading() {
		LogUtils.debug(TAG, "初始化接收");
		if (handlerThread == null) {
			handlerThread = new HandlerThread("read_bt");
			handlerThread.start();
			readHandler = new ReadHandler(handlerThread.getLooper());
		}
		readHandler.sendEmptyMessage(0);
	}

	/**
	 * Each message does one blocking read on the read_bt looper. The 1024-byte buffer is reused
	 * across reads, and bytesRead holds the count from the latest one.
	 */
	class ReadHandler extends Handler {
		boolean reading = false;
		byte[] buffer = new byte[1024];// 缓存数据
		byte[] emptyBuffer = new byte[0];

		int bytesRead;

		public ReadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// This return skips the repost at the bottom, so reading resumes only after
				// another startReading.
				if(inputStream == null){
					return;
				}
				LogUtils.debug(TAG, ">>>进入读取");

				if (socket != null) {
					LogUtils.debug(TAG, "进入读取");

					// Whatever one read returns is handled as one frame string, whether that is
					// part of a device frame or several frames.
					bytesRead = inputStream.read(buffer);
					// -1 means the stream has ended; throwing sends it down the same teardown path
					// as a read error.
					if (bytesRead < 0) {
						throw new IOException("read returned -1");
					}
					byte[] messageRead = new byte[bytesRead];
					System.arraycopy(buffer, 0, messageRead, 0, bytesRead);
					if (DEBUG) {

						LogUtils.debug(TAG, "读取到数据" + bytesToHex(messageRead));

					}
					handleFrame(bytesToHex(messageRead));

				}

			} catch (IOException e) {
				try {
					closeStreams();
				} catch (IOException e1) {

					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// With inputStream null, the repost below hits the early return, and the loop
				// stops after the loss is reported.
				inputStream = null;
				connectionLost();
			}

			// 继续读取下一帧
			if (readHandler != null) {
				readHandler.sendEmptyMessage(0);
			}

		}

	}

	/**
	 * Reads the type from the third byte (characters 4 to 6). fb carries a 16-bit value in the
	 * next two bytes, fc carries three one-byte values, and fd marks an error frame. Strings
	 * shorter than 6 characters and other types are ignored.
	 */
	private void handleFrame(String resultData) {

		if (resultData.length() >= 6) {

			String typeResultData = (String) resultData.subSequence(4, 6);
			LogUtils.debug("-typeResultData=-", typeResultData);

			if ("fb".equalsIgnoreCase(typeResultData) && resultData.length() >= 10) {

				String realtimeHigh = (String) resultData.subSequence(6, 8);
				String realtimeLow = (String) resultData.subSequence(8, 10);
				// High byte times 256 plus the low byte: bytes 01 and 50 give 256 * 1 + 80 = 336.
				int real = 256 * (Integer.parseInt(realtimeHigh, 16))
						+ Integer.parseInt(realtimeLow, 16);
				LogUtils.debug("-压力值=-", real + "");
				showPressureDialog(real);
			}

			if ("fc".equalsIgnoreCase(typeResultData) && resultData.length() >= 12) {

				String systolic = (String) resultData.subSequence(6, 8);
				String diastolic = (String) resultData.subSequence(8, 10);
				String rate = (String) resultData.subSequence(10, 12);

				// Each value is one unsigned byte, 0 to 255; bytes 78, 50 and 48 give 120, 80 and
				// 72.
				int ssystolic = Integer.parseInt(systolic, 16);
				int sdiastolic = Integer.parseInt(diastolic, 16);
				int srate = Integer.parseInt(rate, 16);

				LogUtils.debug("-测试结果-", "收缩压=" + ssystolic + "舒张压=" + sdiastolic
						+ "心率=" + srate);

				// The live pressure dialog is dismissed but kept in the field for reuse.
				if (pressureDialog != null) {
					pressureDialog.dismiss();
				}

				showResultDialog(ssystolic + "", sdiastolic + "", srate + "");
			}

			if ("fd".equalsIgnoreCase(typeResultData)) {
				// An fd string that matches no constant shows no toast but still dismisses the
				// pressure dialog.
				if ((resultData.equalsIgnoreCase(FRAME_ERROR))) {
					Toast.makeText(context, MSG_ERROR, Toast.LENGTH_LONG)
							.show();
				} else if ((resultData.equalsIgnoreCase(FRAME_WEAK_PULSE))) {
					Toast.makeText(context, MSG_WEAK_PULSE, Toast.LENGTH_LONG)
							.show();
				} else if ((resultData.equalsIgnoreCase(FRAME_NOISE))) {
					Toast.makeText(context, MSG_NOISE, Toast.LENGTH_LONG)
							.show();
				} else if ((resultData.equalsIgnoreCase(FRAME_INFLATE_TIMEOUT))) {
					Toast.makeText(context, MSG_INFLATE_TIMEOUT,
							Toast.LENGTH_LONG).show();
				} else if ((resultData.equalsIgnoreCase(FRAME_RESULT_ABNORMAL))) {
					Toast.makeText(context, MSG_RESULT_ABNORMAL,
							Toast.LENGTH_LONG).show();
				} else if ((resultData.equalsIgnoreCase(FRAME_CALIBRATION_ERROR))) {
					Toast.makeText(context, MSG_CALIBRATION_ERROR,
							Toast.LENGTH_LONG).show();
				} else if ((resultData.equalsIgnoreCase(FRAME_LOW_VOLTAGE))) {
					Toast.makeText(context, MSG_LOW_VOLTAGE, Toast.LENGTH_LONG)
							.show();
				}

				if (pressureDialog != null) {
					pressureDialog.dismiss();
				}

			}

		}
	}

	/**
	 * Reuses one SurveyDialog: each call updates the value and shows it again as non-cancelable.
	 */
	public void showPressureDialog(int pressureValue) {
		if (pressureDialog == null) {
			pressureDialog = new SurveyDialog(context);
		}
		pressureDialog.showScore((float) pressureValue);
		pressureDialog.setCancelable(false);
		pressureDialog.getDialog().show();
	}

	/**
	 * The three values arrive as decimal strings; a new ResultDialogListener is attached on each
	 * call.
	 */
	public void showResultDialog(String msg1, String msg2, String msg3) {
		if (resultDialog == null) {
			resultDialog = new ResultDialog(context);
		}
		resultDialog.setTitle("测试结果");
		resultDialog.setMessage(msg1);
		resultDialog.setMessage2(msg2);
		resultDialog.setMessage3(msg3);
		resultDialog.setCancelable(false);
		resultDialog.setTwoButtons("取消", "保存", new ResultDialogListener(this));
		resultDialog.build().show();

	}

	/**
	 * 将字节数组转换成小写的16进制字符串，b & 0xFF 把有符号的byte转成无符号的值。
	 * 
	 * @param b
	 *            byte数组
	 * @return 字符串，数组为null或为空时返回空字符串
	 */
	public static String bytesToHex(byte[] b) {
		// Each byte yields exactly two digits: 0x0A gives "a", padded to "0a", and 0xFB (-5
		// signed) gives "fb".
		StringBuilder hs = new StringBuilder("");
		String stmp = "";
		if (b == null || b.length <= 0) {
			return "";
		} else {
			for (int n = 0; n < b.length; n++) {
				stmp = Integer.toHexString(b[n] & 0xFF);
				hs.append((stmp.length() == 1) ? "0" + stmp : stmp);
			}
			return hs.toString();
		}
	}

	/**
	 * 字节数组转大写的16进制字符串
	 * 
	 * @param bytes
	 *            将要转换的字节数组
	 * @return 转换后的结果
	 * */
	public static String bytesToHexUpper(byte[] bytes) {
		// The same encoding in upper case: {0x0A, 0xFB} gives "0AFB". An empty array gives "", but
		// null is not checked and throws at bytes.length.
		String result = "";
		String hex = "";
		for (int i = 0; i < bytes.length; i++) {
			hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1)
				hex = '0' + hex;
			result += hex.toUpperCase();
		}
		return result;
	}
}
