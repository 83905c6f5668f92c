/*
 * Five editor lifecycle states, each with one check; every check compares against a single
 * constant, so exactly one check is true.
 */
package com.vallezo.android.sdk.textbox.data

enum class EditorState {
    IDLE,
    PREPARE,
    READ_ONLY,
    EDITING,
    RENDER;

    fun isEditing(): Boolean {
        return this == EDITING
    }

    fun isIdleState(): Boolean {
        return this == IDLE
    }

    fun isPrepared(): Boolean {
        return this == PREPARE
    }

    fun isReadOnly(): Boolean{
        return this == READ_ONLY
    }

    fun isRendering(): Boolean {
        return this == RENDER
    }

}
