package com.dratavex.device.yunchen; public class BluetoothLesService extends android.app.Service { public android.os.IBinder onBind(android.content.Intent i){return null;} }
