/*
 * Coordinates a vertical drag of the reader content with bookmark feedback and main-menu toggling.
 * The drag layout drives it in order: onStartDrag resets the three flags, updateStateView runs for
 * each new top position, onViewReleased decides the outcome, and onDragViewIdle acts once the view
 * settles. Pulling down past a tenth of the content height arms a bookmark toggle. A long enough
 * upward drag or a fast upward fling opens or closes the main menu instead. Views are looked up
 * lazily from the drag layout or its root, and drawables and strings come from resources.
 */
package com.vallezo.galaxy.booxreader.read.view.drag

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.view.ReaderStatusLayout
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderDragViewControl(private val readerViewDragLayout: ReaderViewDragLayout) {

    companion object {
        /**
         * Upward fling speed (negative y velocity) beyond which a release toggles the menu,
         * whatever the distance.
         */
        private const val VELOCITY_THRESHOLD = -800f

        /**
         * Shared fraction: of the released child's height for the upward-distance test, and of the
         * content height for the pull-down threshold.
         */
        private const val DRAG_RATIO = 0.1f
    }

    private val _readBookmarkView by lazy {
        readerViewDragLayout.findViewById<View>(R.id.ivReadBookmark)
    }

    private val _editorView by lazy {
        readerViewDragLayout.findViewById<View>(R.id.editor_read_book)
    }

    private val _bookmarkStateView by lazy {
        getRootView().findViewById<ImageView>(R.id.ivBookmarkState)
    }
    private val _rootView by lazy {
        readerViewDragLayout.rootView
    }

    private val _bookmarkTipIcon by lazy {
        getRootView().findViewById<ImageView>(R.id.ivBookmarkTip)
    }
    private val _bookmarkTipText by lazy {
        getRootView().findViewById<TextView>(R.id.tvBookmarkTip)
    }

    private val _bookmarkTipLayout by lazy {
        getRootView().findViewById<LinearLayout>(R.id.llBookmarkTip)
    }

    /**
     * Read once on first access, so later size changes of the layout are not picked up.
     */
    private val _contentHeight by lazy {
        readerViewDragLayout.height
    }

    private val tipOffset = ResManager.getDimens(R.dimen.dp_25_)

    private val tipMargin = ResManager.getDimens(R.dimen.dp_8)

    private val bookmarkHeight = ResManager.getDimens(R.dimen.dp_64).toFloat()

    private val _bookmarkPullDrawable by lazy {
        ResManager.getDrawable(R.drawable.ic_drag_bookmark_pull_down)
    }

    private val _bookmarkUpDrawable by lazy {
        ResManager.getDrawable(R.drawable.ic_drag_bookmark_let_go)
    }

    private val _readBookmarkDrawable by lazy {
        ResManager.getDrawable(R.drawable.ic_read_bookmark)
    }

    private val _readBookmarkDisableDrawable by lazy {
        ResManager.getDrawable(R.drawable.ic_read_bookmark_disable)
    }


    fun getBookmarkPullDrawable(): Drawable? {
        return _bookmarkPullDrawable
    }

    /**
     * Picks one of four prompts from bookmark presence and isPullDown; for example, a bookmarked
     * page with top still under the threshold gives the remove/keep-pulling prompt.
     */
    fun getDragTip(): String {
        val hadBookmark = hasBookmark()
        return if (hadBookmark && isPullDown) {
            ResManager.getString(R.string.tips_drag_bookmark_remove_pull_down)
        } else if (hadBookmark && !isPullDown) {
            ResManager.getString(R.string.tips_drag_bookmark_remove_let_go)
        } else if (!hadBookmark && isPullDown) {
            ResManager.getString(R.string.tips_drag_bookmark_add_pull_down)
        } else {
            ResManager.getString(R.string.tips_drag_bookmark_add_let_go)
        }
    }

    fun getBookmarkUpDrawable(): Drawable? {
        return _bookmarkUpDrawable
    }

    fun getContentHeight(): Int {
        return _contentHeight
    }

    private fun getBookmarkStateView(): ImageView {
        return _bookmarkStateView
    }

    fun getEditorView(): View {
        return _editorView
    }

    fun getBookmarkTipIcon(): ImageView {
        return _bookmarkTipIcon
    }

    fun getBookmarkTipLayout(): LinearLayout {
        return _bookmarkTipLayout
    }

    fun getReadBookmarkDisableDrawable(): Drawable? {
        return _readBookmarkDisableDrawable
    }

    fun getReadBookmarkDrawable(): Drawable? {
        return _readBookmarkDrawable

    }

    fun getReadBookmarkView(): View {
        return _readBookmarkView
    }

    fun getRootView(): View {
        return _rootView

    }

    fun getBookmarkTipText(): TextView {
        return _bookmarkTipText

    }

    fun getReaderViewModel(): ReaderBookViewModel? {
        return readerViewDragLayout.readerViewModel

    }

    /**
     * True while top is under the threshold (keep pulling); false once past it, when letting go
     * would act.
     */
    var isPullDown = false

    /**
     * Armed by onViewReleased and read by onDragViewIdle; onStartDrag and the next release clear
     * it.
     */
    var toggleOnIdle = false

    /**
     * Records that updateStateView hid the read bookmark view, so resetStateView knows to restore
     * it.
     */
    var stateIconShown = false

    /**
     * Walks view model, editor bundle, doc view info and current visible page; any null link
     * yields false.
     */
    fun hasBookmark(): Boolean {
        val vm = getReaderViewModel() ?: return false
        val bundle = vm.editorBundle
        val docViewInfo = bundle?.virtualDocViewInfo()
        val pageView = docViewInfo?.currentVisiblePageViewInfo()
        return pageView?.hadBookmark == true
    }


    fun onDragViewIdle() {
        if (toggleOnIdle) {
            getReaderViewModel()?.toggleBookmark()
        }
    }

    fun onStartDrag() {
        isPullDown = false
        toggleOnIdle = false
        stateIconShown = false
        // Tints the drawable instance returned by ResManager before it is shown during the drag.
        getReadBookmarkDrawable()?.setTint(ThemeUtils.getColorById(R.color.theme_reader_primary_500))
    }

    fun onViewReleased(releasedChild: View, yvel: Float, diffMoveY: Float) {
        toggleOnIdle = false
        // && binds tighter than ||, so this is (upward move over 10% of the child's height) or
        // (velocity below -800); e.g. child height 2000, diffMoveY -250 exceeds 200 and toggles
        // the menu.
        if (diffMoveY < 0 && (-diffMoveY > (releasedChild.height * DRAG_RATIO)) || yvel < 0 && yvel < VELOCITY_THRESHOLD) {
            toggleMainMenu()
        } else if (diffMoveY > 0) {
            if (!isPullDown) {
                toggleOnIdle = true
                stateIconShown = false
            }
        }
    }

    /**
     * With no menu open, opens PROGRESS; otherwise closes it only when the current type allows a
     * drag to close it.
     */
    fun toggleMainMenu() {
        val vm = getReaderViewModel() ?: return
        val readMainMenuType = vm.readMainMenuType.value
        if (ReadMainMenuType.isNone(readMainMenuType)) {
            vm.toggleReadMainMenu(ReadMainMenuType.PROGRESS)
        } else {
            if (ReadMainMenuType.canDragClose(readMainMenuType)) {
                vm.toggleReadMainMenu(ReadMainMenuType.NONE)
            }
        }
    }

    /**
     * Defaults to the status layout's bookmark offset; when toggleOnIdle equals hadBookmark, the
     * icon tracks the content instead, sitting bookmarkHeight plus tipMargin above top, clamped
     * between -bookmarkHeight and that default.
     */
    private fun updateBookmarkIcon(top: Int, state: Int) {
        val hadBookmark = hasBookmark()
        var visY = ReaderStatusLayout.bookmarkTranslationY
        setViewVisibleOrGone(getBookmarkStateView(), true)
        if (toggleOnIdle == hadBookmark) {
            visY = (top - bookmarkHeight - tipMargin).coerceIn(-bookmarkHeight, visY)
        }
        getBookmarkStateView().translationY = visY
        if (state == ViewDragHelper.STATE_DRAGGING) {
            getBookmarkStateView().setImageDrawable(
                if (hadBookmark == isPullDown) {
                    getReadBookmarkDrawable()
                } else {
                    getReadBookmarkDisableDrawable()
                }
            )
        }
    }

    /**
     * Also hides the tip and state icon and returns the tip layout to its base offset.
     */
    fun resetStateView() {
        if (stateIconShown) {
            setViewVisibleOrGone(getReadBookmarkView(), hasBookmark())
        }
        setViewVisibleOrGone(getBookmarkTipLayout(), false)
        setViewVisibleOrGone(getBookmarkStateView(), false)
        getBookmarkTipLayout().translationY = tipOffset.toFloat()

    }

    fun updateStateView(top: Int, state: Int) {
        // A top at or above the resting position gets no feedback.
        if (top <= 0) {
            return
        }
        // E.g. content height 2000 gives a threshold of 200: top 150 means still pulling, while
        // top 250 means past it.
        isPullDown = top < getContentHeight() * DRAG_RATIO
        if (state == ViewDragHelper.STATE_DRAGGING) {
            setViewVisibleOrGone(getReadBookmarkView(), false)
            stateIconShown = true
        }

        setViewVisibleOrGone(getBookmarkTipLayout(), true)
        // The tip follows the content's top edge, shifted by tipOffset.
        getBookmarkTipLayout().translationY = top + tipOffset.toFloat()
        getBookmarkTipIcon().setImageDrawable(
            if (isPullDown) {
                getBookmarkPullDrawable()
            } else {
                getBookmarkUpDrawable()
            }
        )

        getBookmarkTipText().text = getDragTip()
        // Runs last because it depends on the isPullDown value computed above.
        updateBookmarkIcon(top, state)
    }
}
