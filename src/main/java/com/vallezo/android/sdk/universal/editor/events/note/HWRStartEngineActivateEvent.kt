/*
 * Pairs a String functionKey with a Boolean isTrial, both fixed at construction time.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRStartEngineActivateEvent(val functionKey: String, val isTrial: Boolean)
