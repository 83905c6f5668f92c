/*
 * Holds the reader selection and touch point of an external link click.
 */
package com.vallezo.android.sdk.universal.editor.events.reader

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.reader.api.ReaderSelection

data class DispatchExternalLinkClickEvent(val selection: ReaderSelection, val point: TouchPoint)
