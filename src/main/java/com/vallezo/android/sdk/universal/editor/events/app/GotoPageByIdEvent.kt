/*
 * Carries one page id string and compares by value as a data class.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class GotoPageByIdEvent(val pageId: String)
