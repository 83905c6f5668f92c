/*
 * Switches SDK logging and benchmarking between debug and non-debug settings from one boolean.
 * create first applies the Debug flag, the Benchmark fields and enableBenchmark synchronously. It
 * then builds a ConfigLogAction that logs to the app's external "log" directory and emits this
 * action when done.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.action.ConfigLogAction
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.R

import io.reactivex.rxjava3.core.Observable

class DebugAction constructor(val debug: Boolean) : RxBaseAction<DebugAction>() {

    override fun create(): Observable<DebugAction> {
        return Observable.just(this)
            .map { action -> action.applyDebugSettings() }
            .flatMap { createLogConfigObservable() }
            .map { this }
    }

    fun createLogConfigObservable(): Observable<ConfigLogAction> {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws, failing the observable.
        val logPath = ResManager.appContext.getExternalFilesDir("log")!!
        // The two flags passed after the path are always opposite values of debug.
        val configLogParams = ConfigLogAction.ConfigLogParams(logPath, debug, !debug)
        return ConfigLogAction(configLogParams).build()
    }

    fun updateBenchmarkSettings() {
        Benchmark.showShortDurationInfoLog = debug
        if (debug) {
            // In debug the threshold drops to 0; otherwise it is read from an integer resource and
            // widened to Long.
            Benchmark.shortDurationThreshold = 0
        } else {
            Benchmark.shortDurationThreshold =
                ResManager.getInteger(R.integer.benchmark_duration_threshold).toLong()
        }
    }

    fun applyDebugSettings() {
        Debug.setDebug(debug)
        updateBenchmarkSettings()
        enableBenchmark = debug
    }
}
