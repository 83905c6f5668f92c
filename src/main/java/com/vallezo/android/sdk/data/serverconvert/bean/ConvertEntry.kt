package com.vallezo.android.sdk.data.serverconvert.bean

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.serverconvert.DocConvertUtils
import com.vallezo.android.sdk.data.serverconvert.convertor.ConvertType
import com.vallezo.android.sdk.data.utils.UUIDUtils
import java.io.File

/**
 * Bean for document convert
 * 1. convert info:include file,uri,filename,file password,convert target_format...
 * 2. result:from oss, cos...
 */
class ConvertEntry {

    /**
     *  raw bean
     */
    val taskId: String = UUIDUtils.rawUUID()

    var uri: Uri? = null
    var status: ConvertResultType = ConvertResultType.RESULT_NONE
    /**
     * Empty-path placeholder, so file.name is empty until a real file is assigned.
     */
    var file: File = File("")
    var fileName: String? = null

    /**
     *  convert info
     */
    var targetFormat: String = ResManager.getStringSafely(R.string.target_format_pdf)
    var convertType: ConvertType = ConvertType.COS
    var waitingIndex = 0
    var filePassword: String? = null

    /**
     *  use for oss convert
     */
    var ossUploadKey: String = ""
    var ossUploadUrl: String  = ""
    var ossDownloadKey: String? = null
    var progressValue= 0

    /**
     *  use for cos convert
     */
    var ticket:String = ""

    /**
     * give a good name for rename from convert,using unique name
     */
    fun generateConvertDocName(): String {

        // With no download key, a random UUID plus targetFormat gives a unique name.
        return if (ossDownloadKey == null) {
            // generate a name by uuid
            UUIDUtils.rawUUID() + "." + targetFormat
        } else {
            DocConvertUtils.generateSaveDocName(file.name, ossDownloadKey!!)
        }
    }

    var downloadLocalPath = ""

    fun isProcessing() = status == ConvertResultType.RESULT_PROCESSING

    fun generateUriFromLocalPath(): Uri? {
        // An empty path means nothing was downloaded yet, so there is no uri to build.
        if (downloadLocalPath.isEmpty()) return null
        return UriUtils.file2Uri(File(downloadLocalPath))
    }

    fun isUploadSuccess(): Boolean {
        // Upload counts as done only once a url has been recorded.
        return ossUploadUrl.isNotEmpty()
    }

    fun isFileEncrypted(): Boolean {
        // An empty password counts the same as none: not encrypted.
        return !filePassword.isNullOrEmpty()
    }

    /**
     * return the converted file on success, otherwise the source uri for display or file import
     */
    fun getImportUri():Uri?{
        // Waiting and processing entries return null, so neither source nor result is imported
        // mid-convert.
        return when(status){
            ConvertResultType.RESULT_SUCCESS ->  generateUriFromLocalPath()
            ConvertResultType.RESULT_NONE,ConvertResultType.RESULT_FAILED,ConvertResultType.RESULT_UN_SUPPORT -> uri
            else -> null
        }
    }

    fun isConvertFailed() = status ==  ConvertResultType.RESULT_FAILED

    fun isConvertSuccess() = status ==  ConvertResultType.RESULT_SUCCESS

    fun isConvertUnSupport() = status ==  ConvertResultType.RESULT_UN_SUPPORT
}
