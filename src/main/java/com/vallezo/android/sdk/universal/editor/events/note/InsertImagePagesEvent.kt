/*
 * Plain class carrying a list of Uri values, with identity-based equality because it is not a data
 * class.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.net.Uri

class InsertImagePagesEvent(val uriList: List<Uri>)
