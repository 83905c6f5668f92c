/*
 * Holds the reader selection and touch point used to show a link.
 */
package com.vallezo.android.sdk.universal.editor.events.reader

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.reader.api.ReaderSelection

data class ShowLinkEvent(val selection: ReaderSelection, val point: TouchPoint)
