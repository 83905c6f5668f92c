/*
 * Shows the policy page selected by the PolicyType argument in a dialog anchored to the bottom of
 * the screen. onCreate sets the content, then sizes the window and wires the views. The page URL
 * is built from the current cluster's reader host and opened on the main thread. Once the WebView
 * reports its data loaded, the loading view is hidden and the text is recolored to follow the
 * reader's night mode.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.webkit.WebSettings
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.webview.OnyxWebViewCallback
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.PolicyType
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.DialogPolicyBinding
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.text.trimIndent

class PolicyDialog(
    private val context: Context,
    private val policyType: PolicyType
) : BaseDialog(context, R.style.DialogTheme) {

    companion object {
        /**
         * Share of the screen height given to the content container: on a 2000 px screen the
         * container becomes 1600 px tall.
         */
        private const val DIALOG_HEIGHT_RATIO = 0.8
    }

    private val binding: DialogPolicyBinding by lazy {
        DialogPolicyBinding.inflate(LayoutInflater.from(context))
    }

    override val fitStatusBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        // The content has to be set before setupWindow, which resizes views inside the binding and
        // passes its root to the navigation bar helper.
        setContentView(binding.root)
        setupWindow()
        setupViews()
    }

    private fun setupWindow() {
        val dialogHeight = ResManager.getScreenHeight() * DIALOG_HEIGHT_RATIO

        binding.layoutContainer.setLayoutHeight(dialogHeight.toInt())

        window?.apply {
            setGravity(Gravity.BOTTOM)
            // The window fills the screen, so taps above the shorter container land on the root.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            this@PolicyDialog.applyDialogNavigationBar(binding.root)
        }
    }

    private fun setupViews() {
        binding.apply {
            btnBack.setOnClickListener {
                dismiss()
            }
            // This works with the empty container listener below: a tap outside the container
            // closes the dialog, and a tap inside does nothing.
            root.setOnClickListener {
                dismiss()
            }
            layoutContainer.setOnClickListener {
                // Consumes clicks so they do not reach the root and dismiss the dialog
            }
            tvDialogTitle.text = context.getString(policyType.titleRes)

            webView.settings.apply {
                cacheMode = WebSettings.LOAD_NO_CACHE
            }

            webView.setWebViewCallback(object : OnyxWebViewCallback {
                override fun onDataLoaded() {
                    loading.root.gone()
                    // The styling runs only after the load, when the page document has a head
                    // element to append to.
                    applyNightModeStyle()
                }

                override fun onWebViewTimeout() {
                    ToastUtils.show(R.string.network_socket_timeout)
                }
            })

            // The base URL and the policy path are joined with a slash, so base B and path P give
            // "B/P". The second map switches to the main thread before the WebView is used.
            ClusterManager.ensureLoadObservable().map { cluster ->
                val clusterInfo = cluster.curClusterInfo
                val baseUrl = clusterInfo.clusterHost.readerHostBaseUrl
                val url = "$baseUrl/${policyType.getUrl()}"
                url
            }.observeOn(AndroidSchedulers.mainThread())
                .map { url ->
                    webView.openWebpage(url)
                }.subscribe()
        }
    }

    private fun applyNightModeStyle() {
        // Night themes get white text and all others get black. The color goes into a CSS rule
        // marked !important so it overrides each element's own color.
        val textColor = if (DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())) {
            "#ffffff"
        } else {
            "#000000"
        }
        binding.webView.executeJavascriptSentence("""
            var style = document.createElement('style');
            style.innerHTML = '* { color: $textColor !important; }';
            document.head.appendChild(style);
            """.trimIndent(), "")
    }
}
