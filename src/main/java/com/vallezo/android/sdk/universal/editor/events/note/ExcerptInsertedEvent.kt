/*
 * Holds one read-only ExcerptInfoBean, which is set at construction and never reassigned.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

class ExcerptInsertedEvent (
    val excerptInfoBean: ExcerptInfoBean,
)
