/*
 * Holds a virtual document view info and two flags, for a new page and for scrolling, both false
 * by default.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo

data class VirtualDocViewInfoEvent(var virtualDocViewInfo: VirtualDocViewInfo, val setNewPage: Boolean = false, val isScrolling: Boolean = false)
