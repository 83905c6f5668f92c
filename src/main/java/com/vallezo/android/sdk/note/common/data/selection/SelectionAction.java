/*
 * Enumerates three selection actions: LASSO, MOVE and HWR_GESTURE.
 */
package com.vallezo.android.sdk.note.common.data.selection;

public enum SelectionAction {
    LASSO,
    MOVE,
    HWR_GESTURE
}
