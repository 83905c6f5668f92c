/*
 * Holds an InsertPageArgs that, being a var, can be replaced after construction; it defaults to a
 * new instance.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs

data class InsertPdfPagesEvent (var insertPageArgs: InsertPageArgs = InsertPageArgs())
