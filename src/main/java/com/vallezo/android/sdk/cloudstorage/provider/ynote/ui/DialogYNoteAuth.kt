/*
 * Customizes the OAuth web dialog used to authorize note access. Each finished page gets a script
 * that enlarges the login fields, and the first finished page also shows a toast saying that
 * account type is not supported. Loading the authorization page removes every child of the content
 * view except the first. Reaching the redirect URL compares its state parameter with the authState
 * extra and then dismisses the dialog. Navigation to the registration page skips the base
 * handling.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.ui

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog

/**
 * OAuth dialog to authorize access to YNote
 */
class DialogYNoteAuth : OAuthDialog() {
    /**
     * Set after the first toast, because page-finished fires on every load of the dialog.
     */
    var notSupportToastShown = false

    /**
     * Returns a javascript: URL that only defines getClass and setFontSize. It must be loaded
     * before the separate call to setFontSize. It styles the first input with each class; if
     * either is missing, the script fails on undefined.
     */
    fun getFontSizeScript(): String {
        return "javascript:" +
                "function getClass(parent,sClass){" +
                "var aEle=parent.getElementsByTagName('input');" +
                "var aResult=[];" +
                "var i=0;" +
                "for(i<0;i<aEle.length;i++){" +
                "if(aEle[i].className==sClass){aResult.push(aEle[i]);}" +
                "};" +
                "return aResult;}" +
                "function setFontSize() {" +
                "var userName = getClass(document,'login-username text')[0]; " +
                "var password = getClass(document,'login-password text')[0]; " +
                "userName.style.fontSize='26px';" +
                "userName.style.width='320px';" +
                "password.style.width='320px';" +
                "password.style.fontSize='26px';" +
                "}"
    }

    override fun webChromeClientCallback(dialog: OAuthDialog, webView: WebView, webViewClient: WebViewClient, url: String): Boolean {
        // This prefix returns false without calling the base class; every other URL keeps the
        // default behaviour.
        if (url.startsWith("https://zc.reg.163.com/regInitialized")) {
            return false
        } else {
            return super.webChromeClientCallback(dialog, webView, webViewClient, url)
        }
    }

    override fun webViewCallback(dialog: OAuthDialog, webView: WebView, webViewClient: WebViewClient, url: String): Boolean {
        if (url.startsWith("http://www.redirect.example/")) {
            var state = Uri.parse(url).getQueryParameter("state")
            // The expected state comes from the dialog extras; if it is absent, the state is never
            // accepted.
            val authState = dialogParam.extraMap?.get("authState") as String?
            if (authState != null && state == authState) {
                var code = Uri.parse(url).getQueryParameter("code")
                code = code ?: ""
            }
            // Dismisses on any redirect-URL load, whether or not the state matched.
            dismiss()
        }
        if (url.startsWith("https://note.youdao.com/oauth/authorize2")) {
            removeExtraViews()
        }
        return false
    }

    fun removeExtraViews() {
        // Keeps the first child, at index 0; with one child or none there is nothing to remove.
        val childCount = contentView.childCount
        if (childCount <= 1) {
            return
        }
        // remove from the end so the indices of the remaining views stay valid
        for (index in (childCount - 1) downTo 1) {
            contentView.removeViewAt(index)
        }
    }

    override fun webViewClientPageFinished(dialog: OAuthDialog, webView: WebView, webViewClient: WebViewClient, url: String) {
        // Definition first, then the call, as two separate loads, because the call depends on the
        // functions the first load defines.
        webView.loadUrl(getFontSizeScript())
        webView.loadUrl("javascript:setFontSize();")
        if (!notSupportToastShown) {
            Toast.makeText(ResManager.appContext, ResManager.getString(R.string.not_support_netease_account_to_login), Toast.LENGTH_SHORT).show()
            notSupportToastShown = true
        }
    }

}
