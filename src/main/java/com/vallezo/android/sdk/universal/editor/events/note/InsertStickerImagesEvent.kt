/*
 * Plain class holding a list of Uri values, with equality based on instance identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import android.net.Uri

class InsertStickerImagesEvent(val uriList: List<Uri>)
