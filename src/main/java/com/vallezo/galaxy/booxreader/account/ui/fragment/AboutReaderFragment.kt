/*
 * Shows the reader's about screen: an app version line, a list of about items and a tappable
 * registration footer. When the view is created, the fragment binds the version text and the list,
 * submits the filtered items and then attaches the click handlers. Tapping an item runs that
 * item's own onClick on the hosting activity and then logs a statistics event for it.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.startActivitySafely
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AboutReaderItem
import com.vallezo.galaxy.booxreader.account.ui.adapter.AboutReaderAdapter
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.FragmentAboutReaderBinding
import com.vallezo.galaxy.booxreader.read.data.SettingsConfigConst

class AboutReaderFragment : BaseFragment() {

    override val fitStatusBar = true

    val adapter: AboutReaderAdapter by lazy {
        AboutReaderAdapter()
    }

    /**
     * The binding is created lazily from layoutInflater, so setContentView and every later access
     * return the same root and child views.
     */
    val binding: FragmentAboutReaderBinding by lazy {
        FragmentAboutReaderBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadItems()
        initListeners()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View = binding.root

    fun loadItems() {
        // Only the values whose isEnabled() returns true are listed, and they keep their enum
        // declaration order.
        val aboutReaderItems = AboutReaderItem.values().filter { it.isEnabled() }
        adapter.submitList(aboutReaderItems)
    }

    fun initListeners() {
        binding.ivBack.click(::onBackClick)
        // The position arguments are ignored because the item itself carries the action to run.
        adapter.setOnItemClick { _, item, _ ->
            item.onClick(requireActivity())
            OnyxStatisticsEventHandler.mineAboutEvent(item)
        }
    }

    private fun onBackClick(view: View) {
        // The back button pops this destination from the navigation back stack.
        findNavController().navigateUp()
    }

    fun initViews() {
        // The installed app's version name is passed as the format argument of the
        // about_reader_version string.
        binding.tvVersion.text =
            ResManager.getStringSafely(R.string.about_reader_version, PackageUtils.getAppVersionName(requireContext()))
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.layoutIcpContainer.root.click(::onIcpClick)
    }

    // Opens the ICP registration website in a browser
    private fun onIcpClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(SettingsConfigConst.SETTINGS_MORE_ICP_WEBSITE)
        requireActivity().startActivitySafely(intent)
    }
}
