/*
 * Data class holding a replaceable list of page copy arguments; two instances are equal when their
 * lists are equal.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs

data class CopyPageBeginEvent(var copyArgsList: List<CopyPageArgs>)
