/*
 * Applies the given logging settings to the global LogUtils configuration on mainUIScheduler, then
 * emits the action itself. The settings cover logcat output, writing logs to files in a directory,
 * how many days files are kept, and minimum levels for each output. The configuration is shared
 * across the process, so it affects every later LogUtils call.
 */
package com.vallezo.android.sdk.base.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.rx.RxBaseAction
import io.reactivex.rxjava3.core.Observable
import java.io.File

class ConfigLogAction(private val params: ConfigLogParams): RxBaseAction<ConfigLogAction>() {

    override fun create(): Observable<ConfigLogAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext { applyLogConfig() }
    }

    private fun applyLogConfig() {
        // Each setter reads one field of params, so the defaults in ConfigLogParams hold unless
        // the caller overrides them.
        LogUtils.getConfig().apply {
            setConsoleSwitch(params.enableLogcat)
            setConsoleFilter(params.logcatFilterLevel)
            // Log files go to this directory only while enableSave2File is true. With the defaults
            // they are kept for 7 days.
            setDir(params.dir)
            setSaveDays(params.fileSaveDay)
            setLog2FileSwitch(params.enableSave2File)
            setFileFilter(params.fileFilterLevel)
        }
    }

    // Filter levels are Android log priorities: 2 = VERBOSE, 3 = DEBUG.
    class ConfigLogParams(val dir: File,
                          val enableLogcat: Boolean = true,
                          val enableSave2File: Boolean = true,
                          val fileSaveDay: Int = 7,
                          val logcatFilterLevel: Int = 2,
                          val fileFilterLevel: Int = 3) {
    }
}
