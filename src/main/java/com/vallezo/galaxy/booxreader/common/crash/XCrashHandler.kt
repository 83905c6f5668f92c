/*
 * Starts the xCrash library at most once, keeping Java, native and ANR logs in an xcrash folder
 * under the app's external files.
 */
package com.vallezo.galaxy.booxreader.common.crash

import android.content.Context
import com.vallezo.android.sdk.base.utils.ResManager
import java.io.File
import xcrash.XCrash

object XCrashHandler {

    const val DELAY_INIT_XCRASH: Long = 3000
    private const val XCRASH_DIR_NAME = "xcrash"
    private const val MAX_LOG_COUNT = 50

    /**
     * This flag blocks a second XCrash.init call, and it is set only after XCrash.init returns.
     */
    private var initialized = false

    fun getXCrashDirFile(): File {
        return ResManager.appContext.getExternalFilesDir(XCRASH_DIR_NAME)!!
    }

    fun init(appContext: Context) {
        if (initialized) {
            return
        }
        val initParameters = XCrash.InitParameters()
        // Each log kind keeps at most 50 files, the placeholder size is zero, and ANR detection
        // skips the process-state check.
        initParameters.setJavaLogCountMax(MAX_LOG_COUNT)
        initParameters.setNativeLogCountMax(MAX_LOG_COUNT)
        initParameters.setAnrLogCountMax(MAX_LOG_COUNT)
        initParameters.setPlaceholderSizeKb(0)
        initParameters.setAnrCheckProcessState(false)
        initParameters.setLogDir(appContext.getExternalFilesDir(XCRASH_DIR_NAME).toString())
        XCrash.init(appContext, initParameters)
        initialized = true
    }
}
