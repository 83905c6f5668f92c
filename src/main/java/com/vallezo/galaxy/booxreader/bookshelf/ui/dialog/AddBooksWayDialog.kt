/*
 * Dialog listing ways to add books: local scan, device files, cloud storage, Wi-Fi transfer and
 * OPDS. Choosing one dismisses the dialog and passes the matching AddBookWay to the
 * activity-scoped BookshelfViewModel. Tapping the placeholder or dragging the layout closes it
 * without a choice. The binding is created in setContentView, which has to run before
 * onViewCreated wires the listeners.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.bookshelf.event.AddBookWay
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogAddBooksWayBinding

import org.greenrobot.eventbus.EventBus

class AddBooksWayDialog : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so the chosen way lands in the same instance the activity and
     * its other fragments get.
     */
    private val bookshelfViewModel: BookshelfViewModel by activityViewModels()
    private val vm: ViewModel by lazy { ViewModel() }
    private lateinit var binding: DialogAddBooksWayBinding

    override var eventBus: EventBus? = GlobalBundle.getEventBus()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        applyDialogNavigationBar(view)
    }

    /**
     * Reads the lateinit binding and throws UninitializedPropertyAccessException if setContentView
     * has not run yet.
     */
    private fun initListeners() = with(binding) {
        vPlaceholder.click { dismiss() }
        dragLayout.setDismissCallback { dismiss() }

        localScanContainer.click {
            dismiss()
            bookshelfViewModel.toggleAddBookEvent(AddBookWay.AUTO_SCAN)
        }

        deviceFilesContainer.click {
            dismiss()
            bookshelfViewModel.toggleAddBookEvent(AddBookWay.DEVICE_FILES)
        }

        cloudStorageContainer.click {
            dismiss()
            bookshelfViewModel.toggleAddBookEvent(AddBookWay.CLOUD_STORAGE)
        }

        wifiTransferContainer.click {
            dismiss()
            bookshelfViewModel.toggleAddBookEvent(AddBookWay.WIFI_TRANSFER)
        }

        opdsContainer.click {
            dismiss()
            bookshelfViewModel.toggleAddBookEvent(AddBookWay.OPDS)
        }
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogAddBooksWayBinding.inflate(inflater, container, false)
        // The layout's data variable gets this dialog's own inner ViewModel, which is not a
        // lifecycle ViewModel and does not outlive the fragment.
        binding.viewModel = vm
        return binding.root
    }

    inner class ViewModel
}
