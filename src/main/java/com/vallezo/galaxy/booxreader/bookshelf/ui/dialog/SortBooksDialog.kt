/*
 * Shows a sheet of book sort options and applies the chosen one to the activity-scoped
 * BookshelfViewModel. An inner ViewModel is bound to the layout and takes the current sort type
 * from the shelf config, so the sheet can show it. Each option dismisses the sheet and then calls
 * toggleBookSortType. The event bus property is backed by a field that starts from GlobalBundle's
 * bus.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogSortBooksBinding
import org.greenrobot.eventbus.EventBus

class SortBooksDialog : BaseDialogFragment() {

    private lateinit var binding: DialogSortBooksBinding

    /**
     * This is scoped to the activity, so the sort change reaches the same BookshelfViewModel the
     * shelf screen uses.
     */
    private val bookshelfViewModel: BookshelfViewModel by activityViewModels()

    /**
     * This is created lazily on its first access in setContentView. Its init block reads
     * bookshelfViewModel, so it needs the fragment attached to its activity.
     */
    private val sortViewModel by lazy { ViewModel() }

    private var bus: EventBus? = GlobalBundle.getEventBus()

    /**
     * Reads and writes go to the private bus field, so a value set from outside replaces the
     * GlobalBundle bus for this dialog.
     */
    override var eventBus: EventBus?
        get() = bus
        set(value) {
            bus = value
        }

    private fun initListeners() {
        binding.vPlaceholder.click {
            dismiss()
        }
        binding.dragLayout.setDismissCallback {
            dismiss()
        }

        binding.layoutSortCreate.click {
            dismiss()
            toggleSortType(BookSortType.Create)
        }

        binding.layoutSortName.click {
            dismiss()
            toggleSortType(BookSortType.Name)
        }

        binding.layoutSortAuthor.click {
            dismiss()
            toggleSortType(BookSortType.Author)
        }
    }

    private fun toggleSortType(type: BookSortType) {
        bookshelfViewModel
            .toggleBookSortType(type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()

        applyDialogNavigationBar(view)
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogSortBooksBinding.inflate(inflater, container, false)
        binding.setViewModel(sortViewModel)
        return binding.root
    }

    inner class ViewModel {

        /**
         * This is set once when the object is built. Later calls to toggleBookSortType do not
         * update it.
         */
        val sortType = ObservableField<BookSortType>()

        init {
            sortType.set(
                bookshelfViewModel
                    .config.sortType
            )
        }
    }
}
