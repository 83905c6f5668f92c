/*
 * BaseException with code "101" and a space-not-enough error string resource.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode

class SpaceNotEnoughException : BaseException(ErrorCode("101", textResId = R.string.space_not_enough_error))
