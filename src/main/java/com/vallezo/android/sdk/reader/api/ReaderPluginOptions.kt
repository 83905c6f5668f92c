/*
 * Holds the font and resource directory lists handed to ReaderPlugin.open.
 */
package com.vallezo.android.sdk.reader.api

import android.content.Context
import com.vallezo.android.sdk.neopdf.NeoPdfNative
import java.nio.file.Path
import java.nio.file.Paths

data class ReaderPluginOptions(
    val fontDirectories: List<String> = emptyList(),
    var resDirs: List<Path> = mutableListOf(Paths.get(""))
) {
    companion object {
        /**
         * Takes font directories from NeoPdfNative's defaults and keeps the default resDirs.
         */
        fun create(context: Context): ReaderPluginOptions = ReaderPluginOptions(NeoPdfNative.defaultFontDirs())

        /**
         * Has no font directories and uses the default resDirs.
         */
        val dummy = ReaderPluginOptions()
    }
}
