/*
 * Integer constants for two note modes, tag mode and link mode.
 */
package com.vallezo.android.sdk.data.common.data

object NoteModelType {
    const val TAG_MODE = 1
    const val LINK_MODE = 2
}
