/*
 * Plain class holding a single Uri, not a list like its neighbours, and compared by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.net.Uri

class InsertPicturePageEvent(val uri: Uri)
