/*
 * Holds the current annotation reflow strategy. It defaults to the fixed helper and can be
 * reassigned.
 */
package com.vallezo.android.sdk.universal.editor.reflow

class ReflowPageManager {
    var annotationReflowHelper : IAnnotationReflowHelper = FixedAnnotationReflowHelper()
}
