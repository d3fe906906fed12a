package com.dratavex.device.yunchen.entity; public class YCHomeDataEntity {}
