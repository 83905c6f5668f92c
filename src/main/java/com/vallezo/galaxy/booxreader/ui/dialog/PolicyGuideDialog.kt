/*
 * Shows a bottom-anchored, full-screen policy dialog that the user cannot cancel. It loads the
 * policy HTML from a raw resource on an IO thread and enables Agree only once the web view reports
 * the content loaded. Link taps in the page call handleTextClick, which goes through the
 * TextClickHandler bridge into a throttled RxFilter. From there, processPolicyClick maps the
 * string to a PolicyType and opens a PolicyDialog. Agree and Disagree each dismiss the dialog
 * before calling their callback.
 */
package com.vallezo.galaxy.booxreader.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.webview.OnyxWebViewCallback
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.PolicyType
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.PolicyDialog
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogPolicyGuideBinding
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PolicyGuideDialog(
    private val context: Context,
    private val agreeCallback: () -> Unit,
    private val disagreeCallback: () -> Unit
) : BaseDialog(context, R.style.DialogTheme) {

    override val fitStatusBar: Boolean = true

    private val binding by lazy {
        DialogPolicyGuideBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Taps forwarded by TextClickInterface arrive here and reach processPolicyClick through the
     * filter's throttle-first subscription, which is set up once when the dialog is constructed.
     */
    private val textClickFilter: RxFilter<String> = RxFilter<String>().apply {
        subscribeThrottleFirst { processPolicyClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling and outside touches disabled, back presses and outside taps do not close
        // the dialog, so the buttons' dismiss-then-callback path is the way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        setupWindow()
        initView()
    }

    private fun initView() {
        // Agree stays disabled until onDataLoaded, so the user cannot agree before the text is
        // shown. After a timeout it stays disabled, while Disagree still works.
        binding.tvAgree.isEnabled = false
        binding.tvAgree.click { onAgreeClick(it) }
        binding.tvDisagree.click { onDisagreeClick(it) }
        binding.webView.setWebViewCallback(object : OnyxWebViewCallback {
            override fun onDataLoaded() {
                binding.layoutLoading.root.gone()
                binding.tvAgree.isEnabled = true
                // The style is injected only after loading because the script appends to
                // document.head.
                applyThemeStyle()
            }

            override fun onWebViewTimeout() {
                ToastUtils.show(R.string.network_socket_timeout)
            }
        })
        // The bridge name must match the TextClickHandler identifier checked in TEXT_CLICK_SCRIPT,
        // or link taps do nothing.
        binding.webView.addJavascriptInterface(TextClickInterface(textClickFilter), "TextClickHandler")
        binding.webView.fitContentHeight(true)
        // Reading the raw file runs on Schedulers.io(), and setRichText is switched back to the
        // main thread.
        Observable.just(this)
            .observeOn(Schedulers.io())
            .map {
                binding.webView.setScriptBuilder { TEXT_CLICK_SCRIPT }
                val fileRes =
                    ResManager.getRawIdentifier(
                        ResManager.getStringSafely(
                            R.string.dialog_policy_guide_content_file
                        )
                    )
                // getRawIdentifier yields 0 when the localized file name has no raw resource, so
                // the English file is used. For example, a locale whose string names an absent
                // file resolves to 0, which selects policy_guide_en.
                val contentRes = if (fileRes != 0) fileRes else R.raw.policy_guide_en
                return@map FileUtils.readContentOfInputStream(ResManager.openRawResource(contentRes))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { binding.webView.setRichText(it) }
            .subscribe()
    }

    private fun processPolicyClick(type: String?) {
        // A null or unrecognised type makes valueOf throw. runCatching turns that into null, so no
        // dialog opens.
        type?.runCatching { PolicyType.valueOf(this) }?.getOrNull()?.let { type ->
            PolicyDialog(context, type).show()
        }
    }

    private fun onAgreeClick(view: View) {
        dismiss()
        agreeCallback.invoke()
    }

    private fun onDisagreeClick(view: View) {
        dismiss()
        disagreeCallback.invoke()
    }

    private fun setupWindow() {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } ?: return
        applyDialogNavigationBar(binding.root)
    }

    private fun applyThemeStyle() {
        // Night mode gives white text, otherwise black. The !important rule overrides any colours
        // set by the page itself.
        val textColor = if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
            "#ffffff"
        } else {
            "#000000"
        }
        binding.webView.executeJavascriptSentence(
            """
                var style = document.createElement('style');
                style.innerHTML = '* { color: $textColor !important; }';
                document.head.appendChild(style);
            """.trimIndent(),
            ""
        )
    }

    class TextClickInterface(
        val policyClickFilter: RxFilter<String>
    ) {

        @JavascriptInterface
        fun onTextClicked(type: String) {
            policyClickFilter.onNext(type)
        }
    }

    companion object {

        /**
         * The typeof guard lets the page run without errors if the bridge object is not
         * registered.
         */
        val TEXT_CLICK_SCRIPT: String = """
            function handleTextClick(type) {
              if (typeof TextClickHandler !== 'undefined') {
                TextClickHandler.onTextClicked(type);
              }
            }
        """.trimIndent()
    }
}
