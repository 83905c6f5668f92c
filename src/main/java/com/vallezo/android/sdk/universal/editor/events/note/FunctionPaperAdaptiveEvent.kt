/*
 * Has no constructor parameters or body, so its type is its whole content.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class FunctionPaperAdaptiveEvent
