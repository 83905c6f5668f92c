/*
 * Stores an insertPageIndex integer as given, with no range check, so negative values are
 * accepted.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class PickFileToInsertPagesEvent(val insertPageIndex: Int)
