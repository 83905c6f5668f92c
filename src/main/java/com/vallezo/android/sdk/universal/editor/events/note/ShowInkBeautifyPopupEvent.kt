package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.InkBeautifyArgs

/**
 * ink beautify popup
 */
class ShowInkBeautifyPopupEvent(val inkBeautifyArgs: InkBeautifyArgs)
