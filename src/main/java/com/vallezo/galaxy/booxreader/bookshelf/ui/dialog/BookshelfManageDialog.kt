/*
 * Shows a menu for one bookshelf library. It binds a small observable view model to the layout and
 * routes each menu row through the activity-scoped BookshelfViewModel. Most rows dismiss the
 * dialog and forward a request. The edit and delete rows instead run an action on the library set
 * through setLibraryViewModel, and they return early if no library is set. Display-type labels
 * come from a new BookshelfConfig the first time the view model is used.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.activityViewModels
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteLibraryViewModelAction
import com.vallezo.galaxy.booxreader.bookshelf.action.EditLibraryAction
import com.vallezo.galaxy.booxreader.bookshelf.data.BookshelfConfig
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.BookshelfEvent
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.DialogBookshelfManagerBinding
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BookshelfManageDialog : BaseDialogFragment() {

    /**
     * Holds the state the layout binds to. The display-type name and icon are resource ids
     * captured once at construction and are not refreshed if the display type later changes.
     */
    class ViewModel(displayType: BookDisplayType) {
        val libraryViewModel: ObservableField<LibraryViewModel> = ObservableField()

        val bookViewTypeName: ObservableInt = ObservableInt(displayType.displayNameId)

        val bookViewTypeIcon: ObservableInt = ObservableInt(displayType.iconResId)

        // Recomputed whenever libraryViewModel changes; the default library is not editable
        val canEditLibrary: ObservableField<Boolean?> =
            object : ObservableField<Boolean?>(libraryViewModel) {
                // Returns null rather than false when no LibraryViewModel or no Library is set, so
                // the binding sees an unknown state. A default library yields false and any other
                // library yields true.
                override fun get(): Boolean? {
                    val viewModel: LibraryViewModel = libraryViewModel.get() ?: return null
                    val library: Library = viewModel.library ?: return null
                    return !library.isDefaultLibrary
                }
            }
    }

    private val bookshelfViewModel: BookshelfViewModel by activityViewModels()

    private lateinit var binding: DialogBookshelfManagerBinding

    /**
     * Lazy, so BookshelfConfig is read on first use, which may be setLibraryViewModel called
     * before the view is created.
     */
    private val viewModel: ViewModel by lazy {
        ViewModel(BookshelfConfig().displayType)
    }

    private var editLibraryCallback: ((LibraryViewModel) -> Unit)? = null

    fun setEditLibraryCallback(callback: ((LibraryViewModel) -> Unit)?) {
        editLibraryCallback = callback
    }

    private var deleteLibraryCallback: ((LibraryViewModel) -> Unit)? = null

    fun setDeleteLibraryCallback(callback: ((LibraryViewModel) -> Unit)?) {
        deleteLibraryCallback = callback
    }

    override var eventBus: EventBus? = GlobalBundle.getEventBus()

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogBookshelfManagerBinding.inflate(inflater, container, false)
        // After this binding, later changes to libraryViewModel reach the views through the
        // observable fields, including the derived canEditLibrary.
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()

        applyDialogNavigationBar(view)
    }

    /**
     * Safe to call before the view exists, because the lazy view model does not depend on the
     * binding.
     */
    fun setLibraryViewModel(libraryViewModel: LibraryViewModel?) {
        viewModel.libraryViewModel.set(libraryViewModel)
    }

    /**
     * Reports the library captured when deletion started; the action's result value is not used.
     */
    private fun invokeDeleteLibraryCallback(store: LibraryViewModel, result: LibraryViewModel) {
        deleteLibraryCallback?.invoke(store)
    }

    private fun editLibrary() {
        val library: LibraryViewModel = viewModel.libraryViewModel.get() ?: return
        val args: EditLibraryAction = EditLibraryAction(
            requireContext(),
            bookshelfViewModel.bundle, library.library
        )
        // The consumer captures the library at click time, so a later setLibraryViewModel does not
        // change which entry the callback receives.
        args.execute(Consumer { result: Boolean -> onEditLibraryResult(library, result) })
    }

    /**
     * A false result does nothing. On success the shelf is refreshed first, then the caller's
     * callback runs, then the toast is shown.
     */
    private fun onEditLibraryResult(library: LibraryViewModel, result: Boolean) {
        if (result) {
            bookshelfViewModel.notifyDataSetChanged()
            editLibraryCallback?.invoke(library)
            ToastUtils.show(R.string.edit_library_success)
        }
    }

    private fun deleteLibrary() {
        val library: LibraryViewModel = viewModel.libraryViewModel.get() ?: return
        val args: DeleteLibraryViewModelAction = DeleteLibraryViewModelAction(
            requireActivity(), bookshelfViewModel.bundle, library
        )
        args.execute(
            Consumer { result: LibraryViewModel -> invokeDeleteLibraryCallback(library, result) })
    }

    /**
     * The edit and delete rows leave the dialog open while their action runs; every other row
     * dismisses it first.
     */
    private fun initListeners() {
        binding.vPlaceholder.click { onCloseClick(it) }
        binding.dragLayout.setDismissCallback { dismiss() }
        binding.layoutChangeBookViewType.click { onToggleDisplayTypeClick(it) }
        binding.layoutManageBook.click { onManageBooksClick(it) }
        binding.layoutSortBook.click { onSortBooksClick(it) }
        binding.layoutEditLibrary.click { onEditLibraryClick(it) }
        binding.layoutDeleteLibrary.click { onDeleteLibraryClick(it) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onToggleDisplayTypeClick(v: View) {
        dismiss()
        bookshelfViewModel.toggleBookDisplayType()
    }

    private fun onManageBooksClick(v: View) {
        dismiss()
        bookshelfViewModel.toggleBookshelfEvent(BookshelfEvent.MANAGER_BOOKS)
        OnyxStatisticsEventHandler.shelfSelectedModeEvent("menu_btn")
    }

    private fun onSortBooksClick(v: View) {
        dismiss()
        bookshelfViewModel.toggleBookshelfEvent(BookshelfEvent.SORT_BOOKS)
    }

    private fun onEditLibraryClick(v: View) {
        editLibrary()
    }

    private fun onDeleteLibraryClick(v: View) {
        deleteLibrary()
    }
}
