/*
 * Passes an Android View as editorView; as a plain class it gets no generated equals or copy.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.view.View

class BeforeRenderDocumentEvent(val editorView: View)
