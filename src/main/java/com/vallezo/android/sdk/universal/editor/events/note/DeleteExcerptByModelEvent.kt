/*
 * Holds a list of ExcerptInfoBean values; a plain class compared by reference.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

class DeleteExcerptByModelEvent(val excerptInfoBeanList: List<ExcerptInfoBean>)
