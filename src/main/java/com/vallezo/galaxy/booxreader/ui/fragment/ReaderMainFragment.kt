/*
 * Hosts the reader's main screen, made of a tab layout linked to a ViewPager2 whose pages the
 * inner adapter creates from ReaderMainType entries. Tab clicks move the pager, and pager swipes
 * select the matching tab. Both paths hide a guide dot on the tab at defaultTabIndex once that
 * page is reached. The view tree is inflated lazily and built during onCreate, before onCreateView
 * returns it. Main-thread EventBus handlers react to incoming intents, dialog changes and guide
 * changes, and a lifecycle observer pairs AppBundle registration with the fragment's create and
 * destroy.
 */
package com.vallezo.galaxy.booxreader.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.commom.event.DialogChangedEvent
import com.vallezo.android.sdk.extension.selectTab
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.fragment.ReaderMineFragment
import com.vallezo.galaxy.booxreader.bookshelf.ui.fragment.BookshelfFragment
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.ReaderMainType
import com.vallezo.galaxy.booxreader.common.event.IncomingIntentEvent
import com.vallezo.galaxy.booxreader.common.event.ReaderGuideEvent
import com.vallezo.galaxy.booxreader.common.extension.alignCurrentPage
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderMainBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderGuide
import com.vallezo.galaxy.booxreader.recent.ui.fragment.ReaderRecentFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.addReaderMainTabs

class ReaderMainFragment : BaseFragment() {

    /**
     * Inflated on first access; initTabsAndPager in onCreate touches it first, so onCreateView
     * later returns that same already-configured view tree.
     */
    private val bindingLazy: Lazy<FragmentReaderMainBinding> = lazy {
        FragmentReaderMainBinding.inflate(layoutInflater)
    }
    private val binding get() = bindingLazy.value
    /**
     * Guide dot inside the tab at defaultTabIndex; it stays null if that tab or its
     * R.id.vCircleDot view is missing, and every use of it is null-safe.
     */
    var circleDotView: View? = null
    private val defaultTabIndex = 1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBundleObserver()
        initTabsAndPager()
    }

    /**
     * Only ever hides the dot: reaching the default tab clears it, and leaving that tab does not
     * bring it back here; showing it is left to refreshGuideDot.
     */
    private fun updateCircleDot(position: Int) {
        if (position == defaultTabIndex) {
            circleDotView?.gone()
        }
    }

    /**
     * The observer is added during onCreate, so its onCreate callback runs when the fragment
     * dispatches ON_CREATE; onDestroy undoes both registrations in the same pairing.
     */
    private fun registerBundleObserver() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                AppBundle.register(this@ReaderMainFragment)
                AppBundle.docCollectionBundle.register(this@ReaderMainFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                AppBundle.unregister(this@ReaderMainFragment)
                AppBundle.docCollectionBundle.unregister(this@ReaderMainFragment)
            }
        })
    }

    private fun initTabsAndPager() {
        clearRestoreFragment()
        binding.tabLayout.removeAllTabs()
        // The guard skips tabs that are already shown, so a tab selected from onPageSelected does
        // not set the pager a second time.
        binding.tabLayout.addReaderMainTabs {
            if (binding.viewPager.currentItem != it.position) {
                binding.viewPager.setCurrentItem(it.position, false)
                updateCircleDot(it.position)
            }
        }
        circleDotView = binding.tabLayout.getTabAt(defaultTabIndex)?.view?.findViewById<View>(R.id.vCircleDot)
        val types = ReaderMainType.entries
        // Pager state is not restored, so the starting page is always decided by the reading-book
        // check below.
        binding.viewPager.setSaveEnabled(false)
        // A limit equal to the number of pages keeps every page alive instead of recreating pages
        // on swipes.
        binding.viewPager.offscreenPageLimit = types.size
        binding.viewPager.adapter = ViewPagerFragmentAdapter(types)
        // With no book being read, the pager jumps to the default tab without animation. Otherwise
        // it stays on page 0, and the guide dot may be shown.
        if (!AppBundle.docCollectionBundle.hasReadingBook()) {
            binding.viewPager.setCurrentItem(defaultTabIndex, false)
            binding.tabLayout.selectTab(defaultTabIndex)
        } else {
            refreshGuideDot()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab in step with swipes, updates the dot and reports the selected
                // position to statistics.
                binding.tabLayout.selectTab(position)
                updateCircleDot(position)
                OnyxStatisticsEventHandler.appTabEvent(position)
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.viewPager.alignCurrentPage()
    }

    inner class ViewPagerFragmentAdapter(val types: List<ReaderMainType>) : FragmentStateAdapter(this@ReaderMainFragment) {

        override fun getItemCount(): Int {
            return types.size
        }

        override fun createFragment(position: Int): Fragment {
            val type = types[position]
            // The when has no else branch, so every ReaderMainType entry must map to a page here.
            // A fresh fragment is built whenever the adapter asks for a position.
            return when (type) {
                ReaderMainType.Recent -> {
                    ReaderRecentFragment()
                }
                ReaderMainType.Bookshelf -> {
                    BookshelfFragment()
                }
                ReaderMainType.Mine -> {
                    ReaderMineFragment()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.viewPager.alignCurrentPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomingIntentEvent(event: IncomingIntentEvent) {
        // Any incoming intent returns the screen to the default tab, whatever the event carries.
        binding.tabLayout.selectTab(defaultTabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogChangedEvent(event: DialogChangedEvent) {
        // Swiping between pages is blocked while a dialog is shown and allowed again when the
        // event reports it closed.
        binding.viewPager.isUserInputEnabled = !event.show
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderGuideEvent(event: ReaderGuideEvent) {
        // Only the create-library guide affects the dot; events for other guide keys are ignored.
        if (event.guideKey == "guide_create_library") {
            refreshGuideDot()
        }
    }

    private fun refreshGuideDot() {
        // The dot shows only away from the default tab while the create-library guide is still
        // pending. For example, on page 0 with the guide pending it is visible, and on page 1 it
        // is hidden.
        if (binding.viewPager.currentItem != defaultTabIndex && ReaderGuide.needShowGuideCreateLibrary()) {
            circleDotView?.visible()
        } else {
            circleDotView?.gone()
        }
    }

}
