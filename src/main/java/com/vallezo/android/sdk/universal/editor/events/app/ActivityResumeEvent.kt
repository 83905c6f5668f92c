/*
 * A marker class with no fields; being a plain class, instances compare only by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ActivityResumeEvent
