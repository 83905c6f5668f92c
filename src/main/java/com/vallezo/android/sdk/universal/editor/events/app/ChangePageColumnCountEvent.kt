/*
 * Carries a page column count, defaulting to 1; no range is enforced.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ChangePageColumnCountEvent(val pageColumnCount: Int = 1)
