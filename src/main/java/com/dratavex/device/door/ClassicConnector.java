/*
 * Manages classic Bluetooth RFCOMM links in two separate ways. The outer connector is a state
 * machine (NONE, LISTEN, CONNECTING, CONNECTED) driven by start, connect, connected and stop. Each
 * of these runs under the instance lock, cancels the threads it replaces, and reports state
 * changes, the device name, reads and failures as Messages to the ConnectionManager handler. An
 * accept thread waits for incoming links and a connect thread dials out; whichever succeeds hands
 * its socket to connected(), which starts the single reader/writer thread and sends the first
 * command. DeviceLink is an independent per-device link with its own state numbers, and it reports
 * to a DeviceLinkListener instead of the handler.
 */
package com.dratavex.device.door;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.dratavex.device.door.entiy.BtDataStructure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

@SuppressLint("NewApi")
public class ClassicConnector {
    /**
     * Listens on one server socket until the connector reaches CONNECTED. An accepted socket is
     * handed over only while the connector is listening or connecting; in NONE or CONNECTED it is
     * closed.
     */
    private class AcceptThread extends Thread {

        /**
         * Closing the server socket makes a blocked accept() throw, and that ends run(). A null
         * socket means listening failed, so there is nothing to close.
         */
        public void cancel() {
            Log.d("BluetoothChatService", (new StringBuilder()).append("cancel ").append(this).toString());
            if (serverSocket == null)
                return;
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of server failed", e);
            }
        }

