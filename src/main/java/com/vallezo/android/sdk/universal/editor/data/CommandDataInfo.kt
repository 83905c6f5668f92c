/*
 * Turns undo and redo counts plus in-progress flags into observable canUndo and canRedo states.
 * Setting either flag or the counts recomputes both states.
 */
package com.vallezo.android.sdk.universal.editor.data

import androidx.databinding.ObservableBoolean

class CommandDataInfo {
    private var undoCount = 0
    private var redoCount = 0
    private var undoing = false
    private var redoing = false

    var isUndoing: Boolean
        get() = undoing
        set(value) {
            undoing = value
            updateStatus()
        }
    var isRedoing: Boolean
        get() = redoing
        set(value) {
            redoing = value
            updateStatus()
        }
    var canUndo = ObservableBoolean()
    var canRedo = ObservableBoolean()

    var enable = ObservableBoolean(true)
    /**
     * For example, undoCount 2 and redoCount 0 while not undoing gives canUndo true and canRedo
     * false.
     */
    private fun updateStatus() {
        canUndo.set(undoCount > 0 && !undoing)
        canRedo.set(redoCount > 0 && !redoing)
    }

    // Resets the counters and flags without touching the observable states.
    fun destroy() {
        undoCount = 0
        redoCount = 0
        undoing = false
        redoing = false
    }

    /**
     * Returns true when a redo is already running, so the caller can skip it. Otherwise it marks
     * redoing, which sets canRedo to false, and returns false.
     */
    fun guardRedoing(): Boolean {
        if (isRedoing) {
            return true
        }
        isRedoing = true
        return false
    }

    /**
     * Same pattern for undo: setting the flag makes canUndo false until isUndoing is set back to
     * false.
     */
    fun guardUndoing(): Boolean {
        if (isUndoing) {
            return true
        }
        isUndoing = true
        return false
    }

    fun updateCount(undoCount: Int, redoCount: Int) {
        this.undoCount = undoCount
        this.redoCount = redoCount
        updateStatus()
    }
}
