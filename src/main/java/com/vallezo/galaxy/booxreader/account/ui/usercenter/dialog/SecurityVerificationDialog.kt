/*
 * Loads a verification web page from the cluster's host and passes the page's result to a
 * listener. onCreate inflates the layout and calls loadVerifyPage, which wires the close button,
 * configures the WebView and loads a URL that carries the client type and a language code. The
 * page reports back by calling getSlideData through the JavaScript interface registered as
 * "Android". After a 500 ms delay on the main thread, the data goes to the listener, if one was
 * set, and the dialog is dismissed.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vallezo.android.sdk.base.extension.postDelayObservable
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.DialogSecurityVerificationBinding
import com.vallezo.galaxy.booxreader.settings.data.LanguageSettingManager
import com.vallezo.galaxy.booxreader.settings.data.LanguageType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale

class SecurityVerificationDialog(private val context: Context, private val clusterInfo: ClusterInfo) :
    Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogSecurityVerificationBinding
    /**
     * Set through setVerifyListener. When it is null the result is dropped, but the dialog is
     * still dismissed.
     */
    private var onVerifyListener: OnVerifyListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSecurityVerificationBinding.inflate(LayoutInflater.from(context))
        // A tap outside does not close the dialog; the close button cancels it.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        loadVerifyPage()
    }

    private fun loadVerifyPage() {
        binding.btnClose.setOnClickListener { cancel() }
        binding.webView.apply {
            configureWebView(this)
            // The JavaScript bridge is registered before the load, so the page can call it as soon
            // as it runs.
            loadUrl(getVerifyUrl())
        }
    }

    @SuppressLint("NewApi")
    private fun getVerifyUrl(): String {
        val verifyUrl = "${clusterInfo.clusterHost.onyxSend2BooxHostBaseUrl}/nc.html?client=Android&lang=${getLanguageCode()}"
        Debug.d(SecurityVerificationDialog::class.java, "verify url:$verifyUrl")
        return verifyUrl
    }

    /**
     * Maps the language setting to a lowercase code: simplified Chinese gives "cn" from the CN
     * country, traditional Chinese gives "tw", and anything else gives "en". With DEFAULT, the
     * device locale picks the code by the same rules.
     */
    private fun getLanguageCode(): String {
        return when (LanguageSettingManager.getSelectLanguageByName()) {
            LanguageType.DEFAULT -> {
                val locale = LocaleUtils.getCurrentLocale(context)
                when {
                    LocaleUtils.isChinaLocale(locale) -> Locale.SIMPLIFIED_CHINESE.country
                    LocaleUtils.isTWHKLocale(locale) -> Locale.TRADITIONAL_CHINESE.country
                    else -> Locale.ENGLISH.language
                }
            }
            LanguageType.CHINESE_SIMPLIFIED -> Locale.SIMPLIFIED_CHINESE.country
            LanguageType.CHINESE_TRADITIONAL -> Locale.TRADITIONAL_CHINESE.country
            else -> Locale.ENGLISH.language
        }.lowercase()

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    binding.loading.setViewVisibleOrGone(false)
                }

                // Each navigation is reloaded in this same WebView, and returning true marks the
                // request as handled here.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return true
                }
            }
            javaScriptEnabled = true
            // The dialog itself is the bridge object, so page scripts call
            // Android.getSlideData(...).
            webView.addJavascriptInterface(this@SecurityVerificationDialog, JS_INTERFACE_NAME)
        }
    }

    /**
     * Bridge calls arrive on a WebView background thread, not the UI thread, so the listener call
     * and dismiss must wait for the main-thread hop.
     */
    @JavascriptInterface
    fun getSlideData(verifyData: String) {
        // Called from the page; the result is handed over on the main thread after a short delay
        binding.webView.postDelayObservable(DELAY_MS.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { handleVerificationResult(verifyData) }.subscribe()
    }

    private fun handleVerificationResult(verifyData: String) {
        onVerifyListener?.receiveVerifyData(verifyData)
        dismiss()
    }

    interface OnVerifyListener {
        fun receiveVerifyData(verifyData: String)
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog. It
     * has to be set before the page calls getSlideData.
     */
    fun setVerifyListener(verifyListener: OnVerifyListener): SecurityVerificationDialog {
        this.onVerifyListener = verifyListener
        return this
    }

    companion object {
        private const val JS_INTERFACE_NAME = "Android"
        private const val DELAY_MS = 500
    }
}
