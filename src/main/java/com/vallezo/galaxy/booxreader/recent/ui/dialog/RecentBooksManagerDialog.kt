/*
 * A full-screen multi-select dialog for removing reading records from the recent list. On view
 * creation it switches the shared RecentViewModel into select mode, pre-checks the optional book
 * and mirrors the view model's select count into the inner ViewModel. That inner ViewModel drives
 * the count label and the select-all/unselect-all toggle. The delete controls hand the current
 * selection to RemoveReadingRecordAction and log a statistics event; its callback closes the
 * dialog and posts a BOOK_DELETE event. The cancel button, a dialog cancel and the delete callback
 * all call closeSelectMode, so the list never stays in select mode after the dialog goes.
 */
package com.vallezo.galaxy.booxreader.recent.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.dispatchTouchEvent
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.DialogRecentBooksManagerBinding
import com.vallezo.galaxy.booxreader.recent.action.RemoveReadingRecordAction
import com.vallezo.galaxy.booxreader.recent.event.RecentEvent
import com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlin.collections.firstOrNull
import org.greenrobot.eventbus.EventBus

class RecentBooksManagerDialog(
    private val recentViewModel: RecentViewModel,
    private val lazySelectModel: MetadataViewModel?,
) : FullScreenDialogFragment() {

    // Binding
    private lateinit var binding: DialogRecentBooksManagerBinding

    // EventBus
    override var eventBus: EventBus? = GlobalBundle.getEventBus()

    // ViewModel
    private val viewModel by lazy { ViewModel() }

    /**
     * The binding must be assigned here, because the click listeners and updateSelectCount read it
     * later.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogRecentBooksManagerBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Select mode is opened and the count observed before the initial book is checked, so a
        // count change from that check can reach the label.
        observeSelectCount()
        selectInitialBook()
        initClickListeners()
        applyDialogNavigationBar(view, R.color.background_color_02)
    }

    private fun observeSelectCount() {
        recentViewModel.openSelectMode()
        // Each emitted count goes through updateSelectCount, which also recomputes the select-all
        // state.
        recentViewModel.selectCount.observe(this) {
            viewModel.updateSelectCount(it)
        }
    }

    private fun selectInitialBook() {
        // When lazySelectModel is null, the dialog opens with nothing pre-checked; otherwise the
        // checked flag is set before the item is passed to updateSelect.
        lazySelectModel?.let {
            it.checked.set(true)
            recentViewModel.updateSelect(it)
        }
    }

    /**
     * A cancel from back or an outside touch does not pass through closeDialog, so select mode is
     * closed here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        recentViewModel.closeSelectMode()
    }

    private fun initClickListeners() {
        dialog?.window?.dispatchTouchEvent(requireActivity(), binding.flDispatchEvent)
        binding.tvSelectAll.click { onSelectAllClick(it) }
        binding.tvCancel.click { onCancelClick(it) }
        binding.ivDelete.click { onDeleteIconClick(it) }
        binding.tvDelete.click { onDeleteTextClick(it) }
    }

    /**
     * This toggles from the local allSelected flag, not from the count. The flag starts true and
     * is overwritten by each count update; with it true, a click sets it false and deselects every
     * entry in readingBooks.
     */
    private fun onSelectAllClick(v: View) {
        val selectAll = !viewModel.allSelected.get()
        viewModel.allSelected.set(selectAll)
        recentViewModel.updateSelectAll(recentViewModel.readingBooks, selectAll)
    }

    private fun onCancelClick(v: View) {
        closeDialog()
    }

    private fun onDeleteIconClick(v: View) {
        removeSelectedRecords()
    }

    private fun onDeleteTextClick(v: View) {
        removeSelectedRecords()
    }

    /**
     * Both delete controls share this path. The statistics report is issued right after execute is
     * called and does not depend on the callback.
     */
    private fun removeSelectedRecords() {
        RemoveReadingRecordAction(
            requireActivity(),
            recentViewModel.bundle,
            recentViewModel.selectList
        ).execute(Consumer { onDeleteSuccess(it) })
        // This is true only when the first entry of readingBooks is in the selection; an empty
        // readingBooks gives false.
        val selectFirst = recentViewModel.readingBooks.firstOrNull()?.run {
            recentViewModel.selectList.contains(this)
        } ?: false

        OnyxStatisticsEventHandler.recentListRemoveEvent(recentViewModel.selectList.size, selectFirst)
    }

    /**
     * The Boolean result is not checked: the dialog closes and BOOK_DELETE is posted in either
     * case.
     */
    private fun onDeleteSuccess(succ: Boolean) {
        closeDialog()
        recentViewModel.recentEvent.value = RecentEvent(RecentEvent.Event.BOOK_DELETE)
    }

    private fun closeDialog() {
        dismiss()
        recentViewModel.closeSelectMode()
    }

    /**
     * Holds the observable state read by the layout binding. updateSelectCount keeps the count,
     * the label text and the toggle in step.
     */
    inner class ViewModel {
        val allSelected = ObservableBoolean(true)
        val selectAllRes = ObservableInt(R.string.select_all)
        val selectCount = ObservableInt(0)

        fun getSelectCountString() = ResManager.getString(R.string.select_book_count, selectCount.get())

        fun updateSelectCount(count: Int){
            selectCount.set(count)

            // With 5 reading books, a count of 5 gives unselect_all and sets allSelected true,
            // while a count of 3 gives select_all and false. Any count at or above the size counts
            // as all selected.
            val selectAllValue =
                if (count >= recentViewModel.readingBooks.size) R.string.unselect_all else R.string.select_all
            allSelected.set(count >= recentViewModel.readingBooks.size)

            if (selectAllValue != selectAllRes.get()) {
                selectAllRes.set(selectAllValue)
            }
            // The label is set directly on the view, alongside the observable selectCount.
            binding.tvSelectCount.text = getSelectCountString()
        }
    }
}
