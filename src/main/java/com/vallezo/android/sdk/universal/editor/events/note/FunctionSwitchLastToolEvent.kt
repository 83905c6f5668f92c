/*
 * Holds nothing, so receivers can rely on its type alone and nothing else.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchLastToolEvent
