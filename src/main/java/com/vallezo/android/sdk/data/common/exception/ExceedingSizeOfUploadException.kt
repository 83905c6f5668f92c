/*
 * BaseException whose ErrorCode has code "104" and an upload-size string resource.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode

class ExceedingSizeOfUploadException : BaseException(ErrorCode("104", textResId = R.string.exceeding_size_of_upload_error))
