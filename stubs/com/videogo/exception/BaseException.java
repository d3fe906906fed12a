// Stand-in for the EZVIZ SDK: the error an EZVIZ call throws.
package com.videogo.exception;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
