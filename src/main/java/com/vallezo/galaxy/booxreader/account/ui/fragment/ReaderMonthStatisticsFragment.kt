/*
 * Shows the reader's reading time as a vertical list of month calendars. When the view is created,
 * the fragment wires the RecyclerView to the adapter, hooks up the back button, starts observing
 * the view model's month data and then asks the view model to load it. Each list the view model
 * emits goes to the adapter, and the list jumps to its last month.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.account.ui.adapter.ReaderMonthStatisticsCalendarListAdapter
import com.vallezo.galaxy.booxreader.account.viewmodel.ReaderMonthStatisticsViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.MonthStatisticsModel
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderMonthStatisticsBinding

class ReaderMonthStatisticsFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true

    /**
     * Inflated on first use and returned from setContentView, so the same binding serves every
     * access for the fragment's lifetime.
     */
    private val binding by lazy {
        FragmentReaderMonthStatisticsBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        getViewModel<ReaderMonthStatisticsViewModel>()
    }

    private val calendarListAdapter by lazy {
        ReaderMonthStatisticsCalendarListAdapter()
    }

    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupBackButton()
        observeViewModel()
        loadStatistics()
    }

    /**
     * The target position is the last index, so a list of 12 months scrolls to position 11.
     */
    private fun showStatistics(dataList: List<MonthStatisticsModel>) {
        calendarListAdapter.submitList(dataList)

        // 滚动到最后一个月份
        binding.calendarMonthList.scrollToPosition(dataList.size - 1)
    }

    private fun loadStatistics() {
        viewModel.loadReadTimeStatistics()
    }

    private fun setupBackButton() {
        binding.ivBack.click {
            findNavController().navigateUp()
        }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Makes the fragment the binding's lifecycle owner, so bound expressions follow the
        // fragment's lifecycle.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.calendarMonthList.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = calendarListAdapter
        }
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle, so updates stop reaching the binding once the view is
        // destroyed.
        viewModel.yearMonthReadTimeData.observe(viewLifecycleOwner) {
            showStatistics(it)
        }
    }
}
