/*
 * Connects the note provider to the base provider contract. initProvider stores the context and
 * loads the saved access token for accountId. It then registers an OAuth Authorization header for
 * the fixed note host on the lazily built client. isAuth depends only on that token being
 * non-empty. The save methods wrap request objects in RxSimpleAction and chain them through the
 * inherited flatMap. Sign-in is delegated to YNoteAuthAction, and logOut clears both the in-memory
 * token and the stored account.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote

import android.content.Context

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.action.YNoteAuthAction
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteSaveAnnotationRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.request.YNoteSaveNoteRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.utils.YNoteUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

class YNoteProvider : BaseCloudStorageProvider() {

    /**
     * Lazy, so the client is first built when noteClient is read, for example in updateTokenHeader
     * or by a request.
     */
    private val noteClientLazy = lazy { YNoteClient() }

    /**
     * Set only by initProvider; reading it before that throws.
     */
    lateinit var providerContext: ProviderContext
    var accessToken: String? = null

    val noteClient: YNoteClient
        get() = noteClientLazy.value

    init {
        provider = Provider.YNOTE
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
        accessToken = YNoteUtils.getAccessToken(accountId)
        updateTokenHeader(accessToken)
    }

    fun updateTokenHeader(token: String?) {
        // With no token, no header is added, so later requests go out without Authorization.
        if (token.isNullOrEmpty()) {
            return
        }
        // The header value keeps the quotes around the token. For example, token abc gives OAuth
        // oauth_token="abc".
        noteClient.addRetrofitTokenHeader("https://note.youdao.com/", "Authorization", "OAuth oauth_token=\"${token}\"")
    }

    override fun isAuth(): Boolean {
        return !accessToken.isNullOrEmpty()
    }

    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        return YNoteAuthAction(this, activityContext).build()
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // Falls back to the note feature alone when there is no account model or its feature set
        // is null.
        return providerAccountModel?.enableFeatures ?: setOf(ProviderFeature.Note)
    }

    override fun getAccountInfo(): AccountInfoBean {
        val request: LoadAccountInfoRequest = YNoteLoadAccountRequest(noteClient)
        request.accountId = accountId
        return request.executeSafety()
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        // A null or blank token returns one failed result at once, without building a request.
        if (!accessToken.isNotBlank()) return Observable.just(AsyncResult.fail())
        val controller = YNoteSaveNoteRequest(noteClient, cloudNote, accessToken!!)
        return flatMap(RxSimpleAction(controller, observeOn).build())
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        val controller = YNoteSaveAnnotationRequest(noteClient, cloudAnnotation, accessToken!!)
        return flatMap(RxSimpleAction(controller, observeOn).build())
    }

    override fun logOut(context: Context) {
        // Clearing the token makes isAuth return false immediately.
        accessToken = null
        YNoteUtils.logoutAccount(accountId)
    }
}
