/*
 * One-method callback that receives a string id through onDown.
 */
package com.vallezo.android.sdk.universal.editor.view

interface EditorViewDownListener {
    fun onDown(id: String)
}
