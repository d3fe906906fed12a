/*
 * Declares a reload result code and a callback through which a camera screen receives a reload
 * request carrying a type and a result.
 */
package com.dratavex.device.cam2.common;

/**
 * 萤石账号状态: what a camera screen hears when the EZVIZ account of the user has been opened.
 */
public class CameraStatusHelper {
	/** The account was verified: the screen asks the server for its EZVIZ sign-in again. */
	public static final int RESULT_VERIFIED = 200;

	public interface StatusCallback {
		void onReloadRequested(int type, int result);
	}
}
