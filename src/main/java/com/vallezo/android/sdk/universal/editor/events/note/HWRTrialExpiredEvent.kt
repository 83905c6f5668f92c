/*
 * Carries one String functionKey, which cannot be reassigned once the instance exists.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRTrialExpiredEvent(val functionKey: String)