        public void run() {
            Log.d("BluetoothChatService", (new StringBuilder()).append("BEGIN mAcceptThread").append(this).toString());
            setName("AcceptThread");
            // If listen failed in the constructor, the thread ends at once without accepting.
            if (serverSocket == null)
                return;
            // Checked again after each accept. connected() sets CONNECTED and also cancels this
            // thread, so the loop ends after a handover.
            while (state != STATE_CONNECTED) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    Log.e("BluetoothChatService", "accept() failed", e);
                    break;
                }
                if (socket != null)
                    synchronized (ClassicConnector.this) {
                        // The state is checked under the connector's lock so it cannot change
                        // between this check and the handover. connected() re-enters the same
                        // lock.
                        switch (state) {
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                try {
                                    socket.close();
                                } catch (IOException closeException) {
                                    Log.e("BluetoothChatService", "Could not close unwanted socket", closeException);
                                }
                                break;

                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                connected(socket, socket.getRemoteDevice());
                                break;

                            default:
                                break;
                        }
                    }
            }
            Log.i("BluetoothChatService", "END mAcceptThread");
        }

        private final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            super();
            BluetoothServerSocket tmp = null;
            try {
                tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothChat", MY_UUID);
            } catch (IOException e) {
                Log.e("BluetoothChatService", "listen() failed", e);
            }
            // A failed listen leaves this null, and run() and cancel() both check for that.
            serverSocket = tmp;
        }
    }

    /**
     * Dials one device on its own thread because socket.connect() blocks. Success goes to
     * connected() and failure to connectionFailed().
     */
    private class ConnectThread extends Thread {

        public void cancel() {
            if (socket == null)
                return;
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of connect socket failed", e);
            }
        }

        public void run() {
            Log.i("BluetoothChatService", "BEGIN mConnectThread");
            setName("ConnectThread");
            adapter.cancelDiscovery();
            // A null socket means socket creation failed in the constructor. It is handled like a
            // failed connect: the state goes back to LISTEN and the handler is told.
            if (socket == null) {
                connectionFailed();
                return;
            }
            try {
                socket.connect();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    Log.e("BluetoothChatService", "unable to close() socket during connection failure", closeException);
                }
                connectionFailed();
                return;
            }
            // Cleared under the lock before connected() is called. connected() cancels any
            // connectThread it finds, and that cancel() would close the very socket being handed
            // over.
            synchronized (ClassicConnector.this) {
                connectThread = null;
            }
            connected(socket, device);
        }

        private final BluetoothDevice device;
        private final BluetoothSocket socket;

        /**
         * Uses an insecure RFCOMM socket. A creation error leaves socket null, and run() then
         * reports the failure.
         */
        public ConnectThread(BluetoothDevice device) {
            super();
            BluetoothSocket tmp = null;
            this.device = device;
            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                Log.e("BluetoothChatService", "create() failed", e);
            }
            socket = tmp;
        }
    }

    /**
     * Owns the live socket. Replies are posted as MESSAGE_READ, and each successful write is
     * posted as MESSAGE_WRITE.
     */
    private class ConnectedThread extends Thread {
        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of connect socket failed", e);
            }
        }

        public void run() {
            Log.i("BluetoothChatService", "BEGIN mConnectedThread");
            byte buffer[] = new byte[1024];

            try {
                // isConnected() turns false once cancel() closes the socket, so in practice this
                // loop performs a single read.
                while (socket.isConnected()) {
                    int i = inputStream.read(buffer);
                    // arg1 carries the byte count, and obj carries the buffer itself rather than a
                    // copy.
                    handler.obtainMessage(ConnectionManager.MESSAGE_READ, i, -1, buffer).sendToTarget();
                    // One reply per opening: the link is closed so the door is free again.
                    cancel();
                }

            } catch (IOException e) {
                // A read error or closed-socket error returns the connector to LISTEN and still
                // posts an empty MESSAGE_READ. The handler therefore runs its read path for a
                // dropped link as well as for data.
                Log.e("BluetoothChatService", "disconnected", e);
                setState(STATE_LISTEN);
                cancel();
                handler.sendEmptyMessage(ConnectionManager.MESSAGE_READ);
            }

        }

        /**
         * Runs on the caller's thread, not this one. On an I/O error the error is only logged and
         * no MESSAGE_WRITE is posted.
         */
        public void write(byte data[]) {
            try {
                outputStream.write(data);
                handler.obtainMessage(ConnectionManager.MESSAGE_WRITE, -1, -1, data).sendToTarget();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "Exception during write", e);
            }
        }

        private final InputStream inputStream;
        private final OutputStream outputStream;
        private final BluetoothSocket socket;

        public ConnectedThread(BluetoothSocket socket) {
            super();
            OutputStream tmpOut = null;
            Log.d("BluetoothChatService", "create ConnectedThread");
            this.socket = socket;
            InputStream tmpIn = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "temp sockets not created", e);
            }
            // If either stream could not be obtained, it stays null.
            inputStream = tmpIn;
            outputStream = tmpOut;

        }
    }

    private class ListenThread extends Thread {

        public void cancel() {
            running = false;
            try {
                serverSocket.close();
            } catch (IOException e) {
                Log.e("BluetoothChatService", "close() of server failed", e);
            }
        }

        public void run() {
            while (running)
                try {
                    serverSocket.accept();
                } catch (IOException e) {
                    Log.e("BluetoothChatService", "accept() failed", e);
                    return;
                }
        }

        private boolean running;
        private final BluetoothServerSocket serverSocket;

        public ListenThread(boolean secure) {
            super();
            running = true;
            BluetoothServerSocket tmp = null;
            boolean insecure;
            // With secure false on API levels above 8 an insecure listener is chosen; otherwise a secure
            // one is used.
            if (!secure && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
                insecure = true;
            else
                insecure = false;
            try {
                if (insecure)
                    tmp = adapter.listenUsingInsecureRfcommWithServiceRecord("BluetoothChat", MY_UUID);
                else
                    tmp = adapter.listenUsingRfcommWithServiceRecord("BluetoothChat", MY_UUID);
            } catch (IOException e) {
                Log.e("BluetoothChatService", "listen() failed", e);
            }

            serverSocket = tmp;

        }
    }

    /**
     * The callbacks run on whichever thread reads or changes state, such as the ReadThread or the
     * connecting thread, not necessarily the main thread.
     */
    public interface DeviceLinkListener {

        /**
         * data is the link's shared read buffer. Only the first length bytes are new, and the next
         * read refills the same array, so a listener that keeps the bytes must copy them.
         */
        public abstract void onDataReceived(DeviceLink link, byte data[], int length);

        public abstract void onStateChanged(DeviceLink link, int state);
    }

    /**
     * A single-device RFCOMM link with its own states: 0 NONE, 1 CONNECTING, 2 CONNECTED. The
     * value 2 here means CONNECTED, whereas the outer connector uses 2 for CONNECTING.
     */
    class DeviceLink {

        /**
         * Synchronized. The listener fires only on a real change, so repeated NONE reports from
         * disconnect() and the reader collapse into one.
         */
        synchronized void setState(int i) {
            if (i != state) {
                state = i;
                if (listener != null)
                    listener.onStateChanged(this, i);
            }
        }

        public int getState() {
            return state;
        }

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setListener(DeviceLinkListener listener) {
            this.listener = listener;
        }

        /**
         * Creates the socket on the caller's thread and leaves the blocking connect to a
         * ConnectRunnable. For example, secure false on API 9 or later gives an insecure socket,
         * while secure true or an older API gives a secure one. If creation throws, disconnect()
         * resets the link to NONE.
         */
        public void connect(BluetoothDevice device , boolean secure){
            this.device =device;
            try{
                boolean insecure;
                if(!secure&&Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO)
                    insecure=true;
                else
                    insecure=false;
                if(insecure)
                    socket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                else
                    socket = device.createRfcommSocketToServiceRecord(MY_UUID);
                setState(STATE_CONNECTING);
                (new Thread(new ConnectRunnable(this))).start();
                // This return skips the disconnect() below, which runs only after a creation
                // error.
                return;
            }catch(IOException e){
                Log.e("BluetoothChatService", "create() failed", e);
            }
            disconnect();
        }


        /**
         * Adopts a socket that is already connected, so the link goes straight to CONNECTED and
         * starts its reader without a connect step.
         */
        public void connected(BluetoothSocket socket){
            device =socket.getRemoteDevice();

            this.socket = socket;
            // The state is set before the reader starts, so data callbacks only ever arrive while
            // CONNECTED.
            setState(STATE_CONNECTED);
            readThread =new ReadThread();
            readThread.start();

        }



        /**
         * Stops the reader, closes and drops the socket, then reports state 0. A repeat call finds
         * nulls and its state 0 is suppressed by setState.
         */
        public void disconnect() {
            if (readThread != null) {
                readThread.cancel();
                readThread = null;
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                socket = null;
            }
            setState(STATE_NONE);
        }

        /**
         * Data is dropped silently unless the link is connected. It is written and flushed on the
         * caller's thread, and I/O errors are swallowed without changing the state.
         */
        public void write(byte data[]) {
            if (socket == null || state != STATE_CONNECTED)
                return;

            try {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                return;
            }

        }

        public static final int STATE_CONNECTED = 2;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_NONE = 0;
        BluetoothSocket socket;
        ReadThread readThread;
        private DeviceLinkListener listener;
        private BluetoothDevice device;
        private int state;
        /**
         * Reads until cancelled. A read of 0 bytes just loops again, while end of stream (-1) or
         * an I/O error sets NONE.
         */
        public class ReadThread extends Thread {
            private boolean running;

            /**
             * Only clears the flag. A read that is already blocked keeps waiting until the socket
             * is closed, which disconnect() does right after calling this.
             */
            public void cancel() {
                running = false;
            }

            public void run() {
                // Incoming data longer than 256 bytes arrives across several onDataReceived calls.
                byte buffer[] = new byte[256];
                InputStream inputStream = null;

                try {
                    inputStream = socket.getInputStream();
                    while(running){
                        int i = inputStream.read(buffer);
                        if(i>0){
                            if(listener!=null){
                                listener.onDataReceived(DeviceLink.this,buffer,i);
                            }
                        }else if(i<0){
                            setState(STATE_NONE);
                            return;
                        }
                    }


                } catch (IOException e) {
                    setState(STATE_NONE);
                }

            }

            public ReadThread() {
                running = true;
            }
        }

        public DeviceLink() {
            super();
            this.state = STATE_NONE;
        }

    }

    /**
     * The context is not kept. The state starts at NONE without posting a message, because
     * setState is not called here.
     */
    public ClassicConnector(Context context, ConnectionManager connectionManager) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = STATE_NONE;
        handler = connectionManager;
    }

    /**
     * Drops any outgoing or live connection and makes sure one accept thread exists, reusing a
     * running one. It then reports LISTEN.
     */
    public synchronized void start() {

        Log.d("BluetoothChatService", "start");


        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Posts MESSAGE_STATE_CHANGE with arg1 set to the new state on every call, even when the state
     * is unchanged.
     */
    private synchronized void setState(int i) {
        Log.d("BluetoothChatService", (new StringBuilder()).append("setState() ").append(state).append(" -> ").append(i).toString());
        state = i;
        handler.obtainMessage(ConnectionManager.MESSAGE_STATE_CHANGE, i, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;

    }

    /**
     * A pending connect is cancelled only while CONNECTING, but a live connection is always
     * dropped. The new thread starts before the state is set, yet it cannot reach connected() or
     * connectionFailed() until this method releases the lock.
     */
    public synchronized void connect(BluetoothDevice device) {
        Log.d("BluetoothChatService", (new StringBuilder()).append("connect to: ").append(device).toString());
        if (state == STATE_CONNECTING && connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Reached from the connect thread or the accept thread. It cancels every other thread,
     * including the accept thread that may be the caller; cancel() there only closes its server
     * socket, so the handover still finishes.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        Log.d("BluetoothChatService", "connected");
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

        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        // The device name goes on the handler's queue before the state change, so the handler
        // learns the name first.
        Message message = handler.obtainMessage(ConnectionManager.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        message.setData(bundle);
        handler.sendMessage(message);

        // The state must be CONNECTED before write(), which returns without sending in any other
        // state.
        setState(STATE_CONNECTED);
        write(BtDataStructure.command[0]);
    }

    /**
     * Cancels all three threads and reports NONE. start() must be called again before incoming
     * links are accepted.
     */
    public synchronized void stop() {
        Log.d("BluetoothChatService", "stop");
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
        setState(STATE_NONE);
    }

    /**
     * The thread reference is read under the lock, but the write happens outside it, so a slow
     * stream write does not block start, connect or stop.
     */
    public void write(byte data[]) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED)
                return;
            thread = connectedThread;
        }
        thread.write(data);
    }

    /**
     * Runs on the connect thread. It goes back to LISTEN and posts MESSAGE_UNABLE_CONNECT with an
     * error text under the key "error". An accept thread, if one was started, keeps listening.
     */
    private void connectionFailed() {
        Message message;
        setState(STATE_LISTEN);
        message = handler.obtainMessage(ConnectionManager.MESSAGE_UNABLE_CONNECT);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("error", "Unable to connect device");
        message.setData(bundle);
        handler.sendMessage(message);


    }

    private void connectionLost() {
        Message message;
        setState(STATE_LISTEN);
        message = handler.obtainMessage(ConnectionManager.MESSAGE_CONNECTION_LOST);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("error", "Device connection was lost");
        message.setData(bundle);
        handler.sendMessage(message);

    }

    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_NONE = 0;
    private static final boolean DEBUG_ENABLED = true;
    /**
     * The same service UUID is used for every socket and server socket created here.
     */
    private static final UUID MY_UUID;
    private static final String SERVICE_NAME = "BluetoothChat";
    private static final String TAG = "BluetoothChatService";
    private AcceptThread acceptThread;
    private final BluetoothAdapter adapter;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private final ConnectionManager handler;
    private int state;

    static {
        MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }
}
