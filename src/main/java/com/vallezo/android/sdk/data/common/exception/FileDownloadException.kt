/*
 * BaseException with code "102" and a file download error string resource.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode

class FileDownloadException : BaseException(ErrorCode("102", textResId = R.string.file_download_error))
