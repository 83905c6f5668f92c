/*
 * Collects an OPDS catalog URL, a directory title, an optional description and, when the server
 * asks for them, a user name and password, then submits them as a new subscription. Text watchers
 * and focus listeners write check results into the inner ViewModel, and updateDoneButton turns
 * those flags into the Done button's enabled state. Submitting builds a Feed and a
 * LinkAccountModel, runs NewSubscribeAction and passes each result to onSubscribeResult. That
 * method either hands the feed to callback and dismisses, or maps the error onto field messages.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil

import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.mail.action.NewSubscribeAction
import com.vallezo.android.sdk.mail.data.SubscribeError
import com.vallezo.android.sdk.mail.data.SubscribeResult
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogAddOpdsDirectoryBinding

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Dialog used for add OPDS catalog.
 */
class AddOPDSDirectoryDialog : BaseDialogFragment() {

    /**
     * Backs the eventBus override, so it starts from GlobalBundle.getEventBus() but callers of the
     * setter can replace it.
     */
    private var eventBus4: EventBus? = GlobalBundle.getEventBus()

    /**
     * The running subscribe request; submit disposes the previous one before starting another, and
     * onDismiss disposes it so a late result cannot call callback or dismiss on a closed dialog.
     */
    private var subscription: Disposable? = null

    /**
     * urlValid and directoryValid mirror the URL and title checks; requireCredential becomes true
     * only after an INVALID_USER error, and then makes user and password mandatory in
     * updateDoneButton.
     */
    inner class ViewModel {
        var urlValid = false
        var directoryValid = false
        var requireCredential = false
    }

    /**
     * Assigned in setContentView; every listener and onDismiss read it, so none of them may run
     * before the view is created.
     */
    lateinit var binding: DialogAddOpdsDirectoryBinding

    /**
     * Receives the feed from a successful subscribe just before the dialog dismisses; it is not
     * called on failure or on a plain dismiss.
     */
    var callback: ((feed: Feed?) -> Unit)? = null

    private val viewModel: AddOPDSDirectoryDialog.ViewModel by lazy { ViewModel() }

    private var pendingCredentialUrl: String? = null

    override var eventBus: EventBus?
        get() = eventBus4
        set(value) {
            eventBus4 = value
        }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogAddOpdsDirectoryBinding.inflate(inflater, container, false)
        // Set before the root is returned so the layout's bindings can read the flags.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun dialogTheme(): Int = R.style.adjustResizeDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because they all use binding, which exists only after
        // setContentView.
        bindListeners()
        applyDialogNavigationBar(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Detaching the watchers stops text changes after dismissal from running validation
        // against this dialog.
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        binding.tvEditUrl.removeTextChangedListener(inputWatcher)
        binding.tvEditDirectory.removeTextChangedListener(inputWatcher)
        binding.tvEditUser.removeTextChangedListener(credentialWatcher)
        binding.tvEditPassword.removeTextChangedListener(credentialWatcher)
        subscription?.dispose()
    }

