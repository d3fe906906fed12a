package com.dratavex.utils.jump;

public class ApplyHelper {
}
