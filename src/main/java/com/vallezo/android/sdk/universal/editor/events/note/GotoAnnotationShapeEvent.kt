/*
 * Holds one read-only AnnotationInfoBean, named infoBean, supplied when the instance is
 * constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean

class GotoAnnotationShapeEvent(
    val infoBean: AnnotationInfoBean
)
