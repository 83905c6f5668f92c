/*
 * An empty class with no state; every instance carries exactly the same information.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class PickImagesToInsertPagesEvent
