/*
 * Shows the book's table-of-contents panel as a bottom sheet with three tabs (contents, notes,
 * bookmarks) whose pages sit in a ViewPager2. Tab clicks move the pager, and pager swipes update
 * the highlighted tab, both through selectMenu. Making the view VISIBLE expands the sheet and asks
 * the view model to load the TOC, and the loaded result comes back through updateTocInfo.
 * Collapsing the sheet or tapping the area above it asks the view model to close the menu.
 * setViewModel has to run before the view is shown, or the load and close requests are skipped.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.theme.widgets.TintTextView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderTocContainerBinding
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo
import com.vallezo.galaxy.booxreader.read.view.adapter.ReaderTocAdapter
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderTocLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    private var viewModel: ReaderBookViewModel? = null

    /**
     * Inflated into this view on first access, which happens in init through setupViewPager.
     */
    private val binding: LayoutReaderTocContainerBinding by lazy {
        LayoutReaderTocContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * BottomSheetBehavior.from throws if layoutBottomSheet's layout params do not carry a
     * BottomSheetBehavior.
     */
    private val behavior: BottomSheetBehavior<ConstraintLayout> by lazy {
        BottomSheetBehavior.from(binding.layoutBottomSheet)
    }
    /**
     * The lambda reads viewModel each time it is called, so the adapter sees a view model set
     * later through setViewModel.
     */
    private val adapter: ReaderTocAdapter = ReaderTocAdapter { viewModel }

    companion object {
        /**
         * Fraction of screen height given to the tap area above the sheet, e.g. a 2000 px screen
         * gives vTop 400 px.
         */
        const val heightRatio = 0.2F
    }

    /**
     * Declaration order is the pager page index (CONTENTS 0, NOTES 1, BOOKMARKS 2), so reordering
     * changes which page each tab opens.
     */
    enum class ReaderTocMenuType {
        CONTENTS,
        NOTES,
        BOOKMARKS,
    }

    init {
        setupViewPager()
        bindListeners()
    }

    private fun getTabView(menuType: ReaderTocMenuType) : TintTextView {
        return when(menuType) {
            ReaderTocMenuType.CONTENTS -> {
                binding.ivContents
            }
            ReaderTocMenuType.NOTES -> {
                binding.ivAnnotation
            }
            ReaderTocMenuType.BOOKMARKS -> {
                binding.ivBookmarks
            }
        }
    }

    private fun hideMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
    }

    private fun bindListeners() {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        hideMenu()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from -1 to 1, so clamping keeps the panel transparent below the
                // collapsed position and fades it in up to fully expanded.
                binding.root.alpha = slideOffset.coerceIn(0F, 1F)
            }
        })

        binding.vTop.click {
            viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
        }

        binding.ivContents.click {
            selectMenu(ReaderTocMenuType.CONTENTS)
            OnyxStatisticsEventHandler.readerPanelTabEvent("catalog")
        }
        binding.ivAnnotation.click {
            selectMenu(ReaderTocMenuType.NOTES)
            OnyxStatisticsEventHandler.readerPanelTabEvent("note")
        }
        binding.ivBookmarks.click {
            selectMenu(ReaderTocMenuType.BOOKMARKS)
            OnyxStatisticsEventHandler.readerPanelTabEvent("bookmark")
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page position indexes entries directly; switchTab is false so the pager is
                // not told to move to the page it is already on.
                selectMenu(ReaderTocMenuType.entries[position], false)
            }
        })
    }

    private fun setupViewPager() {
        // With a limit of 3, all three pages stay created while swiping.
        binding.viewPager.offscreenPageLimit = ReaderTocMenuType.entries.size
        binding.viewPager.adapter = adapter
        selectMenu(ReaderTocMenuType.CONTENTS)
    }

    private fun initBottomSheet() {
        binding.vTop.setLayoutHeight((ResManager.getScreenHeight() * heightRatio).toInt())
        behavior.peekHeight = ResManager.getDimens(R.dimen.dp_200)
        behavior.skipCollapsed = true
        // Forces the sheet fully open each time it is shown; alpha is reset because onSlide may
        // have left it faded from the previous close.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.root.alpha = 1F
    }

    /**
     * Clears selection on every child of tabLayout before marking the chosen tab, so exactly one
     * tab shows as selected if all children are tabs.
     */
    private fun selectMenu(menuType: ReaderTocMenuType, switchTab: Boolean = true) {
        if (switchTab) {
            binding.viewPager.setCurrentItem(ReaderTocMenuType.entries.indexOf(menuType), false)
        }

        binding.tabLayout.children.forEach { it.isSelected = false }
        getTabView(menuType).isSelected = true
    }

    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        viewModel = readerBookViewModel
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only showing triggers setup and loading; if viewModel is still null, loadTocInfo is
        // skipped.
        if (visibility == VISIBLE) {
            initBottomSheet()
            // load toc
            viewModel?.loadTocInfo()
        }
    }

    /**
     * Receives the loaded TOC: sets the book title and hands the data to the pager adapter.
     */
    fun updateTocInfo(tocInfo: ReaderTocInfo) {
        BuiltInFonts.setMultiLanguageText(binding.tvBookName, tocInfo.bookTitle)
        adapter.submitTocInfo(tocInfo)
    }
}
