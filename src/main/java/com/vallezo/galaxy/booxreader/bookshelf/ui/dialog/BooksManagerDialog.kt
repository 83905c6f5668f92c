/*
 * Runs a full-screen dialog that manages books picked in multi-select mode, sharing selection
 * state with the activity-scoped BookshelfViewModel. On view creation it opens select mode,
 * applies any pending selection and observes the shared select count to refresh its own bound
 * flags. Toolbar clicks toggle pin or favorite on the selection, confirm and run a delete, or pass
 * edit, detail and library events to the shelf view model. Most exits dismiss the dialog and close
 * select mode together. The factories store a data mode and a category index in the arguments, and
 * these choose which list counts as displayed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataFavoriteAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataPinAction
import com.vallezo.galaxy.booxreader.bookshelf.event.BooksManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.action.ConfirmDialogAction
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.dispatchTouchEvent
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.DialogBooksManagerBinding
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Receives the selection list after a confirmed delete.
 */
private typealias DeleteSelectModelCallback = (selectList: List<MetadataViewModel>) -> Unit

class BooksManagerDialog : FullScreenDialogFragment() {

    /**
     * Is an inner class so it can read the enclosing dialog's bookshelfViewModel and displayed
     * list; setContentView binds it to the layout.
     */
    inner class ViewModel {
        /**
         * Starts true even though the count starts at 0; the first updateSelectCount from the
         * observer resets it.
         */
        val allSelected = ObservableBoolean(true)
        val selectAllRes = ObservableInt(R.string.select_all)
        val selectCount = ObservableInt(0)
        val allPin = ObservableBoolean(false)
        val allFavorite = ObservableBoolean(false)

        /**
         * A count at or above the displayed size counts as all selected. For example, 5 of 5 gives
         * true and the "unselect all" label, while 4 of 5 gives false. An empty displayed list
         * makes any count, even 0, count as all selected. Pin and favorite flags are recomputed
         * because the selection changed.
         */
        fun updateSelectCount(count: Int) {
            selectCount.set(count)
            if (count >= getDisplayedMetadataList().size) {
                allSelected.set(true)
                selectAllRes.set(R.string.unselect_all)
            } else {
                allSelected.set(false)
                selectAllRes.set(R.string.select_all)
            }
            updatePin()
            updateFavorite()
        }

        /**
         * Compares the pinned count in selectList against selectCount, so the two must agree. For
         * example, 3 selected and 3 pinned gives true. With nothing selected the pinCount > 0
         * check keeps it false.
         */
        fun updatePin() {
            val pinCount = bookshelfViewModel.selectList.count {
                it.metadata.pin > 0
            }
            // All selected books are pinned
            allPin.set(pinCount > 0 && selectCount.get() == pinCount)
        }

        /**
         * Works the same way for favorites; the result decides whether the favorite button adds or
         * removes.
         */
        fun updateFavorite() {
            val favoriteCount = bookshelfViewModel.selectList.count {
                it.metadata.favorite > 0
            }
            // All selected books are favorites
            allFavorite.set(favoriteCount > 0 && selectCount.get() == favoriteCount)
        }
    }

    private lateinit var binding: DialogBooksManagerBinding

    /**
     * Is built on first access in setContentView, once the fragment exists.
     */
    private val dialogViewModel: ViewModel by lazy {
        ViewModel()
    }

    private val bookshelfViewModel: BookshelfViewModel by activityViewModels()

    private var deleteSelectModelCallback: DeleteSelectModelCallback? = null

