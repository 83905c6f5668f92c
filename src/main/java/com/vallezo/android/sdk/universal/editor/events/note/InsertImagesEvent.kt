/*
 * Plain class holding a list of Uri values; equals and hashCode are left at their identity
 * defaults.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.net.Uri

class InsertImagesEvent(val uriList: List<Uri>)
