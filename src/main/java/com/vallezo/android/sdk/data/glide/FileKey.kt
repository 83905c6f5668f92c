/*
 * Glide cache key for a file, whose identity comes from FileUtils.getCacheKey wrapped in an
 * ObjectKey. The disk cache digest, equals and hashCode all delegate to that ObjectKey, so two
 * FileKeys match when their cache keys do.
 */
package com.vallezo.android.sdk.data.glide

import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.File
import java.security.MessageDigest

class FileKey constructor(private val file: File) : Key {
    /**
     * Computed on first use and then reused for later calls.
     */
    private val objectKey: ObjectKey by lazy {
        ObjectKey(FileUtils.getCacheKey(file))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        objectKey.updateDiskCacheKey(messageDigest)
    }

    override fun equals(other: Any?): Boolean {
        val fileKey = other as? FileKey ?: return false
        return objectKey == fileKey.objectKey
    }

    override fun hashCode(): Int = objectKey.hashCode()


    override fun toString(): String {
        return "FileKey{object=$objectKey`}"
    }
}
