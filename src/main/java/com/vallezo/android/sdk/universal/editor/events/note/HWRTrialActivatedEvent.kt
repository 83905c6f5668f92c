/*
 * Declares no properties, so only its type distinguishes it from other classes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRTrialActivatedEvent
