/*
 * Reports the free bytes under a path that the app can use, as block size times available blocks
 * from StatFs.
 */
package com.vallezo.android.sdk.base.utils

import android.os.StatFs

import com.blankj.utilcode.util.LogUtils

object StatFsUtils {
    fun getAvailableSize(path: String): Long {
        try {
            StatFs(path).let {
                val blockSize = it.blockSizeLong
                val availableBlocks = it.availableBlocksLong
                return blockSize * availableBlocks
            }
        } catch (e: Exception) {
            // Any failure from StatFs, such as a bad path, is written to a log file and reported
            // as 0 bytes.
            LogUtils.file(javaClass.simpleName, "getAvailableSize() statFs path:$path;exception:${e.stackTraceToString()}")
            return 0L
        }
    }
}
