/*
 * Event carrying the id of the document whose auto backup starts.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartAutoBackupEvent(val docId: String)