    private fun bindListeners() {
        binding.vPlaceholder.click {
            dismiss()
        }
        binding.ivClose.click {
            dismiss()
        }
        binding.tvEditUrl.addTextChangedListener(inputWatcher)
        binding.tvEditDirectory.addTextChangedListener(inputWatcher)
        binding.tvEditUser.addTextChangedListener(credentialWatcher)
        binding.tvEditPassword.addTextChangedListener(credentialWatcher)

        // Focus in hides the URL error; focus out runs validateUrl, which, unlike validateFields,
        // also shows an error message.
        binding.tvEditUrl.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.layoutEditUrl.isErrorEnabled = false
            } else {
                validateUrl()
            }
        }

        binding.tvEditDirectory.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.layoutEditOPDSDirectory.isErrorEnabled = false
            } else {
                validateDirectory()
            }
        }

        // Returning false leaves the keyboard action's default handling in place; validation is
        // only posted alongside it.
        binding.tvEditUser.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                scheduleValidation()
            }
            false
        }
        // Only DONE triggers validation for the password field, while the user field also reacts
        // to NEXT.
        binding.tvEditPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                scheduleValidation()
            }
            false
        }
        binding.tvDone.click {
            submit()
        }
    }

    /**
     * Used for the URL and directory fields; each edit revalidates synchronously without showing
     * error messages.
     */
    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            validateFields()
        }
    }

    /**
     * Used for the user and password fields; the check is posted, and refreshStateIfAdded also
     * clears credential errors, so typing removes the INVALID_USER tip.
     */
    private val credentialWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            scheduleValidation()
        }
    }

    private fun validateUrl() {
        if (!URLUtil.isNetworkUrl(binding.tvEditUrl.text.toString())) {
            viewModel.urlValid = false
            binding.layoutEditUrl.error =
                ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.invalid_url)
        } else {
            viewModel.urlValid = true
        }
        updateDoneButton()
    }

    private fun validateFields() {
        // orEmpty turns null text into "", so the checks below run on an empty string instead of
        // failing.
        val currentUrl = binding.tvEditUrl.text?.toString().orEmpty()
        val currentDirectory = binding.tvEditDirectory.text?.toString().orEmpty()
        if (viewModel.requireCredential) {
            val pending = pendingCredentialUrl
            // The credential requirement is kept while the URL still matches the one the server
            // rejected, or when no URL was recorded.
            if (pending != null && pending != currentUrl) {
                viewModel.requireCredential = false
                pendingCredentialUrl = null
            }
        }
        viewModel.urlValid = URLUtil.isNetworkUrl(currentUrl)
        // Whitespace-only titles count as invalid here and keep Done disabled.
        viewModel.directoryValid = currentDirectory.isNotBlank()
        updateDoneButton()
    }

    private fun scheduleValidation() {
        // Posting defers the work until after the current input event, by which time the dialog
        // may have been removed; refreshStateIfAdded checks for that.
        binding.root.post {
            refreshStateIfAdded()
        }
    }

    private fun updateDoneButton() {
        val user = binding.tvEditUser.text?.toString().orEmpty()
        val pass = binding.tvEditPassword.text?.toString().orEmpty()
        // When the server asked for credentials, both user and password must be filled in.
        val hasCredentialsIfNeeded =
            !viewModel.requireCredential || (user.isNotBlank() && pass.isNotBlank())
        // Example: both fields valid, requireCredential true, user "bob", password "" gives a
        // disabled button.
        binding.tvDone.isEnabled =
            viewModel.urlValid && viewModel.directoryValid && hasCredentialsIfNeeded
        // Redraws the button so its state-dependent drawables follow the new enabled value.
        binding.tvDone.refreshDrawableState()
    }

    private fun validateDirectory() {
        if (binding.tvEditDirectory.text.toString().isEmpty()) {
            viewModel.directoryValid = false
            binding.layoutEditOPDSDirectory.error =
                ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.no_opds_directory)
        } else {
            viewModel.directoryValid = true
        }
        updateDoneButton()
    }

    private fun clearCredentialErrors() {
        binding.layoutEditOPDSUser.error = null
        binding.layoutEditOPDSUser.isErrorEnabled = false
        binding.layoutEditOPDSPassword.error = null
        binding.layoutEditOPDSPassword.isErrorEnabled = false
    }

    private fun showSubscribeError(error: SubscribeError) {
        when (error) {
            SubscribeError.INVALID_USER -> {
                // Records which URL the requirement applies to, so validateFields can drop it when
                // the URL changes.
                pendingCredentialUrl = binding.tvEditUrl.text?.toString().orEmpty()
                viewModel.requireCredential = true
                binding.layoutEditOPDSUser.error =
                    ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.valid_opds_require_user_password_tip)
            }
            // A parse failure is shown with the same invalid-URL message as a rejected URL.
            SubscribeError.PARSE_FAILED,
            SubscribeError.INVALID_URL -> {
                binding.layoutEditUrl.error =
                    ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.invalid_url)
            }
            SubscribeError.DUPLICATE_URL -> {
                binding.layoutEditUrl.error =
                    ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.duplicate_url)
            }
            SubscribeError.EMPTY_TITLE -> {
                binding.layoutEditOPDSDirectory.error =
                    ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.no_opds_directory)
            }
            SubscribeError.DUPLICATE_TITLE -> {
                binding.layoutEditOPDSDirectory.error =
                    ResManager.getStringSafely(com.vallezo.android.sdk.mail.R.string.duplicate_directory)
            }
            // No field error or toast is shown for a lost connection.
            SubscribeError.NETWORK_DISCONNECTED -> Unit
            else -> {
                ToastUtils.show(com.vallezo.android.sdk.hwr.R.string.unknown_error)
            }
        }
    }

    private fun refreshStateIfAdded() {
        // Skips work when the posted runnable fires after the fragment was detached.
        if (!isAdded) return
        clearCredentialErrors()
        validateFields()
    }

    private fun onSubscribeResult(result: SubscribeResult) {
        if (result.isSuccess()) {
            // Credential state is reset before callback runs, then the dialog dismisses.
            viewModel.requireCredential = false
            pendingCredentialUrl = null
            callback?.invoke(result.feed)
            dismiss()
        } else {
            showSubscribeError(result.error)
            // Re-evaluates Done with the flags showSubscribeError may have changed; after
            // INVALID_USER the button stays disabled until both credentials are filled in.
            validateFields()
        }
    }

    private fun submit() {
        // Cancels any earlier request so only the newest submission's result is handled.
        subscription?.dispose()
        val url = binding.tvEditUrl.text.toString()
        val title = binding.tvEditDirectory.text.toString()
        val description = binding.tvEditDescription.text.toString()
        val feed = Feed.createFeed(title, description, url).apply {
            sourceType = 2
        }
        // Credentials are sent with every submission, as empty strings when the fields are blank.
        val account = LinkAccountModel(url).apply {
            this@apply.username = binding.tvEditUser.text.toString()
            this@apply.password = binding.tvEditPassword.text.toString()
        }
        val action = NewSubscribeAction(feed, account)
            .setActivityContext(requireActivity())
        // onSubscribeResult runs once for each result the action emits.
        subscription = action.build()
            .doOnNext { onSubscribeResult(it) }
            .subscribeWithDefault()
    }
}
