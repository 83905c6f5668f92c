/*
 * Defines shared argument keys and DragEvent extensions that classify a drag by comparing its
 * local state with these keys.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.view.DragEvent

object EditorConstants {

    const val LOCAL_STATE_START_QUICK_COPY = "local_state_start_quick_copy"

    const val LOCAL_STATE_START_SPLIT_SCREEN = "local_state_start_split_screen"

    const val ARGS_DOC_ID = "docId"

}

/**
 * Uses equality, so a null localState or any other object returns false.
 */
fun DragEvent.isQuickCopyEvent() =
    localState == EditorConstants.LOCAL_STATE_START_QUICK_COPY

fun DragEvent.isStarSplitScreenEvent() =
    localState == EditorConstants.LOCAL_STATE_START_SPLIT_SCREEN
