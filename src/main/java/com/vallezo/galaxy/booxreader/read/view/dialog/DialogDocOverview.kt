/*
 * setContentView builds the grid and its click handlers. onViewCreated then observes the view
 * model's overview model and starts loading the page list. showPages runs again for each model
 * that arrives and for each grid toggle, so cell size and selection are always worked out from the
 * current column count. The adapter is created from the constructor's editor bundle the first time
 * it is used.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.databinding.DialogReaderDocOverviewBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewModel
import com.vallezo.galaxy.booxreader.read.view.adapter.DocOverviewPageListAdapter
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

/**
 * 缩略图总览：文档的页面以网格显示，当前页选中，点击一页跳转过去并关闭。
 */
class DialogDocOverview(
    private val viewModel: ReaderBookViewModel,
    private val editorBundle: EditorBundle
) : FullScreenDialogFragment() {

    /**
     * The two column counts the grid button switches between.
     */
    object GridSpanCount {
        const val FEW = 3
        const val MANY = 5

        /**
         * Thumbnails of pages lower than this many pixels are rendered scaled up to it.
         */
        const val OVERVIEW_MIN_HEIGHT = 400
    }

    private lateinit var binding: DialogReaderDocOverviewBinding
    private val adapter by lazy { DocOverviewPageListAdapter(editorBundle) }
    /**
     * This value is held only in this field, so each new dialog starts with FEW columns.
     */
    private var spanCount = GridSpanCount.FEW

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogReaderDocOverviewBinding.inflate(inflater, container, false)
        binding.rvDocOverview.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.rvDocOverview.adapter = adapter
        binding.ivBack.setOnClickListener { dismiss() }
        binding.ivGridType.setOnClickListener { toggleGridType() }
        adapter.setOnItemClickListener { _, _, position -> onPageClick(position) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view's lifecycle. Null models are skipped.
        viewModel.overviewModelLiveData.observe(viewLifecycleOwner) { model ->
            model?.let { showPages(it) }
        }
        // The loaded list comes back through the observer above.
        viewModel.loadPageDataModelList()
    }

    private fun onPageClick(position: Int) {
        val page = adapter.getItem(position) ?: return
        // The page moves the reader through the view model, and then the overview closes.
        page.gotoPage(viewModel)
        dismiss()
    }

    private fun toggleGridType() {
        spanCount = if (spanCount == GridSpanCount.FEW) GridSpanCount.MANY else GridSpanCount.FEW
        // The button shows as selected while the grid uses MANY columns.
        binding.ivGridType.isSelected = spanCount == GridSpanCount.MANY
        (binding.rvDocOverview.layoutManager as GridLayoutManager).spanCount = spanCount
        // The pages are laid out again so the cells are resized for the new column count.
        viewModel.overviewModelLiveData.value?.let { showPages(it) }
    }

    /**
     * Sized once the list is laid out: a cell takes its share of the width, with the screen's
     * proportions.
     */
    private fun showPages(model: ReaderOverviewModel) {
        val recyclerView = binding.rvDocOverview
        // The size is computed after layout, when the list's width is known.
        recyclerView.post {
            // For example, a width of 1000 with padding of 20 on each side and 3 columns gives a
            // cell width of 320.
            val width = (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / spanCount
            val metrics = resources.displayMetrics
            // For example, on a 1080 by 1440 screen a 320-wide cell is 320 × 1440 / 1080 = 426
            // high, using integer division. The coerceAtLeast(1) keeps the divisor from being
            // zero.
            val height = width * metrics.heightPixels / metrics.widthPixels.coerceAtLeast(1)
            // If currentIndex is outside the list, the current page falls back to 0.
            val currentPage = model.list.getOrNull(model.currentIndex)?.pageIndex ?: 0
            adapter.setPageData(Rect(0, 0, width, height), model.list, currentPage)
            // The scroll position is clamped to the list. An empty list scrolls to 0.
            recyclerView.scrollToPosition(model.currentIndex.coerceIn(0, (model.list.size - 1).coerceAtLeast(0)))
        }
    }
}
