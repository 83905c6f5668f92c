/*
 * Carries a mutable page index and two flags, with defaults of 0, false and true.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class GotoPageEvent(var pageIndex: Int = 0, var cancelPendingRequest: Boolean = false,
                              var preRenderNextScreen: Boolean = true)
