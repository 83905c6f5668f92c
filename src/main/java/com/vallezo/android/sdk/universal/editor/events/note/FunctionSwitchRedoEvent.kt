/*
 * Carries no data, so any two instances are alike except for identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchRedoEvent
