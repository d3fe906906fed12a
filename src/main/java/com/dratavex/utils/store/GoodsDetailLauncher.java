package com.dratavex.utils.store;

public class GoodsDetailLauncher {
}
