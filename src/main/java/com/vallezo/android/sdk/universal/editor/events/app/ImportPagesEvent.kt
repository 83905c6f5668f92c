/*
 * Carries the InsertPageArgs for a page import; the field is a var and can be replaced.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs

class ImportPagesEvent(var insertPageArgs: InsertPageArgs)
