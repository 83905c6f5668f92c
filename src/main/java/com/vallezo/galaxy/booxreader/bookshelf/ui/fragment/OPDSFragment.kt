/*
 * Shows a screen of OPDS feeds in two lists, recommended and user-added, and lets the user open,
 * add or delete them. When the view is created, the recyclers get their adapters, the view model's
 * stream delivers both lists as one pair, and updateLists fills the adapters and sizes the
 * recommended list. Adding and deleting change the custom adapter directly, and both paths keep
 * the top add button, the empty placeholder and the custom recycler in step with whether that list
 * is empty. Load subscriptions are held in one composite that is cleared when the view is
 * destroyed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.action.DeleteOPDSFeedAction
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.CustomOPDSAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.RecommendOPDSAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.AddOPDSDirectoryDialog
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.OPDSViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.addOnChildClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.FragmentOpdsBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OPDSFragment : BaseFragment() {

    override val fitStatusBar = true
    /**
     * Being lazy, the binding is inflated once per fragment instance, so a recreated view gets
     * back the same binding and root.
     */
    private val binding: FragmentOpdsBinding by lazy { FragmentOpdsBinding.inflate(layoutInflater) }
    val navController: NavController by lazy { findNavController() }
    private val viewModel: OPDSViewModel by viewModels()
    /**
     * Cleared rather than disposed in onDestroyView, which keeps it usable when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()
    private val recommendAdapter = RecommendOPDSAdapter()
    private val customAdapter = CustomOPDSAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLifecycle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the load stream so no further emissions update the adapters after the view is
        // gone.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclers()
        loadItems()
        initClickListeners()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Each emission replaces both lists at once; the disposable is kept so onDestroyView can
     * cancel it.
     */
    private fun loadItems() {
        val disposable = viewModel.loadData(requireActivity())
            .doOnNext {
                updateLists(it)
            }
            .subscribeWithDefault()
        disposables.add(disposable)
    }

    private fun updateLists(pair: Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>) {
        val (recommendList, customList) = pair

        // Mark the last recommended item
        recommendList.lastOrNull()?.apply {
            // lastItem may be null, in which case nothing is marked; an empty list marks nothing
            // either.
            lastItem?.set(true)
        }

        recommendAdapter.submitList(recommendList)
        customAdapter.submitList(customList)

        // The height is only fixed with two or more items, capped by the resource maximum: if that
        // maximum were 5, eight items give five item heights and three items give three. A single
        // item leaves the layout height as it is.
        if (recommendList.size > 1) {
            val size = recommendList.size.coerceAtMost(ResManager.getInteger(R.integer.opds_recommend_max_size))
            binding.recommendRecycler.setLayoutHeight((ResManager.getDimension(R.dimen.opds_recommend_item_height) * size).toInt())
        }

        // Empty custom list hides the top add button and recycler and shows the placeholder;
        // otherwise the reverse.
        if (customList.isEmpty()) {
            binding.layoutAddOPDS1.gone()
            binding.layoutCustomEmpty.visible()
            binding.customRecycler.gone()
        } else {
            binding.layoutAddOPDS1.visible()
            binding.layoutCustomEmpty.gone()
            binding.customRecycler.visible()
        }
    }

    private fun initClickListeners() {
        binding.ivBack.click(::onBackClick)
        binding.layoutAddOPDS1.click(::onAddOpdsClick)
        binding.layoutAddOPDS2.click(::onAddOpdsFooterClick)

        // Both lists open the same directory screen; only custom items also have a delete button.
        recommendAdapter.setOnItemClick { _, data, _ ->
            navigateToDirectory(data)
        }
        customAdapter.setOnItemClick { _, data, _ ->
            navigateToDirectory(data)
        }
        customAdapter.addOnChildClick(R.id.ivDelete) { _, data, position ->
            showDeleteOPDSDialog(data, position)
        }
    }

    private fun navigateToDirectory(data: OPDSItemViewModel) {
        // The feed travels to the directory screen as a JSON argument; if serialising yields null,
        // the click does nothing.
        val json = JSONUtils.toJson(data.feed) ?: return
        navController.navigate(OPDSFragmentDirections.actionFragmentOpdsToDirectory(json))
    }

    private fun showAddOPDSDialog() {
        val dialog = AddOPDSDirectoryDialog()
        // A null feed changes nothing; a non-null one is appended to the adapter without reloading
        // from the view model, and the empty state is switched off.
        dialog.callback = { feed: Feed? ->
            feed?.let {
                customAdapter.add(OPDSItemViewModel(it))
                binding.layoutAddOPDS1.visible()
                binding.layoutCustomEmpty.gone()
                binding.customRecycler.visible()
            }
        }
        // showNow commits the dialog transaction immediately instead of queuing it.
        dialog.showNow(childFragmentManager)
    }

    private fun showDeleteOPDSDialog(item: OPDSItemViewModel, pos: Int) {
        CommonDialog.Builder(requireContext())
            .setWarning(true)
            .setTitle(R.string.delete)
            .setContent(ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.confirm_delete_opds, item.feed.title))
            .setCancelText(R.string.cancel)
            .setConfirmText(R.string.confirm)
            .setConfirmCallback { _, _ ->
                deleteOPDSItem(item, pos)
            }
            .create()
            .show()
    }

    private fun deleteOPDSItem(item: OPDSItemViewModel, pos: Int) {
        // Removes by the position captured when the delete button was clicked, before the feed
        // itself is deleted.
        customAdapter.removeAt(pos)
        // Only the transition to empty needs handling, since a non-empty list already has these
        // views shown.
        if (customAdapter.items.isEmpty()) {
            binding.layoutAddOPDS1.gone()
            binding.layoutCustomEmpty.visible()
            binding.customRecycler.gone()
        }
        // The stored feed is deleted after the list is updated; the action's outcome is not
        // observed here.
        DeleteOPDSFeedAction(item.feed).execute()
    }

    private fun onBackClick(view: View) {
        navController.navigateUp()
    }

    private fun onAddOpdsClick(view: View) {
        showAddOPDSDialog()
    }

    private fun onAddOpdsFooterClick(view: View) {
        showAddOPDSDialog()
    }

    private fun initLifecycle() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onDestroy(owner: LifecycleOwner) {}
        })
    }

    /**
     * Each list scrolls vertically with its own layout manager and its own adapter instance.
     */
    private fun initRecyclers() {
        binding.recommendRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recommendRecycler.adapter = recommendAdapter

        binding.customRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.customRecycler.adapter = customAdapter
    }
}
