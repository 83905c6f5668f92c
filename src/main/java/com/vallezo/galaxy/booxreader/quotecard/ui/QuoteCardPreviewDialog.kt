/*
 * Shows a quote-card preview above two bottom sheets, a main menu and a style menu, driven by a
 * QuoteCardViewModel built from the fragment arguments. setContentView wires up the sheets, click
 * handlers and style lists, and then onViewCreated subscribes to the view model and calls init.
 * While the state is UNINITIALIZED, a loading overlay blocks cancelling and dragging. After that,
 * each state change rebuilds the preview view and measures it on the next pre-draw, and
 * updatePreviewLayout then sizes the scroll view to fit above whichever sheet sits higher. Back
 * presses and taps on the root follow one rule: close the style menu first, then dismiss.
 */
package com.vallezo.galaxy.booxreader.quotecard.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setStatusBarTransparent
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.ColumnSpacingItemDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogQuoteCardPreviewBinding
import com.vallezo.galaxy.booxreader.quotecard.viewmodel.QuoteCardViewModel
import kotlin.math.min

class QuoteCardPreviewDialog : BaseDialogFragment() {

    companion object {
        const val KEY_DOCUMENT_ID = "documentId"
        const val KEY_DOCUMENT_PATH = "documentPath"
        const val KEY_CONTENT = "content"

        /**
         * Arguments travel in a Bundle so the view model can read them back lazily through
         * requireArguments.
         */
        fun getInstance(
            documentId: String,
            documentPath: String,
            content: String
        ): QuoteCardPreviewDialog {
            val dialog = QuoteCardPreviewDialog()

            val args = Bundle()
            args.putString(KEY_DOCUMENT_ID, documentId)
            args.putString(KEY_DOCUMENT_PATH, documentPath)
            args.putString(KEY_CONTENT, content)
            dialog.arguments = args

            return dialog
        }
    }

    private lateinit var onBackCallback: OnBackPressedCallback

    private val binding: DialogQuoteCardPreviewBinding by lazy {
        DialogQuoteCardPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access, which happens in setupRecyclerViews; requireArguments throws if no
     * arguments were set, while a missing key falls back through orEmpty.
     */
    private val viewModel: QuoteCardViewModel by lazy {
        val documentId = requireArguments().getString(KEY_DOCUMENT_ID).orEmpty()
        val documentPath = requireArguments().getString(KEY_DOCUMENT_PATH).orEmpty()
        val content = requireArguments().getString(KEY_CONTENT).orEmpty()

        return@lazy QuoteCardViewModel(
            documentId,
            documentPath,
            content
        )
    }

    private val behaviorMainMenu by lazy {
        BottomSheetBehavior.from(binding.layoutBottomSheet)
    }

    private val behaviorStyleMenus by lazy {
        BottomSheetBehavior.from(binding.layoutBottomSheetStyle)
    }

    /**
     * Measured content height in pixels; it stays 0 until the first pre-draw after a preview is
     * attached.
     */
    private var previewHeight = 0

    /**
     * The smaller top value is the edge of whichever sheet reaches higher, so it bounds the space
     * left for the preview.
     */
    private val bottomSheetTopOffset: Int
        get() = min(binding.layoutBottomSheet.top, binding.layoutBottomSheetStyle.top)

    override fun dialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Returns true only when the dialog was dismissed: back is ignored while loading, and an open
     * style menu is hidden instead of closing the dialog.
     */
    private fun handleBackPress(): Boolean {
        if (viewModel.state.value == QuoteCardViewModel.STATE.UNINITIALIZED) return false
        if (isStyleMenuShown()) {
            hideStyleMenu()
            return false
        }
        dismiss()
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the sheets are laid out for the new configuration before their tops are read.
        binding.root.post {
            updatePreviewLayout()
        }
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        setupBottomSheets()
        setupClickListeners()
        setupRecyclerViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before init so the loading state and every later state reach
        // showLoading or showContent.
        setupObservers()
        viewModel.init()

        // Runs after the first layout pass, when the sheet tops are known; it does nothing until a
        // preview has been measured.
        binding.root.post {
            updatePreviewLayout()
        }

        applyDialogNavigationBar(view)
        dialog?.window?.let {
            it.setStatusBarTransparent()
        }
        registerBackCallback()
    }

    override fun onDestroyView() {
        // onBackCallback is lateinit, so this relies on registerBackCallback having run in
        // onViewCreated.
        viewModel.clearSubscriptions()
        onBackCallback.remove()
        super.onDestroyView()
    }

    private fun registerBackCallback() {
        // Uses the dialog's own dispatcher when the dialog provides one, otherwise the host
        // activity's.
        val owner = dialog as? OnBackPressedDispatcherOwner ?: requireActivity()

        onBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback after a dismiss lets later back presses reach other
                // callbacks; while it stays enabled, back never falls through.
                if (handleBackPress()) {
                    this.isEnabled = false
                }
            }
        }

