/*
 * BaseException with code "105" whose text ResManager.getString builds from a string resource
 * filled with formatType at construction.
 */
package com.vallezo.android.sdk.data.common.exception

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode

class DocFormatNotSupportExportPdfException(formatType: String) : BaseException(
        ErrorCode("105",  ResManager.getString(R.string.doc_format_not_support_export_pdf, formatType))
)
