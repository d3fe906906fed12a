package com.dratavex.utils.navigation;

public class ApplyHelper {
}
