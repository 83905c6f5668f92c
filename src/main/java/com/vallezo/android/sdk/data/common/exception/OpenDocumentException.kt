/*
 * BaseException with code "103" and an open document error string resource.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode

class OpenDocumentException : BaseException(ErrorCode("103", textResId = R.string.open_document_error))
