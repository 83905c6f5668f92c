/*
 * A bottom dialog for putting a fixed set of selected books into libraries or taking them out, and
 * for creating new libraries. When the view is created, the dialog loads every library model and
 * marks each one that already holds all the selected books. It moves those to the front, hands the
 * list to the adapter and grows the list toward a screen-based cap. A row button toggle runs the
 * add or delete action and flips the row's flag only on success. The inner ViewModel's lists and
 * the constructor's selectedMetadata are the state these steps share.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.joinString2
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.ReaderQueryArgs
import com.vallezo.android.sdk.reader.db.extenstion.titleOrName
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.AddBooksToLibraryAction
import com.vallezo.galaxy.booxreader.bookshelf.action.AddLibraryAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteBooksFromLibraryAction
import com.vallezo.galaxy.booxreader.bookshelf.action.LoadLibraryManagerModelAction
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryManagerModel
import com.vallezo.galaxy.booxreader.bookshelf.event.LibraryChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.LinearLibraryAdapter
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.extension.addOnChildClick
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogLibraryManagerBinding
import org.greenrobot.eventbus.EventBus

/**
 * 藏书管理弹窗
 */
class LibraryManagerDialog : BaseDialogFragment {

    private lateinit var binding: DialogLibraryManagerBinding

    private val bookshelfViewModelLazy: BookshelfViewModel by activityViewModels()
    /**
     * Filled only by the list constructor; the no-argument constructor leaves it empty. The title,
     * the selection check and both membership actions all read it.
     */
    private val selectedMetadata: MutableList<Metadata> = mutableListOf()

    /**
     * Lazy because ViewModel is an inner class needing this instance; reached through the
     * viewModel getter at the bottom.
     */
    private val viewModelLazy = lazy { ViewModel() }
    private val adapterLazy = lazy {
        LinearLibraryAdapter().apply {
            // Routes the row's add/remove button to onAddOrRemoveClick with that row's model and
            // position.
            addOnChildClick(R.id.tvAddOrRemove) { view, it, position ->
                onAddOrRemoveClick(view, it, position)
            }
        }
    }

    /**
     * Starts as the global bus; the eventBus override below reads and replaces this field.
     */
    private var dialogEventBus: EventBus? = GlobalBundle.getEventBus()

    constructor() : super()

    constructor(selectList: List<Metadata>) {
        selectedMetadata.addAll(selectList)
    }

