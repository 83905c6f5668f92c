package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs

/**
 * Plain class wrapping PageMarginArgs; not a data class, so equality is identity-based.
 */
class UpdatePageMarginEvent(val args: PageMarginArgs)
