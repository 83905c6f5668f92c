/*
 * Runs the interactive OAuth sign-in for this provider as one Rx chain. It refreshes cluster info,
 * builds an auth request on the getObserveOn() scheduler, and shows an OAuth dialog on the main
 * thread. It then exchanges the returned code for an access token on getObserveOn() again. On
 * success the token is stored on the provider, account info is fetched, and the account is bound
 * if a user is already logged in. The emitted AuthResult carries the account id, and
 * activityContext must be a FragmentActivity because the dialog is shown through its support
 * fragment manager.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.action

import android.content.Context

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialogParam
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteProvider
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteAccessTokenRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteAuthRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteFetchAccountInfoRequest
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountProfile
import com.vallezo.android.sdk.data.account.request.cloud.BindAccountRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.UUIDUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class YNoteAuthAction(private val provider: YNoteProvider,
                      private val activityContext: Context) : BaseCloudStorageAction<AuthResult>() {

    override fun create(): Observable<AuthResult> {
        // Starting from just(this) defers every step until subscription, so nothing runs when
        // create() is merely called.
        return Observable.just(this)
                .flatMap {
                    // Cluster info is refreshed before anything else, but whatever it emits is
                    // discarded by the following map.
                    updateClusterInfoObservable()
                }.observeOn(AndroidSchedulers.mainThread())
                .map {
                    asAction()
                }.observeOn(getObserveOn())
                .map {
                    // createAuthRequest executes a request synchronously, which is why the chain
                    // moves to the getObserveOn() scheduler just before this step.
                    createAuthRequest()
                }.observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // The dialog is a UI operation, so the preceding observeOn switches back to
                    // the main thread; the chain waits here until the dialog is dismissed.
                    showAuthDialog(it)
                }
                .map {
                    passAuthCode(it)
                }
                .observeOn(getObserveOn())
                .map {
                    // Token exchange and the account-info fetch are blocking requests, so they run
                    // on the getObserveOn() scheduler rather than the main thread.
                    exchangeAuthCode(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    onAuthFinished()
                }.doOnError {
                    onAuthFinished()
                }
    }

    override fun getProvider(): BaseCloudStorageProvider {
        return provider
    }

    /**
     * A null model returns without binding. Otherwise it builds a profile from the account name
     * and id, tags it with the Provider.ONYX_NOTE title and current cluster info, and executes the
     * bind synchronously on the calling thread.
     */
    private fun bindAccount(model: ProviderAccountModel?) {
        if (model == null) {
            return
        }
        val profile = AccountProfile()
        profile.name = model.accountInfoBean?.accountName
        profile.setId(model.accountId)
        val request = BindAccountRequest(Provider.ONYX_NOTE.getTitle(), profile)
        request.setClusterInfo(getClusterInfo())
        request.execute()
    }

    /**
     * Binding happens only for a user already logged in; otherwise the token is still stored and
     * success is still reported, but no bind request is sent.
     */
    private fun bindAccountIfLoggedIn(model: ProviderAccountModel) {
        if (!AccountDataBundle.isAlreadyLogin()) {
            return
        }
        bindAccount(model)
    }

    private fun onAuthFinished() {
    }

    private fun asAction(): YNoteAuthAction {
        return this
    }

    private fun passAuthCode(authCode: String): String {
        return authCode
    }

    private fun exchangeAuthCode(authCode: String): AuthResult {
        // An empty code yields authFail without any network request, but a whitespace-only code
        // still reaches the token request.
        if (authCode.isEmpty()) {
            return AuthResult.authFail()
        }
        val tokenResponse = YNoteAccessTokenRequest(provider, authCode)
                .execute()
        // Only a non-blank token counts as success. The token is written to the provider and its
        // header before the account-info fetch, and the !! below relies on this check.
        if (tokenResponse.accessToken.isNotBlank()) {
            provider.accessToken = tokenResponse.accessToken
            provider.updateTokenHeader(tokenResponse.accessToken)
            val request = YNoteFetchAccountInfoRequest(provider, tokenResponse.accessToken!!)
                    .execute()
            bindAccountIfLoggedIn(request)
            val result = AuthResult.authSuccess()
            // The success result takes its account id from the freshly fetched account model.
            result.accountId = request.accountId
            return result
        }
        return AuthResult.authFail()
    }

    private fun createAuthRequest(): YNoteAuthRequest {
        val request = YNoteAuthRequest(provider.noteClient)
        request.consumerKey = provider.providerContext.key
        // Each attempt gets a new short UUID as authState, which showAuthDialog forwards to the
        // dialog under the "authState" key.
        request.authState = UUIDUtils.shortUUID()
        // The request is executed before it is returned, and showAuthDialog then reads its authUrl
        // and authState.
        request.execute()
        return request
    }

    private fun showAuthDialog(it: YNoteAuthRequest): Observable<String> {
        // The BehaviorSubject bridges the dialog's dismiss callback into the Rx chain; the
        // returned observable gets the dialog's code only on dismissal.
        val objectSubject: BehaviorSubject<String> = BehaviorSubject.create()
        val param = OAuthDialogParam(provider.providerType.title, it.authUrl,
                extraMap = bundleOf("authState" to it.authState))
        val dialog = OAuthDialog.newInstance(param)
        dialog.setOnDismissListener {
            objectSubject.done(dialog.code)
        }
        // Casting to FragmentActivity throws ClassCastException for any other Context. The
        // fragment tag is this class's simple name.
        dialog.show((activityContext as FragmentActivity)
                .supportFragmentManager, YNoteAuthAction::class.java.simpleName)
        return objectSubject
    }
}
