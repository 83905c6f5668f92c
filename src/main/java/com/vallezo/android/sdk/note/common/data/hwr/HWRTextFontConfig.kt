/*
 * Works out which font file to use and where the default font and its textbox thumbnail sit on
 * disk. It checks three sources in order: a path cached in memory by setFontPath, a path stored
 * through MMKV under a fixed key, and a default font copied from the app assets into the app font
 * directory. setFontPath accepts only paths whose file exists and writes both the cache and the
 * stored option. The default names come from string resources read when the object is first
 * initialized.
 */
package com.vallezo.android.sdk.note.common.data.hwr

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption
import com.vallezo.android.sdk.note.R
import java.io.File
import java.io.IOException

object HWRTextFontConfig {
    val DEFAULT_FONT_NAME: String = ResManager.getStringSafely(R.string.text_shape_default_font_name)
    val DEFAULT_FONT_ASSET: String = ResManager.getStringSafely(R.string.text_shape_default_font_asset)
    val DEFAULT_FONT_THUMBNAIL_TEXTBOX: String = ResManager.getStringSafely(R.string.text_shape_default_font_thumbnail_textbox)
    val DEFAULT_FONT_THUMBNAIL_INK_TITLE: String = ResManager.getStringSafely(R.string.text_shape_default_font_thumbnail_ink_title)
    val DEFAULT_FONT_THUMBNAIL_INK_CONTENT: String = ResManager.getStringSafely(R.string.text_shape_default_font_thumbnail_ink_content)
    private val inkBeautifyFontKey = "InkBeautifyFont"
    private val fontOption : StringOption = StringOption(MMKVUtils.get(), inkBeautifyFontKey)
    /**
     * Read and written from getFontPath and setFontPath without a lock, so volatile makes a new
     * path visible to other threads; an empty value means no path has been set in this process.
     */
    @Volatile
    private var cachedFontPath: String = ""

    /**
     * Copies the bundled default font from assets on first use and returns its path.
     */
    fun getDefaultFontPath(): String {
        val fontFile = File(
            AppPaths.appFontDir().toAbsolutePath().toString(),
            DEFAULT_FONT_NAME
        )
        // The asset is copied only when the target file is missing, so a file already under that
        // name is reused and never overwritten.
        if (!fontFile.exists()) {
            val defaultFont = ResManager.appContext.assets.open(DEFAULT_FONT_ASSET)
            FileUtils.copyInputStreamToFile(
                defaultFont,
                fontFile
            )
        }
        return fontFile.absolutePath
    }

    /**
     * Copies the bundled textbox thumbnail from assets on first use and returns its path.
     */
    @Throws(IOException::class)
    fun getDefaultFontThumbnailPath(): String {
        val thumbnailFile = File(
            AppPaths.appFontDir().toAbsolutePath().toString(),
            "thumbnail/$DEFAULT_FONT_THUMBNAIL_TEXTBOX"
        )
        if (!thumbnailFile.exists()) {
            val defaultFont = ResManager.appContext.assets.open(DEFAULT_FONT_THUMBNAIL_TEXTBOX)
            FileUtils.copyInputStreamToFile(
                defaultFont,
                thumbnailFile
            )
        }
        return thumbnailFile.absolutePath
    }

    fun getFontPath(): String {
        // A cached path is used only while its file still exists; if the file is deleted, the
        // lookup falls through to the stored option.
        if (cachedFontPath.isNotBlank() && File(cachedFontPath).exists()) {
            return cachedFontPath
        }
        // takeIf turns a blank stored value into null, and a stored path whose file is gone also
        // leads to the default. A path found here is not written back to cachedFontPath.
        val path: String? = fontOption.get().takeIf { it.isNullOrBlank().not() }
        if (path.isNullOrBlank() || FileUtils.fileExist(path).not()) {
            return getDefaultFontPath()
        }
        return path
    }

    fun setFontPath(path: String) {
        // A path with no file is ignored silently, which keeps the earlier choice.
        if (FileUtils.fileExist(path).not()) {
            return
        }
        cachedFontPath = path
        fontOption.put(path)
    }
}
