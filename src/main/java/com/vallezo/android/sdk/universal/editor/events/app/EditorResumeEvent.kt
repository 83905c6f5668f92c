/*
 * Empty marker class with no state and reference equality.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class EditorResumeEvent
