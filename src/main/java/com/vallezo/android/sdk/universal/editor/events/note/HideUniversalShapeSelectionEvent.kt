/*
 * Declares an empty class, so every instance carries exactly the same information.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideUniversalShapeSelectionEvent
