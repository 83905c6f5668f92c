/*
 * Wraps a reassignable InsertPageArgs, defaulting to a freshly constructed InsertPageArgs when
 * none is passed.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs

data class InsertPageEvent (var insertPageArgs: InsertPageArgs = InsertPageArgs())
