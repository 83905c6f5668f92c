/*
 * Shows a bottom-sheet menu of actions for one book and reports the user's choice to the
 * BookManagerViewModel passed in through the constructor. Each action closes the sheet and posts
 * the matching BookManagerEvent. Delete first asks for confirmation, and its event is posted only
 * when the user confirms. Tapping the placeholder or dragging the sheet closes it without posting
 * anything.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.event.BookManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel
import com.vallezo.galaxy.booxreader.common.action.ConfirmDialogAction
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogBookManagerBinding

class SingleBookManagerDialog(
    private val viewModel: BookManagerViewModel
) : BaseDialogFragment() {

    private lateinit var binding: DialogBookManagerBinding

    private fun initListeners() {
        // These two ways of closing only dismiss the sheet, so they count as a cancel and send no
        // event.
        binding.vPlaceholder.click {
            dismiss()
        }
        binding.dragLayout.setDismissCallback {
            dismiss()
        }

        binding.layoutEdit.click {
            // The sheet is dismissed before the event is posted, so whatever handles the event
            // runs after the dismiss has been requested.
            dismiss()
            viewModel.postEvent(BookManagerEvent.Event.Edit)
        }

        binding.layoutShare.click {
            dismiss()
            viewModel.postEvent(BookManagerEvent.Event.Share)
        }

        binding.layoutAddToLibrary.click {
            dismiss()
            viewModel.postEvent(BookManagerEvent.Event.AddToLibrary)
        }

        binding.layoutSynchronise.click {
            dismiss()
            viewModel.postEvent(BookManagerEvent.Event.Synchronise)
        }

        binding.layoutDelete.click {
            // Delete does not dismiss here. The sheet stays open behind the confirm dialog until
            // the user answers.
            showDeleteConfirmDialog()
        }
    }

    private fun showDeleteConfirmDialog() {
        ConfirmDialogAction(
            requireActivity(),
            R.string.delete_book_title,
            R.string.delete_book_tips
        ).build()
            .filter {
                // This passes on only true emissions, so a cancelled confirm leaves the sheet open
                // and posts no Delete event.
                it
            }
            .subscribeWithDefault({
                dismiss()

                // The success toast is shown before the Delete event is posted. It does not wait
                // for any result from the handler.
                ToastUtils.show(R.string.delete_book_success)

                viewModel.postEvent(BookManagerEvent.Event.Delete)
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()

        applyDialogNavigationBar(view)
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // binding is assigned here and read by initListeners from onViewCreated, so this must run
        // before onViewCreated.
        binding = DialogBookManagerBinding.inflate(inflater, container, false)
        return binding.root
    }
}
