package com.dratavex.device.bloodpressure; public class BPBLEService extends android.app.Service { public android.os.IBinder onBind(android.content.Intent i){return null;} }
