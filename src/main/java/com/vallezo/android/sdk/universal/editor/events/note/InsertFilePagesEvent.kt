/*
 * Plain class holding a list of Uri values; two instances are equal only if they are the same
 * object.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.net.Uri

class InsertFilePagesEvent(val uriList: List<Uri>)
