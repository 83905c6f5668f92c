/*
 * Keeps one recognizer per HWRRecognizerType, created by HWRFactory, and tracks the type selected
 * last. getRecognizer both fetches and selects. As a result, getActiveRecognizer and
 * isRecognizerActivated depend on an earlier getRecognizer or initRecognizer call. Construction
 * creates two single-thread schedulers, one for recognition and one for cloud work. destroyAll
 * destroys every cached recognizer and clears the selection.
 */
package com.vallezo.android.sdk.hwr.service.manager

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRFactory
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.service.recognizer.IHWRRecognizer

/**
 * 管理各类型识别器的生命周期
 */
class HWRRecognizerManager {

    var selectedRecognizerType: HWRRecognizerType? = null
    var recognizerMap = mutableMapOf<HWRRecognizerType, IHWRRecognizer>()
    var recognizeScheduler : RxScheduler
    var cloudScheduler : RxScheduler

    init {
        recognizeScheduler = RxScheduler.newSingleThreadManager("HWRThread")
        cloudScheduler = RxScheduler.newSingleThreadManager("CloudThread")
    }

    private fun createRecognizer(recognizerType: HWRRecognizerType): IHWRRecognizer{
        return HWRFactory.recognizerFactory.invoke(recognizerType)
    }

    fun destroyAll() {
        recognizerMap.values.forEach {
            it.destroy()
        }
        recognizerMap.clear()
        // With the selection cleared, getActiveRecognizer throws until a recognizer is fetched
        // again.
        selectedRecognizerType = null
    }

    val activeRecognizer: IHWRRecognizer @JvmName("activeRecognizerProperty") get() = getActiveRecognizer()

    /**
     * Throws HWRException when no type is selected, for example before any getRecognizer call or
     * after destroyAll.
     */
    fun getActiveRecognizer(): IHWRRecognizer {
        selectedRecognizerType?.let {
            return getRecognizer(it)
        }
        throw HWRException.of("No Activated Recognizer Found")
    }

    fun getRecognizer(recognizerType:HWRRecognizerType) : IHWRRecognizer {
        var recognizer = recognizerMap[recognizerType]
        // A cached instance that reports needDiscard is removed here and replaced below by a fresh
        // one from the factory.
        if (recognizer?.needDiscard() == true) {
            recognizerMap.remove(recognizerType)
            recognizer = null
        }
        if (recognizer == null) {
            recognizer = createRecognizer(recognizerType)
            recognizerMap[recognizerType] = recognizer
        }
        // Every lookup also becomes the selection, so fetching any recognizer changes what
        // activeRecognizer returns.
        selectedRecognizerType = recognizerType
        return recognizer
    }

    fun initRecognizer(recognizerType: HWRRecognizerType, input: HWRInput) : IHWRRecognizer {
        var recognizer = getRecognizer(recognizerType)
        // A recognizer that is already past INITIALIZED is destroyed and replaced, so init runs
        // only on a fresh instance or one not yet past that stage; the check relies on how
        // HWRLifecycle values compare.
        if (recognizer.lifecycle() > HWRLifecycle.INITIALIZED) {
            recognizer.destroy()
            recognizer = createRecognizer(recognizerType)
            recognizerMap[recognizerType] = recognizer
        }
        recognizer.init(input)
        return recognizer
    }

    fun isRecognizerActivated() = selectedRecognizerType != null


}
