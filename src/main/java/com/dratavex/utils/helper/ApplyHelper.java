package com.dratavex.utils.helper;

public class ApplyHelper {
}
