/*
 * Loads a PdfGeoLayoutMargin from a JSON file. It returns a default instance when the file is
 * null, missing or a directory, and also when reading or parsing throws; that error is logged.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import com.alibaba.fastjson2.JSONObject
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.genericshape.GeoLayoutMarginBase

import java.io.File

class PdfGeoLayoutMargin : GeoLayoutMarginBase<PdfGeoLayout>() {
    companion object {
        fun loadFromFileOrDefault(file: File?): PdfGeoLayoutMargin {
            return if (file == null || (!file.exists() || file.isDirectory)) {
                PdfGeoLayoutMargin()
            } else {
                try {
                    // If parsing yields null, the !! throws, and the catch below returns the
                    // default instance.
                    JSONObject.parseObject(
                        FileUtils.readContentOfFile(file.absolutePath),
                        PdfGeoLayoutMargin::class.java
                    )!!
                } catch (e: Exception) {
                    Debug.e(e)
                    PdfGeoLayoutMargin()
                }
            }
        }
    }
}
