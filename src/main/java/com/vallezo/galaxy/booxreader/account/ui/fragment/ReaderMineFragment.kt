/*
 * Shows the reader's "mine" page with the signed-in account, the book note count and the reading
 * time, plus entries to other screens. The view model is shared at activity scope, and the same
 * binding instance is used for click listeners and for the returned view. Each resume pushes the
 * stored account into the view model, which triggers a binding refresh and a note count load whose
 * result is posted into the layout. Clicks navigate through the main fragment's directions, and
 * two of them also record a statistics event.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderMineBinding
import com.vallezo.galaxy.booxreader.ui.fragment.ReaderMainFragmentDirections
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils

/**
 * account in reader, preference and book notes here
 */
class ReaderMineFragment : BaseFragment() {

    override val fitStatusBar = true

    /**
     * Built on first access from onCreate; later accesses reuse this instance, so the listeners
     * set there stay on the views that setContentView returns.
     */
    private val binding by lazy {
        FragmentReaderMineBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped, so other fragments in the same activity get this same view model instance.
     */
    private val viewModel by activityViewModels<AccountCenterViewModel>()

    val navController by lazy {
        findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached once per fragment instance here, not on each view creation.
        bindClickListeners()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up a login completed on another screen.
        refreshAccount()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Needed so binding expressions that read LiveData from the view model update with this
        // fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    private fun initViewModel() {
        viewModel.apply {
            // Runs on every assignment in refreshAccount, even when the same account is set again,
            // so the note count is reloaded on each resume.
            account.observe(this@ReaderMineFragment) {
                viewModel.notifyChange()
                viewModel.loadBookNoteCount()
            }
            bookNoteCount.observe(this@ReaderMineFragment) {
                // Posting defers the text change to the root view's message queue.
                binding.root.post {
                    binding.tvNoteCount.text =
                        ResManager.getString(R.string.book_note_count, it)
                }
            }
            readingTime.observe(this@ReaderMineFragment) {
                binding.root.post {
                    // The !! throws if readingTime ever emits null.
                    binding.tvReadTime.text =
                        ResManager.getStringSafely(
                            R.string.read_time_value,
                            StatisticsUtils.formatDurationToHour(it!!).toString()
                        )
                }
            }
        }
    }

    private fun refreshAccount() {
        // A null account leaves the previous value in place, so neither a binding refresh nor a
        // note count load happens.
        AccountDataBundle.getOnyxAccount()?.let {
            viewModel.account.value = it
        }
    }

    private fun bindClickListeners() {
        binding.layoutUserContainer.click {
            navigateToAccountOrLogin(it)
        }
        binding.toNote.click {
            navigateToNoteBook(it)
        }
        binding.toStatistics.click {
            navigateToStatistics(it)
        }
        binding.toFeedback.click {
            navigateToFeedback(it)
        }
        binding.toSetting.click {
            navigateToSetting(it)
        }
        binding.toAboutReader.click {
            navigateToAboutReader(it)
        }
    }

    private fun navigateToAccountOrLogin(view: View) {
        // The login state is checked at click time, so the same container opens the account center
        // or the login screen.
        if (AccountDataBundle.isAlreadyLogin()) {
            navController.navigate(ReaderMainFragmentDirections.actionFragmentToAccountCenter())
        } else {
            navController.navigate(ReaderMainFragmentDirections.actionFragmentToLogin())
        }
    }

    private fun navigateToAboutReader(view: View) {
        navController.navigate(ReaderMainFragmentDirections.actionFragmentToAboutReader())
    }

    private fun navigateToNoteBook(view: View) {
        navController.navigate(ReaderMainFragmentDirections.actionFragmentToNoteBookList())
        // The event is recorded after the navigate call returns.
        OnyxStatisticsEventHandler.mineNoteEvent()
    }

    private fun navigateToStatistics(view: View) {
        navController.navigate(ReaderMainFragmentDirections.actionFragmentToReaderStatistics())
    }

    private fun navigateToFeedback(view: View) {
        navController.navigate(ReaderMainFragmentDirections.actionFragmentToFeedback())
        OnyxStatisticsEventHandler.mineFeedbackEvent()
    }

    private fun navigateToSetting(view: View) {
        navController.navigate(ReaderMainFragmentDirections.actionFragmentToReaderSetting())
    }
}
