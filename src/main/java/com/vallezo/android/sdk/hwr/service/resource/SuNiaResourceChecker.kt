/*
 * Answers the resource checks for a backend where every check here reports true. The Shape, Text
 * and Gesture checks still branch on the input's enable flags. They route enabled content through
 * isContentResourceAvailable, which is the single point that decides availability per content type
 * and language.
 */
package com.vallezo.android.sdk.hwr.service.resource

import com.vallezo.android.sdk.hwr.data.bean.HWRInput

object SuNiaResourceChecker : IHWRResourceChecker {
    override fun checkExtendResource(input: HWRInput): Boolean {
        return true
    }

    override fun checkDefaultResource(): Boolean {
        return true
    }

    /**
     * Returns true for any content type and language, including null arguments.
     */
    fun isContentResourceAvailable(contentType: String?, lang: String?): Boolean {
        return true
    }

    override fun checkShapeResource(input: HWRInput): Boolean {
        return if (!input.isShapeEnable) {
            true
        } else isContentResourceAvailable("Shape", input.lang)
    }

    override fun checkTextResource(input: HWRInput): Boolean {
        return if (!input.isTextEnable) {
            true
        } else isContentResourceAvailable("Text", input.lang)
    }

    /**
     * Unlike the per-content checks, this one ignores the enable flags and uses the input's own
     * content type.
     */
    override fun checkResource(input: HWRInput): Boolean {
        return isContentResourceAvailable(input.contentType, input.lang)
    }

    override fun checkGestureResource(input: HWRInput): Boolean {
        return if (!input.isGestureEnable) {
            true
        } else isContentResourceAvailable("Gesture", input.lang)
    }
}