    /**
     * Order matters: binding must already exist from setContentView, and setupViews attaches the
     * adapter and view model before loadLibraries delivers results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadLibraries()
        bindListeners()
        applyDialogNavigationBar(view)
    }

    private fun bindListeners() {
        binding.vPlaceholder.click {
            onCloseClick(it)
        }
        binding.dragLayout.setDismissCallback {
            dismiss()
        }
        binding.layoutCreateNewLibrary.click {
            onCreateLibraryClick(it)
        }
    }

    private fun setupViews() {
        // Leaves selection mode on the activity-scoped bookshelf view model as soon as the dialog
        // opens.
        bookshelfViewModelLazy.closeSelectMode()
        binding.viewModel = viewModel
        binding.recyclerLibrarys.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerLibrarys.adapter = adapter
        binding.tvSelectBooks.text = selectedBooksTitle
        binding.dragLayout.excludeView = binding.recyclerLibrarys
    }

    private val selectedBooksTitle: String
        get() {
            // With no selected books only the count string is shown. Otherwise the first
            // show_book_name_max_count titles are joined and quoted in front of it. With a cap of
            // 2 and three books, two titles appear before the count for three.
            var title = ResManager.getStringSafely(R.string.format_books_count, selectedMetadata.size)
            if (selectedMetadata.isEmpty()) {
                return title
            }
            val showBooksCount = ResManager.getInteger(R.integer.show_book_name_max_count)
            val bookTitle = selectedMetadata.safelySubList(0, showBooksCount).joinString2 { it.titleOrName }
            title = ResManager.getStringSafely(R.string.quotation_mark_format, bookTitle) + ' ' + title
            return title
        }

    private fun loadLibraries() {
        val model = LoadLibraryManagerModelAction(documentBundle, ReaderQueryArgs())
        model.execute {
            onLibrariesLoaded(it)
        }
    }

    private fun onLibrariesLoaded(list: MutableList<LibraryManagerModel>) {
        // Marking and sorting happen before the list is stored, so the adapter receives selected
        // libraries first.
        updateLibrarySelection(list)
        viewModel.libraryList.safeAddAll(list)
        // Drives the bound count, which starts at 1 until this first load replaces it.
        viewModel.libraryCount.set(list.size)
        adapter.submitList(viewModel.libraryList)
        adjustListHeight(list.size)
    }

    private fun createLibrary() {
        // Hides the container while the create flow runs; onAddLibraryFinished, passed as the
        // second callback, shows it again.
        viewModel.showContainer.set(false)
        AddLibraryAction(requireActivity(), documentBundle).build()
            .subscribeWithDefault({ onLibraryAdded(it) }) { onAddLibraryFinished() }
    }

    private fun onAddLibraryFinished() {
        viewModel.showContainer.set(true)
    }

    private fun onLibraryAdded(library: Library) {
        // A new library joins at the end, unselected, since the selected books are not added to it
        // here.
        viewModel.libraryList.add(LibraryManagerModel(library))
        viewModel.libraryCount.set(viewModel.libraryList.size)
        adapter.submitList(viewModel.libraryList)
        adjustListHeight(viewModel.libraryList.size)
    }

    private fun onCreateLibraryClick(view: View) {
        createLibrary()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun onAddOrRemoveClick(view: View, library: LibraryManagerModel, position: Int) {
        // The row's current flag picks the action: a selected library has the books removed, any
        // other has them added.
        if (library.selected.get()) {
            removeFromLibrary(view, library, position)
        } else {
            addToLibrary(view, library, position)
        }
    }

    private fun removeFromLibrary(view: View, model: LibraryManagerModel, position: Int) {
        // Disabled until doFinally runs, so repeated taps cannot start a second action on this row
        // while one is running.
        view.isEnabled = false
        DeleteBooksFromLibraryAction(documentBundle, mutableListOf(model.library), selectedMetadata).build()
            .doOnNext {
                showLibraryChangedToast(R.string.remove_from_library, model)
                // The flag flips only in doOnNext; on error the row keeps its old state and a
                // failure toast is shown.
                model.selected.set(false)
            }
            .doOnError {
                showOperationFailed()
            }
            .doFinally {
                enableViewAfterRemove(view)
            }
            .subscribe()
    }

    private fun enableViewAfterRemove(view: View) {
        view.isEnabled = true
    }

    private fun showOperationFailed() {
        ToastUtils.show(com.vallezo.android.sdk.base.R.string.operation_fail)
    }

    private fun addToLibrary(view: View, model: LibraryManagerModel, position: Int) {
        view.isEnabled = false
        AddBooksToLibraryAction(documentBundle, listOf(model.library), selectedMetadata).build()
            .doOnNext {
                showLibraryChangedToast(R.string.add_to_library, model)
                model.selected.set(true)
            }
            .doOnError {
                showOperationFailed()
            }
            .doFinally {
                enableViewAfterAdd(view)
            }
            .subscribe()
    }

    private fun showLibraryChangedToast(formatId: Int, it: LibraryManagerModel) {
        // Posts LibraryChangedEvent on the document bundle before the toast, which formats the
        // given string with the library name.
        documentBundle.postEvent(LibraryChangedEvent())
        ToastUtils.show(ResManager.getStringSafely(formatId, it.library.name))
    }

    private fun enableViewAfterAdd(view: View) {
        view.isEnabled = true
    }

    private fun updateLibrarySelection(list: MutableList<LibraryManagerModel>) {
        viewModel.documentIdList.clear()
        viewModel.documentIdList.addAll(selectedMetadata.map { it.idString })
        list.forEach { updateSelected(it) }
        // Selected libraries first
        list.sortWith { o1, o2 ->
            when {
                o1.selected.get() -> -1
                o2.selected.get() -> 1
                else -> 0
            }
        }
    }

    private fun updateSelected(it: LibraryManagerModel) {
        // A library counts as selected only if it holds every selected id. Ids {a,b,c} against
        // selection {a,b} match; {a} does not. An empty selection matches every library.
        if (it.documentIdList.containsAll(viewModel.documentIdList)) {
            it.selected.set(true)
        }
    }

    private fun adjustListHeight(size: Int) {
        if (size <= 0) {
            return
        }
        // Example: screen 2000 px with ratio 0.8 gives a cap of 1600. With a drag layout of 900
        // and a list of 300, the rest is 600. Twelve items at 100 px expect 1200, so the height is
        // min(1600−600, 1200) = 1000, and since 1000 exceeds 300 it is applied.
        val maxListHeight = (ResManager.getScreenHeight(context) * ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio_2)).toInt()
        val measuredHeight = binding.recyclerLibrarys.measuredHeight
        val expectedHeight = ResManager.getDimensionPixelSize(R.dimen.item_library_height) * size
        // Nothing to do if the list already fits every item.
        if (measuredHeight >= expectedHeight) {
            return
        }
        val otherHeight = binding.dragLayout.measuredHeight - measuredHeight
        val height = (maxListHeight - otherHeight).coerceAtMost(expectedHeight)
        // Only grows the list, never shrinks it.
        if (height > measuredHeight) {
            binding.recyclerLibrarys.setLayoutHeight(height)
        }
    }

    override var eventBus: EventBus?
        get() = dialogEventBus
        set(value) {
            dialogEventBus = value
        }

    /**
     * Creates the lateinit binding; every other method touching binding relies on this having run
     * first.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogLibraryManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    inner class ViewModel {
        val libraryList: MutableList<LibraryManagerModel> = mutableListOf<LibraryManagerModel>()
        val libraryCount: ObservableInt = ObservableInt(1)
        val showContainer: ObservableBoolean = ObservableBoolean(true)
        /**
         * Id strings of the selected books, rebuilt on each load and compared against each
         * library's own id list.
         */
        val documentIdList: MutableList<String> = mutableListOf<String>()
    }

    /**
     * The bundle from the shared activity view model; all actions and LibraryChangedEvent go
     * through it.
     */
    private val documentBundle get() = bookshelfViewModelLazy.bundle
    private val viewModel get() = viewModelLazy.value
    private val adapter get() = adapterLazy.value
}
