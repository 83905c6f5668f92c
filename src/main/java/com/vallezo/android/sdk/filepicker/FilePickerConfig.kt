/*
 * Holds picker settings read from configuration: the supported document types and import limits.
 */
package com.vallezo.android.sdk.filepicker

import java.io.Serializable

class FilePickerConfig : Serializable {
    var supportDocumentType: MutableList<String> = ArrayList()

    //最多导入的字体数量，默认留空1
    var importFontMaxCount: Int = 1
    var importLocalBackupMaxCount: Int = 1
}
