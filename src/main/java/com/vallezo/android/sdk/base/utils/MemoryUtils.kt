package com.vallezo.android.sdk.base.utils

import android.os.Debug as AndroidDebug

/**
 * Heap figures of this process, for logging and memory policies.
 */
object MemoryUtils {

    /** Bytes allocated on the native heap. */
    @JvmStatic
    val nativeHeapAllocatedSize: Long
        get() = AndroidDebug.getNativeHeapAllocatedSize()

    /** Bytes in use on the Java heap plus the native heap. */
    @JvmStatic
    fun getTraceMemory(): Long {
        val runtime = Runtime.getRuntime()
        return runtime.totalMemory() - runtime.freeMemory() + nativeHeapAllocatedSize
    }

    @JvmStatic
    fun printMemoryInfo() {
        val runtime = Runtime.getRuntime()
        Debug.w(MemoryUtils::class.java, "memory: java used=${FileUtils.getFileSize(runtime.totalMemory() - runtime.freeMemory())}" +
                ", java max=${FileUtils.getFileSize(runtime.maxMemory())}" +
                ", native=${FileUtils.getFileSize(nativeHeapAllocatedSize)}")
    }
}
