/*
 * Holds nothing at all, so the class type is its whole content.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRPrepareInitEvent
