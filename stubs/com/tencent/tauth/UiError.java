// Stand-in for the QQ sign-in SDK: the error of a failed sign-in (the stand-in never reports one).
package com.tencent.tauth;

/**
 * Lacks the SDK's errorCode and errorMessage fields.
 */
public class UiError {
}
