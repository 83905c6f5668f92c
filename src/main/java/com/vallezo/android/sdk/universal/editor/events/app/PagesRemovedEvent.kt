/*
 * Carries a list of page identifiers; equality compares the lists element by element.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class PagesRemovedEvent(var pageIdList: List<String>) {
}
