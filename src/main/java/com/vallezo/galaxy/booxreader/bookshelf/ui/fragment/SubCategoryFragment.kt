/*
 * Shows one category's books in a RecyclerView whose layout follows the display type in
 * displayTypeEvent. The host sets the view model, event and click callbacks, and onCreate then
 * registers observers, binds views, submits the list and calls the empty onViewsReady hook, in
 * that order. A display-type change updates both the adapter and the layout manager. On a
 * configuration change in grid mode, a shared Runnable is posted so the grid is rebuilt once the
 * change settles.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.CustomDividerItemDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.CategoryAdapter
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.setAdaptiveGridLayoutManager
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.databinding.FragmentSubCategoryBinding

/**
 * 展示列表书籍
 */
class SubCategoryFragment : BaseFragment() {

    /**
     * Must be assigned before onCreate; if it is null, no list is submitted and the count shows 0.
     */
    var categoryViewModel: CategoryViewModel? = null
    var displayTypeEvent: MutableLiveData<BookDisplayType>? = null
    var dataModelItemClick: ((View, MetadataViewModel, Int) -> Unit)? = null
    var dataModelItemLongClick: ((View, MetadataViewModel, Int) -> Unit)? = null
    var moreClickCallback: ((View, MetadataViewModel, Int) -> Unit)? = null

    /**
     * Inflated on first access, which setupViews triggers in onCreate; setContentView returns this
     * same root.
     */
    val binding by lazy {
        FragmentSubCategoryBinding.inflate(layoutInflater)
    }

    /**
     * Built once, with the display type current at first access; the callbacks are read only here,
     * so assigning them after onCreate has no effect.
     */
    val adapter by lazy {
        CategoryAdapter(getDisplayType()).apply {
            setOnItemClick(dataModelItemClick)
            setMoreClickCallback(this@SubCategoryFragment.moreClickCallback)
            setOnItemLongClick(dataModelItemLongClick)
        }
    }

    /**
     * A single shared instance, so removeCallbacks can cancel a post that is still pending.
     */
    val gridLayoutUpdater: Runnable = Runnable {
        updateLayoutManager()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (getDisplayType().isGrid()) {
            view?.apply {
                // Dropping the pending post before reposting means several changes within 300 ms
                // lead to one layout rebuild.
                removeCallbacks(gridLayoutUpdater)
                postDelayed(gridLayoutUpdater, 300)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvents()
        setupViews()
        submitBookList()
        onViewsReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending rebuild so it does not touch the binding after the view is torn down.
        view?.removeCallbacks(gridLayoutUpdater)
    }

    fun submitBookList() {
        // Returns without submitting anything when no view model is set.
        adapter.submitList((categoryViewModel ?: return).bookList)
    }

    fun initEvents() {
        // Observers are bound to the fragment's lifecycle, not the view's.
        displayTypeEvent?.observe(this) {
            adapter.setBookDisplayType(it)
            updateLayoutManager()
        }
        categoryViewModel?.bookCount?.observe(this) {
            updateBookCount()
            // Redraws every row after the count text is refreshed.
            adapter.notifyDataSetChanged()
        }
    }

    fun onViewsReady() {}

    fun setupViews() {
        binding.viewModel = categoryViewModel
        binding.recyclerBooks.adapter = adapter
        updateBookCount()
        updateLayoutManager()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return binding.root
    }

    fun updateLayoutManager() {
        binding.recyclerBooks.setAdaptiveGridLayoutManager(getDisplayType())
        with(CustomDividerItemDecoration) { binding.recyclerBooks.addCustomDivider(
            2,
            ResManager.getDimens(R.dimen.dp_0_5)
        ) { ThemeUtils.getColorById(R.color.reader_divider_color_08) } }
    }

    fun updateBookCount() {
        // A bookList of 12 is formatted as 12; a missing view model or list gives 0.
        binding.tvBookCount.text =
            ResManager.getStringSafely(R.string.format_books_count, categoryViewModel?.bookList?.size ?: 0)
    }

    /**
     * Falls back to DEFAULT_TYPE when there is no event or it holds no value yet.
     */
    fun getDisplayType() = displayTypeEvent?.value ?: BookDisplayType.DEFAULT_TYPE

}
