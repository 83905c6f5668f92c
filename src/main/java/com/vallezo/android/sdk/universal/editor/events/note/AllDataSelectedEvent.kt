/*
 * Carries a single flag saying whether all data is selected or not.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class AllDataSelectedEvent(val selected: Boolean){
}
