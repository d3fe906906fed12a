package com.dratavex.utils.route;

public class ApplyHelper {
}
