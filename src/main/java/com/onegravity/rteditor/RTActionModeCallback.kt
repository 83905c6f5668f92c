/*
 * Forwards action-mode create, prepare, item-click and destroy callbacks unchanged to the wrapped
 * delegate, and answers only the content-rect query itself. Because Callback2 is used, the action
 * mode can ask where to place itself; here it is always given the whole view.
 */
package com.onegravity.rteditor

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Wraps an ActionMode.Callback and reports the whole view as the content rect.
 */
class RTActionModeCallback(private val delegate: ActionMode.Callback) : ActionMode.Callback2() {
    
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return delegate.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        delegate.onDestroyActionMode(mode)
    }

    /**
     * The rect spans from the view's top-left corner to its full width and height, in the view's
     * own coordinates, so no selection area narrows the placement.
     */
    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        outRect.set(0, 0, view.width, view.height)
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onPrepareActionMode(mode, menu)
    }

}
