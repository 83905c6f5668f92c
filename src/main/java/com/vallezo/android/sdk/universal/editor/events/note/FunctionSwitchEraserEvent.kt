/*
 * Has no properties, so instances differ from each other only by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionSwitchEraserEvent
