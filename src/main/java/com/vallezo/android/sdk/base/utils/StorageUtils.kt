/*
 * Reads capacity and free space from StatFs for the data directory, the external storage root or a
 * given path. The external-storage functions first check isSDCardEnable and return a fallback
 * value when it is false.
 */
package com.vallezo.android.sdk.base.utils

import android.os.Build
import android.os.Environment
import android.os.StatFs

import com.vallezo.android.sdk.base.extension.isApiLevelAbove

import java.io.File

object StorageUtils {

    /**
     * Integer division drops the remainder: 5,767,168 bytes gives 5.
     */
    fun convertBytesToMB(bytes:Long) = bytes / (1024 * 1024)

    fun getAvailableInternalMemorySize(): Long {
        val stat = StatFs(Environment.getDataDirectory().getPath())
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Returns 0 for a null path or one that does not exist, so StatFs is only called on a path
     * that exists.
     */
    fun getFreeBytes(path: String?): Long {
        if (path == null) {
            return 0
        }
        val file = File(path)
        if (!file.exists()) {
            return 0
        }
        val stat = StatFs(path)
        return if (isApiLevelAbove(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            stat.getAvailableBytes()
        } else {
            stat.availableBlocksLong * stat.blockSizeLong
        }
    }

    /**
     * Returns kilobytes as text, or a message string when external storage is not mounted, so the
     * result is not always a number.
     */
    fun getFreeSpace(): String {
        if (!isSDCardEnable) {
            return "sdcard unable!"
        }
        //取得sdcard文件路径
        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return (availableBlocks * blockSize / 1024).toString() + ""
    }

    /**
     * Returns -1 when storage is not mounted, which keeps it apart from a real size of 0.
     */
    fun getTotalExternalMemorySize(): Long {
        if (isSDCardEnable) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            return totalBlocks * blockSize
        } else {
            return -1
        }
    }

    fun getTotalInternalMemorySize(): Long {
        val stat = StatFs(Environment.getDataDirectory().getPath())
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        return totalBlocks * blockSize
    }

    // 判断SDCard是否可用
    val isSDCardEnable: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
