/*
 * A marker type with no fields; its class identity is the whole payload.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class BeforeStartSplitScreenEvent
