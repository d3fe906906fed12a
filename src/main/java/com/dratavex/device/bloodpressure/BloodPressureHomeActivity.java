package com.dratavex.device.bloodpressure; public class BloodPressureHomeActivity extends com.dratavex.app.base.BaseActivity {}
