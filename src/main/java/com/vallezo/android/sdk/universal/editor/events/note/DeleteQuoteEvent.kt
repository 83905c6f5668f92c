/*
 * Holds non-null BoxInfo and Shape values, matching DeleteExcerptEvent's constructor field for
 * field.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

class DeleteQuoteEvent(val hitTestVirtualPage: BoxInfo, val hitTestShape: Shape)
