/*
 * Runs the book search screen, where each edit of the query starts a search on the view model or
 * clears it. The view model's searchResult LiveData feeds the list adapter. Tapping a result hides
 * the keyboard and opens the book detail screen. The search-all flag comes from the fragment's
 * search_type argument and is passed with every search. While the fragment exists, it is
 * registered with the view model's bundle so it receives delete events. The companion opens this
 * screen in bookshelf or recent mode, and in night theme it uses a navigation action without the
 * transition animation.
 */
package com.vallezo.galaxy.booxreader.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataResultEvent
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderSearchBinding
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.search.data.SearchResult
import com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel
import com.vallezo.galaxy.booxreader.ui.adapter.ReaderSearchResultListAdapter
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderSearchFragment : BaseFragment() {

    private val viewModel: SearchViewModel by lazy {
        SearchViewModel()
    }

    private val searchResultListAdapter: ReaderSearchResultListAdapter by lazy {
        ReaderSearchResultListAdapter().apply {
            this.setOnItemClick(::handleClickBook)
        }
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private val binding: FragmentReaderSearchBinding by lazy {
        FragmentReaderSearchBinding.inflate(layoutInflater)
    }

    /**
     * Tells the base fragment to fit the layout to the status bar.
     */
    override val fitStatusBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvents()
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onDeleteMetadataResultEvent(event: DeleteMetadataResultEvent) {
        // In bookshelf mode, deleted books are removed from the shown results. In recent mode the
        // event is ignored.
        if (!isSearchAll()) {
            viewModel.deleteMetadataList(event.metadataList)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews()
        initListeners()
    }

    /**
     * The first access to binding inflates the layout here. Setting lifecycleOwner lets the
     * layout's bindings follow the view model's LiveData.
     */
    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    private fun handleClickBook(view: View, itemData: SearchResult, position: Int) {
        KeyboardUtils.hideSoftInput(binding.editText)
        // Navigates with the book's uniqueId together with the edit action id as the second
        // argument.
        val directions = ReaderMainFragmentDirections.actionFragmentMainToBookDetail(itemData.metadata.uniqueId, R.id.action_fragment_main_to_book_edit)
        navController.navigate(directions)
    }

    private fun initEvents() {
        // The work bundle delivers events to this fragment while it exists
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                viewModel.bundle.register(this@ReaderSearchFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.bundle.unregister(this@ReaderSearchFragment)
            }
        })
        // The non-null assertion throws if searchResult ever emits null.
        viewModel.searchResult.observe(this) { submitResults(it!!) }
    }

    private fun submitResults(it: List<SearchResult>) {
        searchResultListAdapter.submitList(it)
    }

    private fun initListeners() {
        with(binding) {
            tvCancel.click { this@ReaderSearchFragment.onCancelClick(it) }
            // The trimmed text decides the outcome: any non-blank word triggers a search, and an
            // empty or blank field clears the results.
            editText.setTextChangeCallback { _, _ ->
                val word = editText.text?.trim().toString()
                if (word.isNotEmpty()) {
                    this@ReaderSearchFragment.viewModel.searchBook(word, isSearchAll())
                } else {
                    this@ReaderSearchFragment.viewModel.clearSearch()
                }
            }
        }
    }

    private fun initViews() {
        KeyboardUtils.showSoftInput(binding.editText)
        // The adapter and layout manager are created lazily on first use here and are kept for the
        // fragment's lifetime.
        binding.searchResultList.layoutManager = layoutManager
        binding.searchResultList.adapter = searchResultListAdapter
    }

    val navController: NavController by lazy { findNavController() }

    /**
     * The argument is read once on first use, so the search mode stays fixed for this fragment
     * instance.
     */
    private val searchAllEnabled: Boolean by lazy { isRecentSearchArgument(this) }

    private fun isSearchAll(): Boolean = searchAllEnabled

    private fun onCancelClick(view: View) {
        KeyboardUtils.hideSoftInput(binding.editText)
        findNavController().navigateUp()
    }

    companion object {
        /**
         * This argument carries one of the two search-type resource strings, and it is compared
         * against the recent type.
         */
        const val SEARCH_TYPE_ARG = "search_type"

        fun openBookshelfSearch(fragment: Fragment) {
            val searchType = ResManager.getStringSafely(R.string.search_type_bookshelf)
            // Returns early after the no-animation navigation, so only one navigation happens.
            if (navigateIfNightTheme(fragment, searchType)) return
            fragment.findNavController().navigate(
                ReaderMainFragmentDirections.actionFragmentMainToSearch(searchType)
            )
        }

        fun openRecentSearch(fragment: Fragment) {
            val searchType = ResManager.getStringSafely(R.string.search_type_recent)
            if (navigateIfNightTheme(fragment, searchType)) return
            // Recent mode uses its own action from the recent screen rather than the main-screen
            // action.
            fragment.findNavController().navigate(
                ReaderMainFragmentDirections.actionFragmentRecentToSearch(searchType)
            )
        }

        // In night theme the search screen is opened without the transition animation
        private fun navigateIfNightTheme(fragment: Fragment, type: String): Boolean {
            if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
                val directions = ReaderMainFragmentDirections.actionFragmentSearchWithoutAnim(type)
                fragment.findNavController().navigate(directions)
                return true
            }
            return false
        }

        private fun isRecentSearchArgument(fragment: Fragment): Boolean {
            val value = fragment.arguments?.getString(SEARCH_TYPE_ARG)
            // A missing argument, or any value other than the recent type, counts as bookshelf
            // mode.
            return value == ResManager.getStringSafely(R.string.search_type_recent)
        }
    }
}
