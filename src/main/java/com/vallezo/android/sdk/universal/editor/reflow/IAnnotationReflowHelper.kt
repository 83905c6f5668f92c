/*
 * Contract for recomputing annotation geometry after reflow; the default body does nothing.
 */
package com.vallezo.android.sdk.universal.editor.reflow

import com.vallezo.android.sdk.reader.api.ReaderException

interface IAnnotationReflowHelper {
    @Throws(ReaderException::class)
    fun reflowAnnotation(reflowInfos: List<ReflowAnnotationInfo>) {}
}
