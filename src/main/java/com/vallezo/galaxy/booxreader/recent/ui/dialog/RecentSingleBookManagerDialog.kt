/*
 * A small dialog for one recent book that shows its name and offers two actions: opening the
 * book's detail or removing its reading record. Results go back to the caller by assigning a
 * RecentEvent to the shared RecentViewModel's recentEvent rather than through callbacks. Dragging
 * the layout away or tapping the placeholder only dismisses the dialog.
 */
package com.vallezo.galaxy.booxreader.recent.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogRecentSingleBookManagerBinding
import com.vallezo.galaxy.booxreader.recent.action.RemoveReadingRecordAction
import com.vallezo.galaxy.booxreader.recent.event.RecentEvent
import com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class RecentSingleBookManagerDialog(
    private val recentViewModel: RecentViewModel,
    private val metadata: MetadataViewModel,
) : BaseDialogFragment() {

    private lateinit var binding: DialogRecentSingleBookManagerBinding
    override var eventBus: EventBus? = GlobalBundle.getEventBus()

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogRecentSingleBookManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        initListeners()
        applyDialogNavigationBar(view)
    }

    private fun bindTitle() {
        binding.tvTitle.text = metadata.name
    }

    private fun initListeners() {
        binding.layoutToBookDetail.click { onDetailClick(it) }
        binding.layoutRemove.click { onRemoveClick(it) }
        // The drag layout's dismiss callback closes the dialog without posting any event.
        binding.dragLayout.setDismissCallback {
            dismiss()
        }
        binding.vPlaceholder.click { onPlaceholderClick(it) }
    }

    /**
     * The dialog is dismissed first, then a BOOK_DETAIL event carrying this book's metadata is
     * posted.
     */
    private fun onDetailClick(v: View) {
        dismiss()
        recentViewModel.recentEvent.value =
            RecentEvent(RecentEvent.Event.BOOK_DETAIL, metadata)
    }

    private fun onRemoveClick(v: View) {
        removeRecord()
    }

    /**
     * This uses the same removal action as the multi-select dialog with a one-element list. The
     * delete report is sent right after execute is called, independent of the callback.
     */
    private fun removeRecord() {
        RemoveReadingRecordAction(
            requireActivity(),
            recentViewModel.bundle,
            listOf(metadata)
        ).execute(Consumer { onDeleteSuccess(it) })

        recentViewModel.reportItemMoreDeleteEvent(metadata)
    }

    /**
     * The result flag is ignored: the dialog dismisses and posts BOOK_DELETE without metadata
     * either way.
     */
    private fun onDeleteSuccess(success: Boolean) {
        dismiss()
        recentViewModel.recentEvent.value = RecentEvent(RecentEvent.Event.BOOK_DELETE)
    }

    /**
     * Tapping the placeholder view only dismisses; no event is posted.
     */
    private fun onPlaceholderClick(v: View) {
        dismiss()
    }
}
