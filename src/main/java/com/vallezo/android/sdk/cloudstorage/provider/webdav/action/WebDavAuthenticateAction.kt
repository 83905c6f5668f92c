/*
 * Runs the WebDAV or Nut Store sign-in through a credential dialog whose outcome is delivered
 * through a PublishSubject. Confirming the dialog points the client at the entered URL and sets
 * credentials. It then fetches account info, saves the account, stores the account model and lists
 * the account's files. When the listing emits, the dialog is dismissed and AuthSuccessConsumer
 * sends a success result into the subject. Dismissing the dialog sends a failure result and
 * completes the subject. Errors show a toast and, except for one error code, log the provider out.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.Spanned
import android.widget.Toast
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction
import com.vallezo.android.sdk.cloudstorage.provider.common.action.CloudStorageProviderLogOutAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchFileListRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.ui.DialogWebDavAuth
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference

class WebDavAuthenticateAction(activityContext: Context, private val webDavProvider: WebDavProvider) : AuthenticateAction(activityContext, webDavProvider) {

    /**
     * Holds the dialog currently on screen; authenticate reads it before starting the request and
     * clears it on success.
     */
    private var dialog: Dialog? = null

    /**
     * Switching to mainUIScheduler before showAuthDialog ensures the dialog is built and shown on
     * the UI thread.
     */
    override fun create(): Observable<AuthResult> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { showAuthDialog() }
    }

    private fun getLoginTitle(): String {
        // Any provider type other than WEBDAV falls back to the Nut Store title, and the tutorial
        // below does the same.
        val titleId = when (webDavProvider.providerType) {
            Provider.WEBDAV -> R.string.webdav_cloud_bind
            Provider.NUT_STORE -> R.string.nut_store_bind
            else -> R.string.nut_store_bind
        }
        return ResManager.getString(titleId)
    }

    private fun getLoginTutorial(): Spanned {
        val tutorialId = when (webDavProvider.providerType) {
            Provider.WEBDAV -> R.string.webdav_login_tip
            Provider.NUT_STORE -> R.string.nut_store_login_tip
            else -> R.string.nut_store_login_tip
        }
        return Html.fromHtml(ResManager.getString(tutorialId))
    }

    private fun clearProviderAccount(action: WebDavAuthenticateAction) {
        // Passing null detaches the account model from the provider; logOut calls this once logout
        // finishes.
        action.webDavProvider.configureProviderAccountModel(null)
    }

    fun logOut() {
        val logout = CloudStorageProviderLogOutAction(webDavProvider)
        // The logout work runs on this action's observeOn scheduler, and the account model is
        // cleared in doFinally whether logout succeeds or fails.
        logout.workScheduler = observeOn
        logout.build()
                .doFinally { clearProviderAccount(this) }
                .subscribe()
    }

    // No loading indicator is shown while verifying the account.
    fun showLoadingDialog() {
    }

    fun hideLoadingDialog() {
    }

    private fun authenticate(observer: Observer<AuthResult>, davUrl: String?, account: String?, password: String?) {
        // URL and credentials are set before fetching, so both the account lookup and the file
        // listing use the values just entered.
        webDavProvider.webDavClient.webDavURL = davUrl
        val webDAVAuthAccount = WebDAVAuthAccount.create(account, password).apply {
            webDAVUrl = davUrl
        }
        webDavProvider.setClientCredentials(webDAVAuthAccount)
        // The dialog is captured now because the dialog field may be reassigned before the
        // asynchronous chain reaches its success step.
        val tempDialog = dialog
        showLoadingDialog()
        // Filled inside the map below and later read by AuthSuccessConsumer to put the account id
        // on the success result.
        val providerAccount = AtomicReference<ProviderAccountModel>()
        webDavProvider.fetchAccountInfo(webDAVAuthAccount, webDavProvider.providerType.title)
                .observeOn(webDavProvider.observeOn)
                .doOnNext { saveWebDavAccount(webDAVAuthAccount) }
                .map { accountModel: ProviderAccountModel ->
                    webDavProvider.configureProviderAccountModel(accountModel)
                    providerAccount.set(accountModel)
                    val cloudFileQueryArgs = CloudFileQueryArgs()
                    cloudFileQueryArgs.provider = webDavProvider.providerType.title
                    cloudFileQueryArgs.fetchPolicy = 0
                    cloudFileQueryArgs.accountId = accountModel.accountId
                    cloudFileQueryArgs
                }
                .observeOn(observeOn)
                .map { queryFileArgs -> WebDavFetchFileListRequest(webDavProvider, queryFileArgs).execute() }
                .observeOn(mainUIScheduler)
                .doOnError { throwable: Throwable -> handleAuthError(throwable) }
                .doOnNext {
                    dialog = null
                    tempDialog?.dismiss()
                }
                .doOnNext(AuthSuccessConsumer(providerAccount, observer))
                .doFinally { hideLoadingDialog() }
                .subscribe()
    }

    private fun saveWebDavAccount(webDAVAuthAccount: WebDAVAuthAccount) {
        CloudStorageMMKVHelper.saveWebDAVAuthAccount(webDavProvider.providerType.title, webDAVAuthAccount)
    }

    fun showAuthDialog(): Observable<AuthResult> {
        // The subject is returned at once. It later receives a success result from authenticate,
        // or a failure result when the dialog is dismissed.
        val authResultSubject = PublishSubject.create<AuthResult>()
        val webDavAuth = DialogWebDavAuth(activityContext).apply {
            titleText = getLoginTitle()
            tutorials = getLoginTutorial()
            webDAVAuthAccount = CloudStorageMMKVHelper.getWebDAVAuthAccount(webDavProvider.providerType.title)
            defaultDavUrl = webDavProvider.webDavClient.webDavURL
            negativeListener = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            positiveListener = (object : DialogWebDavAuth.WebDavDialogPositiveListener {
                override fun onClick(dialog: DialogInterface?, davUrl: String?, account: String?, password: String?) {
                    authenticate(authResultSubject, davUrl, account, password)
                }
            })
            // Any dismissal, including the negative button, emits a failure result and completes
            // the subject.
            setOnDismissListener { dialog: DialogInterface ->
                authResultSubject.onNext(AuthResult.authFail())
                authResultSubject.onComplete()
            }
        }
        dialog = webDavAuth
        dialog?.show()
        return authResultSubject
    }

    private fun handleAuthError(throwable: Throwable) {
        // Errors other than CloudNoteException show a generic login failure and log out. For code
        // 1005 only the already-bound toast is shown and no logout happens. Any other code logs
        // out without a toast.
        if (throwable !is CloudNoteException) {
            Toast.makeText(appContext, R.string.login_fail, Toast.LENGTH_SHORT).show()
            logOut()
            return
        }
        val code = throwable.code
        if (code == 1005) {
            Toast.makeText(appContext, R.string.this_cloud_storage_account_is_bound, Toast.LENGTH_SHORT).show()
            return
        }
        logOut()
    }
}
