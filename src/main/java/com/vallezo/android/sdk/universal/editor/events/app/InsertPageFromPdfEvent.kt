/*
 * Holds a reassignable InsertPageArgs, created with a new default InsertPageArgs if omitted.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs

data class InsertPageFromPdfEvent (var insertPageArgs: InsertPageArgs = InsertPageArgs())
