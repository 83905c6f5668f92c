/*
 * Lets the user rename the WebDAV account behind a provider view model, or delete it. onCreate
 * looks up the account through the provider and seeds the editable title, and data binding shows
 * its address, user name and password through the inner ViewModel. Save checks the new title,
 * writes it into the account, stores the account as JSON on the provider's account model, starts
 * an async save, then runs the save callback and dismisses. Delete only hands the provider view
 * model to its callback. The save and delete callbacks are set through chained setters and read at
 * click time.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.applyImeInsets
import com.vallezo.galaxy.booxreader.databinding.DialogEditWebdavBinding
import org.greenrobot.eventbus.EventBus

class EditWebDavDialog(val providerViewModel: ProviderViewModel, val webDavTitleList: List<String>) : BaseDialogFragment() {

    inner class ViewModel {
        val webdavTitle = ObservableField<String>()
        var passwordVisible = ObservableBoolean(false)
        /**
         * The passwordVisible dependency makes each toggle notify bound views, which then call
         * get(); the value is computed on every read and never stored.
         */
        val displayPassword = object : ObservableField<String>(passwordVisible) {
            override fun get(): String {
                return if (passwordVisible.get()) {
                    getPassword()
                } else {
                    maskPassword(getPassword())
                }
            }
        }

        // Replaces every character with a bullet so the password stays hidden
        private fun maskPassword(password: String): String {
            // An empty password stays empty, so no bullets appear when there is no account. A
            // 4-character password becomes 4 bullets.
            return if (password.isEmpty()) {
                password
            } else {
                "\u2022".repeat(password.length)
            }
        }

        fun getPassword(): String {
            // Each getter falls back to an empty string, so bindings never receive null when no
            // account was found.
            return webDavAccount?.password ?: ""
        }

        fun getServerAddress(): String {
            return webDavAccount?.webDAVUrl ?: ""
        }

        fun getUserName(): String {
            return webDavAccount?.username ?: ""
        }

        fun togglePasswordVisible() {
            passwordVisible.set(!passwordVisible.get())
        }
    }

    /**
     * This is null until loadAccount runs in onCreate. It stays null if the provider is not a
     * WebDavProvider or has no matching account, and then saveAccount does nothing.
     */
    private var webDavAccount: WebDAVAuthAccount? = null
    private var deleteCallback: ((ProviderViewModel) -> Unit)? = null
    private var saveCallback: ((ProviderViewModel) -> Unit)? = null

    override var eventBus: EventBus? = AppBundle.eventBus

    /**
     * Inflated lazily from the context on first use; setContentView is that first use and attaches
     * the view model.
     */
    private val binding: DialogEditWebdavBinding by lazy {
        DialogEditWebdavBinding.inflate(LayoutInflater.from(context))
    }
    private val viewModel: ViewModel by lazy { ViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAccount()
    }

    override fun dialogTheme(): Int {
        return R.style.adjustResizeDialogTheme
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes the watcher that initListeners adds when the view is created.
        binding.tvEditWebDavName.removeTextChangedListener(textWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        applyDialogNavigationBar(view)
        binding.root.applyImeInsets(binding.dragLayout)
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Returns this so both setters can be chained.
     */
    fun setDeleteCallback(deleteCallback: ((ProviderViewModel) -> Unit)?): EditWebDavDialog {
        this.deleteCallback = deleteCallback
        return this
    }

    fun setSaveCallback(saveCallback: ((ProviderViewModel) -> Unit)?): EditWebDavDialog {
        this.saveCallback = saveCallback
        return this
    }

    private fun findWebDavAccount(): WebDAVAuthAccount? {
        // A provider of any other type yields no account rather than failing.
        val provider = providerViewModel.cloudProvider as? WebDavProvider
            ?: return null
        return provider.getWebDavAuthAccount(provider.getAccountId())
    }

    private fun loadAccount() {
        webDavAccount = findWebDavAccount()
        viewModel.webdavTitle.set(webDavAccount?.webDAVTitle ?: "")
    }

    private fun initListeners() {
        binding.dragLayout.excludeView = binding.scrollView
        binding.dragLayout.setDismissCallback { dismiss() }
        binding.vPlaceholder.click {
            dismiss()
        }
        binding.ivPasswordToggle.click {
            viewModel.togglePasswordVisible()
        }
        binding.tvEditWebDavName.addTextChangedListener(textWatcher)
        binding.tvSave.click {
            saveAccount()
        }
        binding.tvDelete.click {
            // The dialog removes nothing itself; the callback decides what deleting means.
            deleteCallback?.invoke(providerViewModel)
            dismiss()
        }
    }

    private fun saveAccount() {
        val account = webDavAccount ?: return
        val provider = providerViewModel.cloudProvider as? WebDavProvider ?: return

        val newTitle = viewModel.webdavTitle.get()
        // The checks run in order, and the first match sets the error and stops. For example, with
        // the current title "Home" and "Home" also in webDavTitleList, typing "Home" shows the
        // not-changed error, not the duplicate one. A null stored title compares as "".
        when {
            newTitle.isNullOrBlank() -> {
                binding.layoutEditWebDavName.error = ResManager.getStringSafely(R.string.name_empty)
                return
            }
            newTitle == account.webDAVTitle ?: "" -> {
                binding.layoutEditWebDavName.error = ResManager.getStringSafely(R.string.name_not_changed)
                return
            }
            webDavTitleList.contains(newTitle) -> {
                binding.layoutEditWebDavName.error = ResManager.getStringSafely(R.string.name_duplicate)
                return
            }
        }

        // The account object is changed in place. Its JSON only replaces accountCredentialJson
        // when providerAccountModel is non-null, but saveAccountAsync is called either way.
        account.webDAVTitle = newTitle
        provider.providerAccountModel?.accountCredentialJson = JSONUtils.toJson(account)
        provider.saveAccountAsync()

        // The callback runs as soon as saveAccountAsync returns.
        saveCallback?.invoke(providerViewModel)
        dismiss()
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Any edit hides the error left by the last save attempt, so a stale message does not
            // linger while typing.
            binding.layoutEditWebDavName.isErrorEnabled = false
        }
    }
}
