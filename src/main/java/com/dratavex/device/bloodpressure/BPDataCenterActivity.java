package com.dratavex.device.bloodpressure; public class BPDataCenterActivity extends com.dratavex.app.base.BaseActivity {}
