/*
 * Wraps a single non-null DeleteExcerptResult; equality is by reference.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.excerpt.DeleteExcerptResult

class DeleteExcerptResultEvent(val result: DeleteExcerptResult)
