package com.dratavex.device.bloodpressure.entity; public class UserInfoEntity {}
