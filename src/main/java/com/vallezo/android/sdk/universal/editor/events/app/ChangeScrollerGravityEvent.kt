/*
 * Carries a gravity constant, default Gravity.END, plus a horizontal flag that defaults to true.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.view.Gravity

data class ChangeScrollerGravityEvent(val gravity: Int = Gravity.END, val isHorizontal: Boolean = true)
