package com.vallezo.android.sdk.textbox.event

import com.vallezo.android.sdk.textbox.data.EditorStyleInfo

/**
 * selected content has changed
 */
class SelectionChangeEvent(val styleInfo: EditorStyleInfo) {
}
