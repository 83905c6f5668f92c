/*
 * File helpers that report success as a Boolean instead of throwing: existence checks through
 * FileUtils, Commons IO moves and writing a string. toProviderUri builds content URIs through
 * FileProvider, under an authority derived from the app's package name.
 */
package com.vallezo.android.sdk.base.extension

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import java.io.File
import java.nio.charset.Charset
import onyx.org.apache.commons.io.IOUtils

fun File.ensureFileExists(): Boolean {
    return FileUtils.ensureFileExists(absolutePath)

}

/**
 * This must match the authority declared for the FileProvider, or getUriForFile throws
 * IllegalArgumentException.
 */
val fileProviderAuthority : String
    get() {
        return ResManager.appContext.packageName + ".fileprovider"
    }

fun File.moveDirectory(destDir: File): Boolean {
    try {
        // Any Throwable becomes false after its stack trace is printed, including Commons IO's
        // refusal to move onto an existing destination.
        onyx.org.apache.commons.io.FileUtils.moveDirectory(this, destDir)
        return true
    } catch (t : Throwable) {
        t.printStackTrace()
        return false
    }
}

fun File.moveFile(target: File): Boolean {
    try {
        onyx.org.apache.commons.io.FileUtils.moveFile(this, target)
        return true
    } catch (t : Throwable) {
        t.printStackTrace()
        return false
    }}

fun File.saveContent(content : String, charset: Charset = Charsets.UTF_8) : Boolean {
    try {
        // outputStream truncates any existing content, and use closes the stream even if the write
        // throws.
        this.outputStream().use {
            IOUtils.write(content, it, charset)
        }
        return true
    } catch (ex : Exception) {
        ex.printStackTrace()
        return false
    }
}

fun File.toProviderUri(context : Context) : Uri {
    return FileProvider.getUriForFile(context, fileProviderAuthority, this)
}
