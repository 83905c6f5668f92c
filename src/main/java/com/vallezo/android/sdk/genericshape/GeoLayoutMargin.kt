/*
 * Loads page margins from a file or a raw resource by parsing JSON with GeoFactory, and saves them
 * back as JSON. The load methods return either a default-constructed instance or null instead of
 * throwing.
 */
package com.vallezo.android.sdk.genericshape

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RawResourceUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File

class GeoLayoutMargin : GeoLayoutMarginBase<GeoLayout>() {

    companion object {
        fun loadFromFileOrDefault(file: File?): GeoLayoutMargin {
            try {
                // A missing path or a directory gives the default instead of an error.
                if (file == null || !file.exists() ||  file.isDirectory) {
                    return GeoLayoutMargin()
                }
                val json = FileUtils.readContentOfFile(file.absolutePath)
                // A read or parse failure is logged below and also falls back to the default.
                return GeoFactory.parseGeoLayoutMargin(json)
            } catch (e: Exception) {
                Debug.e(e)
            }
            return GeoLayoutMargin()
        }

        /**
         * Returns null for a null or empty name, for a resource with no content, and for any
         * exception, which is swallowed without logging.
         */
        fun loadFromRes(resName :String?): GeoLayoutMargin? {
            try {
                if (resName.isNullOrEmpty()) {
                    return null
                }
                val resId = ResManager.getRawIdentifier(resName)
                val json = RawResourceUtil.contentOfRawResource(ResManager.appContext, resId) ?: return null
                return GeoFactory.parseGeoLayoutMargin(json)
            } catch (e: Exception) {
            }
            return null
        }

        fun loadFromResOrDefault(resName :String?): GeoLayoutMargin {
            return loadFromRes(resName) ?: GeoLayoutMargin()
        }

        /**
         * The existing file is deleted first, so if toJson returns null the target is left
         * removed. An empty string return marks failure, and the absolute path marks success.
         */
        fun saveToFile(geoLayoutMargin: GeoLayoutMargin, targetFile: File): String {
            try {
                val json = JSONUtils.toJson(geoLayoutMargin)
                targetFile.delete()
                json?.let {
                    targetFile.createNewFile()
                    targetFile.writeText(json)
                    return targetFile.absolutePath
                }
            } catch (e: Exception) {
                Debug.e(e)
            }
            return ""
        }
    }

}
