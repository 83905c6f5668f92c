/*
 * Shows a non-cancelable loading dialog whose single text line reports progress while reader data
 * and note lists are migrated. Four EventBus handlers run on the main thread. Each maps an
 * importing or imported event to a string resource and pushes it into the nested ViewModel's
 * LiveData. The view observes that LiveData and copies each value into binding.tv.
 * AppBundle.register in onCreate is paired with AppBundle.unregister in onDestroy.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.editor.events.app.UserNoteListImportedEvent
import com.vallezo.android.sdk.universal.editor.events.app.UserNoteListImportingEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.event.ReaderDataImportedEvent
import com.vallezo.galaxy.booxreader.account.event.ReaderDataImportingEvent
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.databinding.DialogLoginLoadingBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginLoadingDialogFragment : DialogFragment() {
    /**
     * Holds the hint text, which starts as the login string and is replaced by each updateTitle
     * call.
     */
    class ViewModel: BaseViewModel() {
        private val _hintText = MutableLiveData<String>(ResManager.getString(R.string.login))
        val hintText: MutableLiveData<String>
            get() = _hintText

        fun updateTitle(text: String) {
            // Assigning value directly needs the main thread, which the MAIN thread mode on each
            // handler below provides.
            _hintText.value = text
        }
    }

    private val viewModel by lazy {
        getViewModel<ViewModel>()
    }

    private lateinit var binding: DialogLoginLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppBundle.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and touches outside the dialog do not dismiss it, so it stays until code
        // dismisses it.
        isCancelable = false
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding = DialogLoginLoadingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        AppBundle.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderDataImportingEvent(event: ReaderDataImportingEvent) {
        viewModel.updateTitle(requireContext().getString(R.string.start_migrate_reader_data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderDataImportedEvent(event: ReaderDataImportedEvent) {
        viewModel.updateTitle(requireContext().getString(R.string.migrate_reader_data_done))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoteListImportingEvent(event: UserNoteListImportingEvent) {
        // An empty note name selects the generic start message; otherwise the name is formatted
        // into the migrating message.
        viewModel.updateTitle(
            if (event.noteName.isEmpty())
                requireContext().getString(R.string.start_migrate_note_data)
            else
                requireContext().getString(R.string.migrating_note_data, event.noteName)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoteListImportedEvent(event: UserNoteListImportedEvent) {
        viewModel.updateTitle(requireContext().getString(R.string.migrate_note_data_done))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, and LiveData delivers its current value on
        // subscription, so a newly created view shows the latest hint at once.
        viewModel.hintText.observe(viewLifecycleOwner) { text ->
            binding.tv.text = text
        }
    }

    companion object {
        const val TAG = "LoginLoadingDialog"

        fun newInstance(): LoginLoadingDialogFragment {
            return LoginLoadingDialogFragment().apply {
                // The arguments are an empty Bundle because the dialog takes no parameters.
                arguments = Bundle()
            }
        }
    }
}
