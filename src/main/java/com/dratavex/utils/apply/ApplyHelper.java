package com.dratavex.utils.apply;

public class ApplyHelper {
}