        // Bound to viewLifecycleOwner, so the dispatcher also drops it when the view is destroyed.
        owner.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallback)
    }

    private fun attachPreviewView() {
        // A null result leaves the current preview in place.
        val previewView = viewModel.updatePreviewView(requireContext(), binding.quoteCardContainer)
            ?: return

        val quoteCardContainer = binding.quoteCardContainer
        // Replaces any earlier preview so the container holds only one child.
        quoteCardContainer.removeAllViews()
        quoteCardContainer.addView(previewView)

        quoteCardContainer.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Runs once after layout, when the container bounds reflect the new preview; the
                // listener removes itself and returns false to skip this frame, so the adjusted
                // layout is drawn instead.
                previewHeight = quoteCardContainer.bottom - quoteCardContainer.top
                updatePreviewLayout()
                quoteCardContainer.viewTreeObserver.removeOnPreDrawListener(this)
                return false
            }
        })
    }

    private fun setupObservers() {
        // Each emitted state other than UNINITIALIZED shows content and rebuilds the preview.
        viewModel.state.observe(this) {
            if (it == QuoteCardViewModel.STATE.UNINITIALIZED) {
                showLoading()
                return@observe
            }

            showContent()
            attachPreviewView()
        }

        viewModel.styleType.observe(this) {
            // Switching the style type resets the sub-style list to its first item.
            binding.rvSubStyle.scrollToPosition(0)
        }
    }

    private fun setupBottomSheets() {
        // The main sheet starts expanded and cannot rest collapsed; reaching STATE_COLLAPSED
        // dismisses the whole dialog.
        behaviorMainMenu.skipCollapsed = true
        behaviorMainMenu.state = BottomSheetBehavior.STATE_EXPANDED
        behaviorMainMenu.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updatePreviewLayout()
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Fades the dialog along with the sheet: slideOffset falls from 1 when expanded
                // toward 0 as the sheet is dragged down, so 0.5 gives alpha 0.5, and negative
                // offsets clamp to 0.
                binding.root.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })

        // The style sheet starts hidden and opens only through expandStyleMenu; each move changes
        // bottomSheetTopOffset, so the preview is re-fitted on every slide.
        behaviorStyleMenus.skipCollapsed = true
        behaviorStyleMenus.isHideable = true
        behaviorStyleMenus.state = BottomSheetBehavior.STATE_HIDDEN
        behaviorStyleMenus.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updatePreviewLayout()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updatePreviewLayout()
            }
        })
    }

    private fun setupClickListeners() {
        // Tapping the background acts like back; the returned value is ignored here.
        binding.root.click {
            handleBackPress()
        }
        binding.editStyleContainer.click(1000L) {
            // Style editing stays blocked until the view model leaves UNINITIALIZED.
            if (viewModel.state.value == QuoteCardViewModel.STATE.UNINITIALIZED) return@click
            expandStyleMenu()
        }
        binding.shareContainer.click(1000L) {
            viewModel.share()
        }
        binding.downloadContainer.click(1000L) {
            viewModel.download()
        }
        binding.btnStyleDone.click {
            hideStyleMenu()
        }
    }

    private fun setupRecyclerViews() {
        // Both adapters belong to the view model; only the item spacing differs, dp_12 for styles
        // and dp_24 for sub-styles.
        binding.rvStyle.addItemDecoration(
            ColumnSpacingItemDecoration(
                ResManager.getDimens(R.dimen.dp_12)
            )
        )
        binding.rvStyle.adapter = viewModel.quoteCardStyleListAdapter
        binding.rvSubStyle.addItemDecoration(
            ColumnSpacingItemDecoration(
                ResManager.getDimens(R.dimen.dp_24)
            )
        )
        binding.rvSubStyle.adapter = viewModel.quoteCardSubStyleListAdapter
    }

    private fun showLoading() {
        binding.loading.root.visible()
        // While loading, the dialog cannot be cancelled and neither sheet can be dragged;
        // showContent reverses each of these.
        isCancelable = false
        behaviorMainMenu.isDraggable = false
        behaviorStyleMenus.isDraggable = false
    }

    private fun showContent() {
        binding.loading.root.gone()
        isCancelable = true
        behaviorMainMenu.isDraggable = true
        behaviorStyleMenus.isDraggable = true
    }

    private fun expandStyleMenu() {
        behaviorStyleMenus.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun isStyleMenuShown(): Boolean {
        // Any state other than hidden counts as shown, including dragging and settling.
        return behaviorStyleMenus.state != BottomSheetBehavior.STATE_HIDDEN
    }

    private fun hideStyleMenu() {
        behaviorStyleMenus.state = BottomSheetBehavior.STATE_HIDDEN
    }

    // Centers the preview above the bottom sheets, or fixes its margins and height when it does not fit.
    private fun updatePreviewLayout() {
        // Early calls from sheet callbacks or posts do nothing until a preview has been measured.
        if (previewHeight <= 0) return

        // This margin would center the preview in the space above the sheets: a sheet top of 1000
        // and a preview of 600 give 200.
        val maxTopMarginHeight = (bottomSheetTopOffset - previewHeight) / 2
        // Despite its name, this value is the minimum top margin; centering is used only when it
        // leaves at least this much room.
        val availableHeight = ResManager.getDimens(R.dimen.dp_48)
        val isPreviewFull = maxTopMarginHeight < availableHeight
        val marginTop: Int
        val previewHeight: Int
        // If dp_48 resolves to 48 and a 950-tall preview sits under a top of 1000, the centering
        // margin is 25, so the margin becomes 48 and the height 1000 - 48 - 48 = 904, leaving
        // equal gaps and letting the scroll view scroll.
        if (isPreviewFull) {
            marginTop = availableHeight
            previewHeight = bottomSheetTopOffset - availableHeight - marginTop
        } else {
            marginTop = maxTopMarginHeight
            // -2 is WRAP_CONTENT; this local previewHeight shadows the field, which keeps the
            // measured content height.
            previewHeight = -2
        }

        val viewToBeModified = binding.quoteCardScrollView
        val params = viewToBeModified.layoutParams as ViewGroup.MarginLayoutParams
        params.height = previewHeight
        params.topMargin = marginTop
        // Reassigning layoutParams requests a new layout with the changed height and margin.
        viewToBeModified.layoutParams = params
    }
}
