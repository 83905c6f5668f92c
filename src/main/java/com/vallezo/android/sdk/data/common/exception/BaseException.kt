/*
 * Base exception whose subclasses must each supply a mutable ErrorCode.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.common.data.ErrorCode

abstract class BaseException(var errorCode: ErrorCode) : Exception()
