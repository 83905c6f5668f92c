/*
 * Routes gestures on a RichEditor to its enclosing TextBoxView and manages a floating paste menu.
 * Down, scroll, single tap and the final up or cancel event go to handleTouch as translate
 * touches, and a down also closes an open menu. A long press makes the box unmovable and, only for
 * blank HTML, starts a floating action mode. That mode is kept in actionMode until it is finished
 * or destroyed.
 */
package com.vallezo.android.sdk.textbox.listener

import android.graphics.Rect
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.extension.findParent
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.widget.RichEditor
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import org.apache.commons.lang3.StringUtils

class RichEditorGestureListener(private var editor: RichEditor) : GestureDetector.SimpleOnGestureListener() {

    private var actionMode: ActionMode? = null
    /**
     * Resolved on first use; the non-null cast throws if no TextBoxView is found above the editor.
     */
    private val textBoxViewLazy: Lazy<TextBoxView> = lazy {
        editor.findParent(TextBoxView::class.java) as TextBoxView
    }

    fun createActionModeCallback(): ActionMode.Callback {
        return object : ActionMode.Callback2() {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.menu, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.item_action_paste) {
                    val inputConnection = editor.getInputConnection()
                    inputConnection?.performContextMenuAction(android.R.id.paste)
                }
                // Every item, paste or not, closes the menu.
                destroyActionMode()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
            }

            /**
             * Vertical layout reports a content rect twice the view's height tall, while
             * horizontal layout reports an empty rect at the origin.
             */
            override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
                if (editor.isVertical) {
                    outRect.set(0, 0, 0, view.height * 2)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    val textBoxView: TextBoxView get() = textBoxViewLazy.value

    /**
     * Clearing the field here and in onDestroyActionMode makes repeat calls do nothing.
     */
    fun destroyActionMode() {
        actionMode?.let { mode ->
            mode.finish()
            actionMode = null
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        Debug.w(RichEditorGestureListener::class.java, "editor on down: " + textBoxView.isTextBoxMovable())
        textBoxView.handleTouch(editor, e, TransformType.TRANSLATE)
        destroyActionMode()
        return false
    }

    /**
     * Not a detector callback, so it must be called with raw events; only up and cancel reach
     * handleTouch, letting the box see a drag end.
     */
    fun onFinish(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
            textBoxView.handleTouch(editor, e, TransformType.TRANSLATE)
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        textBoxView.setTextBoxMovable(false)
        // isBlank treats null, empty and whitespace-only HTML alike.
        if (StringUtils.isBlank(editor.getHtml())) {
            actionMode = editor.startActionMode(createActionModeCallback(), ActionMode.TYPE_FLOATING)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Only the current event e2 is forwarded; the distances are unused.
        textBoxView.handleTouch(editor, e2, TransformType.TRANSLATE)
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (textBoxView.isReadOnly()) {
            textBoxView.enterEditingMode()
        } else {
            textBoxView.handleTouch(editor, e, TransformType.TRANSLATE)
        }
        return false
    }
}
