/*
 * Declares no properties or methods, so the class type alone tells its instances apart.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ExitExcerptEditEvent {
}
