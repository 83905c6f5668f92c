/*
 * Carries one String functionKey, which is fixed when the instance is constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRCacheExpiredEvent(val functionKey: String)
