/*
 * Checks whether the on-device models an input needs are downloaded. Each per-content check passes
 * when that content is disabled. Otherwise it asks MLModelManager through
 * isContentModelDownloaded. checkResource either combines all three checks for mixed recognizers
 * or checks the input's own content type.
 */
package com.vallezo.android.sdk.hwr.service.resource

import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.service.manager.MLModelManager
import com.vallezo.android.sdk.hwr.utils.HWRMmkvUtils

object MLResourceChecker : IHWRResourceChecker {
    override fun checkExtendResource(input: HWRInput): Boolean {
        return true
    }

    override fun checkDefaultResource(): Boolean {
        // The default resource state is read from flags stored in HWRMmkvUtils, keyed by these two
        // fixed identifiers.
        return HWRMmkvUtils.isDefaultResourceInstalled("GoogleML", "18.1.0")
    }

    override fun checkShapeResource(input: HWRInput): Boolean {
        return if (!input.isShapeEnable) {
            true
        } else isContentModelDownloaded("Shape", input.lang)
    }

    override fun checkTextResource(input: HWRInput): Boolean {
        return if (!input.isTextEnable) {
            true
        } else isContentModelDownloaded("Text", input.lang)
    }

    override fun checkResource(input: HWRInput): Boolean {
        // A mixed recognizer needs every enabled content model, and && stops at the first missing
        // one.
        return if (input.recognizerType == HWRRecognizerType.ML_MIXED) {
            checkTextResource(input) && checkGestureResource(input) && checkShapeResource(input)
        } else {
            isContentModelDownloaded(input.contentType, input.lang)
        }
    }

    /**
     * Wraps the pair in a fresh HWRResource so that MLModelManager.selectModel can map it to a
     * model before the download check.
     */
    fun isContentModelDownloaded(contentType: String, lang: String): Boolean {
        val resource = HWRResource()
        resource.contentType = contentType
        resource.lang = lang
        return MLModelManager.isModelDownloaded(MLModelManager.selectModel(resource))
    }

    override fun checkGestureResource(input: HWRInput): Boolean {
        return if (!input.isGestureEnable) {
            true
        } else isContentModelDownloaded("Gesture", input.lang)
    }
}
