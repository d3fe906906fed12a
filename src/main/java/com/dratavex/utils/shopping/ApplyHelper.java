package com.dratavex.utils.shopping;

public class ApplyHelper {
}
