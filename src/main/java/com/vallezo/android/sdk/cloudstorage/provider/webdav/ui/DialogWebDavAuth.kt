/*
 * Shows a full-screen dialog that collects a WebDAV URL, account and password. The caller sets the
 * public properties before the dialog is created, because onCreate inflates the binding and
 * initViews copies those values into the views once. On a positive click, the three fields are
 * trimmed and checked by validateInput, which shows a toast on failure. Only if all three pass are
 * they handed to positiveListener. The dialog stays open either way, so closing it is up to the
 * listeners.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.databinding.CustomDialogWebdavAuthBinding
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount

class DialogWebDavAuth(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    var titleText: String? = null
    var tutorials: Spanned? = null
    var defaultDavUrl: String? = null
    var webDAVAuthAccount: WebDAVAuthAccount? = null
    var positiveListener: WebDavDialogPositiveListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    /**
     * Assigned in onCreate. fillAccountFields, initViews and the click handlers all read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CustomDialogWebdavAuthBinding

    private fun onPositiveClick(view: View) {
        // With no positive listener set, the click does nothing, and validation is skipped too.
        val listener = positiveListener ?: return
        val davUrl = binding.urlEdit.editableText.toString().trim()
        val account = binding.account.editableText.toString().trim()
        val password = binding.password.editableText.toString().trim()
        // validateInput has already shown its toast, so returning here just leaves the dialog open
        // for correction.
        if (!validateInput(davUrl, account, password)) {
            return
        }
        listener.onClick(this@DialogWebDavAuth, davUrl, account, password)
    }

    private fun onTitleBackClick(view: View) {
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        // Passes R.id.button_negative as the which argument. The dialog itself is not dismissed
        // here.
        negativeListener?.onClick(this, R.id.button_negative)
    }

    /**
     * Checks the URL, then the account, then the password, and stops at the first failure. For
     * example, a valid URL with both other fields empty shows a single input_empty toast. Toasts
     * use the app context from ResManager rather than the dialog's own context.
     */
    fun validateInput(url: String?, account: String?, password: String?): Boolean {
        if (!isValidUrl(url)) {
            Toast.makeText(ResManager.appContext, R.string.please_input_correct_url, Toast.LENGTH_SHORT).show()
            return false
        }
        if (account.isNullOrEmpty() ) {
            Toast.makeText(ResManager.appContext, R.string.input_empty, Toast.LENGTH_SHORT).show()
            return false
        }
        if (password.isNullOrEmpty()) {
            Toast.makeText(ResManager.appContext, R.string.input_empty, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Null or empty is rejected before matching. matches() requires the whole string to fit
     * Patterns.WEB_URL, so any extra trailing text fails.
     */
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val urlPattern = Patterns.WEB_URL
        return urlPattern.matcher(url).matches()
    }

    fun setFullScreenLayout() {
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Overwrites any default URL already in the field. The password is never restored, so the user
     * must type it again.
     */
    fun fillAccountFields() {
        webDAVAuthAccount?.let {
            binding.urlEdit.setText(it.webDAVUrl)
            binding.account.setText(it.username)
        }
    }

    fun initViews() {
        setFullScreenLayout()
        binding.titleBack.text = titleText
        binding.tvTip.text = tutorials
        binding.urlEdit.setText(defaultDavUrl)

        // Runs after the default URL is set, so a saved account's URL wins over defaultDavUrl.
        fillAccountFields()

        // Makes links inside the tutorials Spanned respond to taps.
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        binding.titleBack.setOnClickListener { onTitleBackClick(it) }
        binding.buttonPositive.setOnClickListener { onPositiveClick(it) }
        binding.buttonNegative.setOnClickListener { onNegativeClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomDialogWebdavAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    interface WebDavDialogPositiveListener {
        fun onClick(dialog: DialogInterface?, davUrl: String?, account: String?, password: String?)
    }
}
