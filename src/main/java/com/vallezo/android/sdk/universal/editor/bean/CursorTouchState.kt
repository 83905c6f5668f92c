/*
 * Five cursor touch states with no data; sealed, so an exhaustive when must cover all five.
 */
package com.vallezo.android.sdk.universal.editor.bean

sealed class CursorTouchState {
    data object NormalCursorState : CursorTouchState()
    data object BeginCursorState : CursorTouchState()
    data object EndCursorState : CursorTouchState()
    data object PrevPageCursorState : CursorTouchState()
    data object NextPageCursorState : CursorTouchState()
}
