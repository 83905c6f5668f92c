/*
 * Copies the file at one path to another path as a side step whenever an RxJava stream emits an
 * item.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

import onyx.org.apache.commons.io.FileUtils

class CopyNoteFileConsumer<T>(private val sourcePath: String?, private val targetPath: String?) : Consumer<T> {
    override fun accept(it: T) {
        // The emitted item is ignored.
        FileUtils.copyFile(sourcePath?.let { File(it) }, targetPath?.let { File(it) })
    }
}
