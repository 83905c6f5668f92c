/*
 * Builds HWRInput objects for each recognizer mode. Every builder starts from a new HWRInput and
 * sets the recognizer type, content type and language. Some modes also set feature flags or view
 * geometry. Each call returns its own instance, so changing one input leaves the others untouched.
 */
package com.vallezo.android.sdk.hwr.service.factory

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType

object HWRFactory {

    fun buildBasicInput(
        recognizerType: HWRRecognizerType,
        formatType: String,
        contentType: String,
        lang: String,
    ): HWRInput {
        val input = HWRInput()
        input.recognizerType = recognizerType
        input.contentType = contentType
        input.lang = lang
        return input
    }

    /**
     * Differs from the text builder below only in its content type string.
     */
    fun buildContextLessGestureRecognizeInput(lang: String): HWRInput {
        val input = HWRInput()
        input.recognizerType = HWRRecognizerType.MS_CONTEXT_LESS
        input.contentType = "Gesture"
        input.lang = lang
        return input
    }

    fun buildContextLessTextRecognizeInput(lang: String): HWRInput {
        val input = HWRInput()
        input.recognizerType = HWRRecognizerType.MS_CONTEXT_LESS
        input.contentType = "Text"
        input.lang = lang
        return input
    }

    /**
     * Offscreen mode takes raw content, enables gestures and text, disables shapes and turns on
     * incremental recognition.
     */
    fun buildOffscreenTextRecognizeInput(lang: String): HWRInput {
        val input = HWRInput()
        input.recognizerType = HWRRecognizerType.MS_OFF_SCREEN
        input.contentType = "Raw Content"
        input.lang = lang
        input.isGestureEnable = true
        input.isTextEnable = true
        input.isShapeEnable = false
        input.isIncremental = true
        return input
    }

    /**
     * Onscreen mode treats the recognition view as the whole screen, with zero offset from the
     * origin.
     */
    fun buildOnscreenTextRecognizeInput(lang: String): HWRInput {
        val input = HWRInput()
        input.recognizerType = HWRRecognizerType.MS_ON_SCREEN
        input.contentType = "Text"
        input.lang = lang
        input.offsetX = 0f
        input.offsetY = 0f
        input.viewWidth = ResManager.getScreenWidth()
        input.viewHeight = ResManager.getScreenHeight()
        return input
    }
}
