package com.dratavex.utils.shop;

public class ApplyHelper {
}
