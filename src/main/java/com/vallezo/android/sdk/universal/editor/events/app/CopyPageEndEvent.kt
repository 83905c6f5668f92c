/*
 * Same shape as the begin class: a reassignable list of copy arguments, with equality decided by
 * list contents.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs

data class CopyPageEndEvent(var copyArgsList: List<CopyPageArgs>)
