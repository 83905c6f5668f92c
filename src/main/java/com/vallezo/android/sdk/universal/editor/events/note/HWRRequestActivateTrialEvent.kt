/*
 * Carries one String functionKey, which is set once when the instance is constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRRequestActivateTrialEvent(val functionKey: String)
