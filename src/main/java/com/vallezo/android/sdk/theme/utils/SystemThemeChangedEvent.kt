/*
 * Event object that carries one uiMode integer and has no behaviour of its own.
 */
package com.vallezo.android.sdk.theme.utils

class SystemThemeChangedEvent(val uiMode: Int)
