/*
 * Builds converted-file names and finds which supported conversion suffix a path ends with, using
 * a string-array resource.
 */
package com.vallezo.android.sdk.data.serverconvert

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R

object DocConvertUtils {

    private val filterSuffix = { fileName: String ->
        fileName.substring(0, fileName.lastIndexOf("."))
    }
    private val subSuffix = { fileName: String ->
        fileName.substring(fileName.lastIndexOf("."), fileName.length)
    }
    /**
     * Joins the original base name with the converted extension, e.g. "report.docx" and "out.pdf"
     * give "report.pdf"; a name with no dot makes substring throw.
     */
    fun generateSaveDocName(originFileName: String, convertFileName: String) =
            filterSuffix(originFileName) + subSuffix(convertFileName)

    fun getDocType(filePath: String): String? {
        val docTypeList: MutableList<String> = mutableListOf()
        ResManager.getStringArray(R.array.support_server_convert_types).forEach {
            if (filePath.endsWith(it, true)) {
                docTypeList.add(it)
            }
        }
        // Returns the first suffix matched ignoring case, in resource array order, or null if none
        // match.
        return docTypeList.takeIf { it.size > 0 }?.get(0)
    }
}
