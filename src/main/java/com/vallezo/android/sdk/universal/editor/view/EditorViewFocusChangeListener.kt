/*
 * Callback fired when editor focus moves from one editor bundle to another.
 */
package com.vallezo.android.sdk.universal.editor.view

import com.vallezo.android.sdk.universal.editor.EditorBundle

interface EditorViewFocusChangeListener {

    fun onEditorFocusChanged(last:EditorBundle,current:EditorBundle)
}
