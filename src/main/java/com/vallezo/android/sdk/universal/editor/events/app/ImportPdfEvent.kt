/*
 * Carries the PDF URIs to import; as a data class it compares by list contents.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.net.Uri

data class ImportPdfEvent(val uriList:List<Uri>)
