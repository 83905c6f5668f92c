/*
 * Holds one read-only ExcerptInfoBean, which is fixed when the instance is constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

class GotoExcerptShapeEvent (
    val excerptInfoBean: ExcerptInfoBean,
)
