/*
 * Maps a feature key to a handwriting recognizer type through the engine list in the
 * "hwr_recognizer_config" file, then reports that type's engine name. The config is read once, on
 * first use, and every lookup goes through getRecognizerTypeByFunction.
 */
package com.vallezo.android.sdk.universal.util

import com.vallezo.android.sdk.data.utils.ConfigLoader
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.data.constant.engineType
import com.vallezo.android.sdk.universal.ui.data.HwrRecognizerConfig

object HWRUtils {

    const val hwrConfigFileName = "hwr_recognizer_config"

    /**
     * Loaded on first read and then reused by every lookup; a null result is cached as well.
     */
    val hwrRecognizerConfig: HwrRecognizerConfig? by lazy {
        ConfigLoader.load(HwrRecognizerConfig::class.java, hwrConfigFileName)
    }

    val DEFAULT_LANG = "zh_CN"
    val DEFAULT_RECOGNIZER = HWRRecognizerType.ML

    fun ensureHwrSearchRecognizer(hwrBundle: HWRBundle): String {
        val recognizerType = getRecognizerTypeByFunction("hwr_search")
        // The returned recognizer is discarded; the call is made only for its effect on the
        // bundle's manager.
        hwrBundle.recognizerManager.getRecognizer(recognizerType)
        return recognizerType.engineType
    }

    fun getEngineByFunction(functionKey: String): String {
        val recognizerType = getRecognizerTypeByFunction(functionKey)
        return recognizerType.engineType
    }

    fun getRecognizerLanguage(): String {
        return HWRUtils.DEFAULT_LANG
    }

    /**
     * If the config, its list or a matching entry is missing, null is passed as the name; with
     * duplicate keys, the first entry wins.
     */
    fun getRecognizerTypeByFunction(functionKey: String): HWRRecognizerType {
        return HWRRecognizerType.getHwrRecognizerByName(
            hwrRecognizerConfig?.engineEntryList?.find { it.functionKey == functionKey }?.engineName
        )
    }

    fun shouldEnableSegmentFeature(engine: String): Boolean {
        // Case-sensitive exact match, so only "GoogleML" turns segmenting on.
        return (engine == "GoogleML")
    }
}
