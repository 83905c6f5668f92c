/*
 * Carries the excerpt info bean that an excerpt update should apply.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

class UpdateExcerptEvent(val excerptInfoBean: ExcerptInfoBean)
