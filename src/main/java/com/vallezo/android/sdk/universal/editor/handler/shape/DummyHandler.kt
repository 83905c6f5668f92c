/*
 * A shape handler that keeps every default behavior of BaseShapeHandler unchanged.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle

open class DummyHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle)
