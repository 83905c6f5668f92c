/*
 * Holds the editor's handwriting-recognition state: a lazily built HWRBundle, the current pen
 * status, pen-up timestamps, and a map of conversion contexts keyed by stroke event time. Callers
 * query and clear a stroke's conversion by its event time. The recognizeState stored in each
 * context decides whether the stroke counts as converting or converted.
 */
package com.vallezo.android.sdk.universal.editor

import android.os.Build
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.service.manager.HWRRecognizerManager
import com.vallezo.android.sdk.hwr.service.manager.HWRResourceManager
import com.vallezo.android.sdk.rxgesture.pen.PenStatusBean
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.bean.HWRRecognizeState

class AIBundle {
    val hwrBundle: HWRBundle by lazy {
        createHwrBundle()
    }

    var penStatusBean: PenStatusBean = PenStatusBean()

//    all temporary hwr context map
    val convertContextMap = mutableMapOf<Long, HWRConvertContext>()

    /**
     * Wires fresh recognizer, resource and event-bus managers, and records the device model and
     * fingerprint from Build.
     */
    private fun createHwrBundle(): HWRBundle {
        return HWRBundle().apply {
            recognizerManager = HWRRecognizerManager()
            resourceManger = HWRResourceManager()
            eventBusHolder = EventBusHolder()
            model = Build.MODEL
            fingerprint = Build.FINGERPRINT
        }
    }

    /**
     * Marks the removed context IGNORED, so code still holding that object sees it was dropped.
     * Returns true only if a context existed for eventTime.
     */
    fun abortAndRemoveConvertContext(eventTime: Long) = convertContextMap.remove(eventTime).apply {
        this?.recognizeState = HWRRecognizeState.IGNORED
    }?.let {
        true
    } ?: false


    fun isStrokeConverted(eventTime: Long): Boolean {
        return convertContextMap[eventTime]?.recognizeState == HWRRecognizeState.SUCCESS
    }

    fun isStrokeConvertingOrConverted(eventTime: Long): Boolean {
        return convertContextMap[eventTime]?.recognizeState == HWRRecognizeState.CONVERTING
                || convertContextMap[eventTime]?.recognizeState  == HWRRecognizeState.SUCCESS
    }

    fun removeConvertContext(eventTime: Long) = !convertContextMap.remove(eventTime).let {
        it == null
    }

    var lastPenUpTime: Long = 0L

    var currentPenUpTime: Long = 0L
}