    /**
     * Is read from GlobalBundle when the dialog is constructed; the eventBus setter replaces it.
     */
    private var dialogEventBus: EventBus? = GlobalBundle.getEventBus()

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogBooksManagerBinding.inflate(inflater, container, false)
        binding.viewModel = dialogViewModel
        return binding.root
    }

    /**
     * Ends select mode on back press or an outside touch as well, matching the explicit exits.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        bookshelfViewModel.closeSelectMode()
    }

    /**
     * initView must run first: it opens select mode and starts observing the count before the
     * pending model is selected, so that selection reaches updateSelectCount.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        applyLazySelectModel()
        initClickListeners()

        applyDialogNavigationBar(view, R.color.background_color_02)
    }

    private fun initView() {
        bookshelfViewModel.openSelectMode()
        bookshelfViewModel.selectCount.observe(this) {
            dialogViewModel.updateSelectCount(it)
        }
    }

    /**
     * Checks and selects a model queued before the dialog opened, then clears it so a later view
     * creation does not apply it again.
     */
    private fun applyLazySelectModel() {
        bookshelfViewModel.lazySelectModel?.let {
            it.checked.set(true)
            bookshelfViewModel.updateSelect(it)
        }
        bookshelfViewModel.lazySelectModel = null
    }

    private fun initClickListeners() {
        dialog?.let {
            // Links the dialog window's touch dispatch to the activity through flDispatchEvent;
            // nothing happens when there is no dialog.
            it.window?.dispatchTouchEvent(requireActivity(), binding.flDispatchEvent)
        }
        binding.tvSelectAll.click {
            // Flips the flag first, then selects or clears every displayed book to match the new
            // value; the count observer then brings the flag in line.
            dialogViewModel.allSelected.set(!dialogViewModel.allSelected.get())
            bookshelfViewModel.updateSelectAll(getDisplayedMetadataList(), dialogViewModel.allSelected.get())
        }
        binding.tvCancel.click {
            exitSelectMode()
        }

        binding.layoutPin.click {
            togglePin()
        }
        binding.layoutEdit.click {
            exitSelectMode()
            OnyxStatisticsEventHandler.shelfManagerActionEvent("edit")
            bookshelfViewModel.toggleBooksManagerEvent(BooksManagerEvent.BOOK_EDIT)
        }
        binding.layoutFavourite.click {
            toggleFavorite()
        }
        // Unlike edit and detail, this dismisses without closing select mode, so the selection
        // stays for the library manager event.
        binding.layoutLibrary.click {
            dismiss()
            OnyxStatisticsEventHandler.shelfManagerActionEvent("manager_collection")
            bookshelfViewModel.toggleBooksManagerEvent(BooksManagerEvent.LIBRARY_MANAGER)
        }
        binding.layoutInfo.click {
            exitSelectMode()
            OnyxStatisticsEventHandler.shelfManagerActionEvent("detail")
            bookshelfViewModel.toggleBooksManagerEvent(BooksManagerEvent.BOOK_DETAIL)
        }
        binding.layoutDelete.click {
            confirmDelete()
        }
    }

    private fun toggleFavorite() {
        // The click removes favorites (operate 0) only if every selected book is already a
        // favorite. Otherwise, including a mixed selection, it marks all selected books as
        // favorites (operate 1).
        val removeFavorite = dialogViewModel.allFavorite.get()
        val action = when (removeFavorite) {
            true -> "remove_star"
            false -> "add_star"
        }
        OnyxStatisticsEventHandler.shelfManagerActionEvent(action)
        val operate = when (removeFavorite) {
            true -> 0L
            false -> 1L
        }
        // On completion it recomputes the favorite flag and schedules the delayed exit.
        UpdateMetadataFavoriteAction(bookshelfViewModel.bundle, bookshelfViewModel.selectList, operate).execute({
            dialogViewModel.updateFavorite()
            scheduleDismiss()
        })
    }

    private fun togglePin() {
        // Follows the same rule as favorites: remove only when every selected book is pinned,
        // otherwise pin them all.
        val removePin = dialogViewModel.allPin.get()
        val action = when (removePin) {
            true -> "remove_top"
            false -> "add_top"
        }
        OnyxStatisticsEventHandler.shelfManagerActionEvent(action)
        val operate = when (removePin) {
            true -> 0
            false -> 1
        }
        // Refreshes shelf data before recomputing the pin flag, then schedules the delayed exit.
        UpdateMetadataPinAction(bookshelfViewModel.bundle, bookshelfViewModel.selectList, operate).execute({
            bookshelfViewModel.refreshData()
            dialogViewModel.updatePin()
            scheduleDismiss()
        })
    }

    private fun confirmDelete() {
        OnyxStatisticsEventHandler.shelfManagerActionEvent("delete")
        // The confirm dialog emits a boolean, and the filter passes only true. map takes
        // selectList at confirmation, doOnNext deletes those models and exits select mode, and the
        // subscriber then shows a toast and hands that list to the callback.
        ConfirmDialogAction(requireActivity(), R.string.delete_book_title, R.string.delete_book_tips).build()
            // Continue only when the user confirmed
            .filter { filter ->
                let {
                    return@filter filter
                }
            }
            .map {
                bookshelfViewModel.selectList
            }.doOnNext {
                bookshelfViewModel.deleteSelectMetadataModel(it)
                exitSelectMode()
            }.subscribeWithDefault({
                notifyDeleteSuccess(it)
            })
    }

    private fun notifyDeleteSuccess(selectList: List<MetadataViewModel>) {
        ToastUtils.show(R.string.delete_book_success)
        deleteSelectModelCallback?.invoke(selectList)
    }

    /**
     * Waits DELAY_MILLIS (200 ms) before dismissing and closing select mode.
     */
    private fun scheduleDismiss() {
        RxTimerUtil.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS) {
            exitSelectMode()
        }
    }

    /**
     * Dismisses first, then tells the shelf view model to leave select mode.
     */
    private fun exitSelectMode() {
        dismiss()
        bookshelfViewModel.closeSelectMode()
    }

    /**
     * Returns the dialog itself so the call can chain after a factory method.
     */
    fun setDeleteSelectModelCallback(deleteSelectModelCallback: DeleteSelectModelCallback?) = apply {
        this.deleteSelectModelCallback = deleteSelectModelCallback
    }

    override var eventBus: EventBus?
        get() = dialogEventBus
        set(value) {
            dialogEventBus = value
        }

    /**
     * In select-list mode it uses the books of the category at the stored index. It falls back to
     * the full metadataList when no category model exists for that index, such as -1.
     */
    fun getDisplayedMetadataList() =
        if (isSelectListMode(this))
            bookshelfViewModel.getCategoryViewModelByIndex(getSelectIndex(this))?.bookList ?: bookshelfViewModel.metadataList
        else bookshelfViewModel.metadataList

    companion object {
        const val DELAY_MILLIS = 200L

        const val ARG_DATA_MODE = "arg_data_mode"
        const val ARG_SELECT_INDEX = "arg_select_index"

        const val MODE_ALL_DATA = 0
        const val MODE_SELECT_LIST = 1

        /**
         * Without arguments this defaults to all-data mode; a missing key also reads as 0, which
         * is MODE_ALL_DATA.
         */
        fun isSelectListMode(fragment: Fragment) = (fragment.arguments?.getInt(ARG_DATA_MODE) ?: MODE_ALL_DATA) == MODE_SELECT_LIST

        /**
         * Returns -1 only when there are no arguments; a bundle without the key yields 0.
         */
        fun getSelectIndex(fragment: Fragment) = fragment.arguments?.getInt(ARG_SELECT_INDEX) ?: -1

        fun newAllDataInstance() = BooksManagerDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_DATA_MODE, MODE_ALL_DATA)
            }
        }

        /**
         * The index selects the category whose books the dialog treats as the displayed list.
         */
        fun newSelectListInstance(index: Int) = BooksManagerDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_DATA_MODE, MODE_SELECT_LIST)
                putInt(ARG_SELECT_INDEX, index)
            }
        }
    }

}
