/*
 * Wraps an existing ActionMode callback and forwards every call, adding editor behavior around it.
 * The editor is made non-movable while the mode is prepared and movable again on destroy. After
 * each prepare, the paste-as-plain-text item is hidden. The floating toolbar's content rect is
 * also raised by a padding dimension.
 */
package com.vallezo.android.sdk.textbox.listener

import android.graphics.Rect
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.widget.RichEditor

class ActionModeCallbackWrapper(private var editor: RichEditor, private var callback: ActionMode.Callback) : ActionMode.Callback2() {
    private var topPadding: Int = ResManager.getDimens(R.dimen.action_mode_top_padding)

    /**
     * Matches items by their localized title, so only the first item with exactly that title is
     * hidden.
     */
    private fun hidePasteAsPlainTextItem(actionMode: ActionMode) {
        val menu = actionMode.menu
        val title: String = ResManager.getString(android.R.string.paste_as_plain_text)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (TextUtils.equals(item.title, title)) {
                item.isVisible = false
                break
            }
        }
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        editor.setMovable(true)
        callback.onDestroyActionMode(mode)
        // releaseActionMode runs only after the wrapped callback has handled the destroy.
        editor.releaseActionMode()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View, outRect: Rect) {
        if (callback is ActionMode.Callback2) {
            (callback as ActionMode.Callback2).onGetContentRect(mode, view, outRect);
            // view.top moves the top into the parent's coordinates, and topPadding then raises it;
            // e.g. view.top 100, rect top 20 and padding 30 give 90.
            outRect.set(outRect.left, view.top + outRect.top - topPadding, outRect.right, outRect.bottom);
        } else {
            super.onGetContentRect(mode, view, outRect);
        }
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu?): Boolean {
        editor.setMovable(false)
        val result = callback.onPrepareActionMode(mode, menu)
        // Runs after the wrapped callback, so any items it added are already in the menu when
        // searched.
        hidePasteAsPlainTextItem(mode)
        return result
    }
}
