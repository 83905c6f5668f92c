/*
 * Plain class with no fields; instances carry no state and compare by identity only.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class EnterSelectionModeEvent
