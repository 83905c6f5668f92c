/*
 * Reflow helper that keeps annotations in place, using the interface's empty default.
 */
package com.vallezo.android.sdk.universal.editor.reflow

class FixedAnnotationReflowHelper : IAnnotationReflowHelper {
    override fun reflowAnnotation(reflowInfos: List<ReflowAnnotationInfo>) {
        super.reflowAnnotation(reflowInfos)
    }
}
