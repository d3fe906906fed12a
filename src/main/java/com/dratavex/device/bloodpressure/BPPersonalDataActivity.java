package com.dratavex.device.bloodpressure; public class BPPersonalDataActivity extends com.dratavex.app.base.BaseActivity {}
