/*
 * Connects Evernote as a cloud storage provider. It builds one shared EvernoteSession from the
 * ProviderContext, opens EvernoteAuthActivity, and passes that activity's result, which arrives as
 * an EvernoteAuthEvent on the manager's event bus, to the caller through a BehaviorSubject. After
 * a successful login that has an authentication result, it fetches account info and binds the
 * account for each cluster that ClusterManager emits. Note and annotation saves run as request
 * actions. Their errors become failed AsyncResults, and expired authentication logs the account
 * out. initProvider must run first, because it sets providerContext and the session that the other
 * methods read.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote

import android.content.Context
import android.content.Intent
import com.evernote.client.android.AuthenticationResult
import com.evernote.client.android.EvernoteSession
import com.evernote.edam.error.EDAMErrorCode
import com.evernote.edam.error.EDAMUserException
import com.evernote.thrift.transport.TTransportException
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.R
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
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.evernote.event.EvernoteAuthEvent
import com.vallezo.android.sdk.cloudstorage.provider.evernote.request.EvernoteFetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.request.EvernoteLoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.request.EvernoteSaveAnnotationRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.request.EvernoteSaveNoteRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.ui.EvernoteAuthActivity
import com.vallezo.android.sdk.cloudstorage.utils.CloudNoteUploadLimitErrorUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountProfile
import com.vallezo.android.sdk.data.account.request.cloud.BindAccountRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EverNoteProvider : BaseCloudStorageProvider() {

    /**
     * Set in initProvider, and read by initSession, so calling authenticate before initProvider
     * throws UninitializedPropertyAccessException.
     */
    lateinit var providerContext: ProviderContext
    /**
     * Non-null only while a login is pending. authenticate replaces any earlier subject, and
     * onEvernoteAuth clears it after emitting one result.
     */
    @JvmField
    var authSubject: BehaviorSubject<AuthResult>? = null

    companion object {
        /**
         * Held in the companion, so every instance shares one session, and each initSession call
         * replaces it.
         */
        lateinit var session: EvernoteSession
    }

    init {
        provider = Provider.EVER_NOTE
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
        initSession(context)
        // This registration is what lets onEvernoteAuth receive the auth activity's result.
        ensureRegister(CloudStorageManager.ourInstance.eventBus, this)
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // With no stored account model, only the Note feature is reported.
        if (providerAccountModel == null) {
            return setOf(ProviderFeature.Note)
        }
        return providerAccountModel!!.enableFeatures
    }

    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        // The subject is created before the activity starts, so that the auth event arriving later
        // has a target.
        authSubject = BehaviorSubject.create()
        initSession(activityContext)
        activityContext.startActivity(Intent(activityContext, EvernoteAuthActivity::class.java))
        return authSubject!!
    }

    /**
     * Runs on the main thread. An event with no pending subject is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvernoteAuth(event: EvernoteAuthEvent) {
        if (authSubject == null) {
            return
        }
        val result: AuthResult
        var authResult: AuthenticationResult? = null

        if (event.success) {
            result = AuthResult.authSuccess()
            authResult = session.authenticationResult
            // The login still counts as a success here, but without an accountId, and the account
            // fetch and binding below are skipped.
            if (authResult == null) {
                Debug.w(EverNoteProvider::class.java, providerType.toString() + " login success, but detect null session auth result")
            } else {
                result.accountId = authResult.userId.toString()
            }
        } else {
            result = AuthResult.authFail()
        }

        // The subject emits one result, completes and is cleared, so a second event for the same
        // login is ignored.
        authSubject!!.onNext(result)
        authSubject!!.onComplete()
        authSubject = null

        if (!event.success || authResult == null) {
            return
        }

        fetchAccountInfo()
        observeCluster()
    }

    fun fetchAccountInfo() {
        // Relies on a non-null authentication result, which onEvernoteAuth checks before calling
        // this method.
        val accountId = session.authenticationResult.userId.toString()
        val fetchAccountInfoRequest = EvernoteFetchAccountInfoRequest(this, accountId)
        RxSimpleAction(fetchAccountInfoRequest, observeOn).execute()
    }

    fun observeCluster() {
        // map is used only for its side effect: bindAccount runs once for each cluster emitted.
        ClusterManager.getCurrentClusterObservable().map { this.bindAccount(it) }.subscribe()
    }

    fun bindAccount(clusterInfo: ClusterInfo): EverNoteProvider {
        // Binding happens only when the user is logged in to the app account. Otherwise nothing is
        // sent.
        if (!AccountDataBundle.isAlreadyLogin()) {
            return this
        }
        // The profile id is the Evernote user id from the current session.
        val profile = AccountProfile().setId(session.authenticationResult.userId.toString())
        val request = BindAccountRequest(Provider.EVER_NOTE.title, profile)
        request.clusterInfo = clusterInfo
        request.execute()
        return this
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        // Errors are turned into a failed AsyncResult rather than an onError, so subscribers
        // always receive a value.
        return RxSimpleAction(EvernoteSaveAnnotationRequest(cloudAnnotation), observeOn).build()
                .map { AsyncResult.success() }
                .onErrorReturn {
                    e -> Debug.e(e)
                    // Runs before the error is converted, so an expired token logs the account out
                    // even though the caller only sees a failed result.
                    handleAuthFailure(e)
                    AsyncResult.fail(toCloudNoteException(e))
                }
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        // Unlike the annotation request, the note request is given the session directly.
        return RxSimpleAction(EvernoteSaveNoteRequest(session, cloudNote), observeOn)
                .build()
                .map { AsyncResult.success() }
                .onErrorReturn {
                    e ->
                    handleAuthFailure(e)
                    AsyncResult.fail(toCloudNoteException(e))
                }
    }

    fun initSession(context: Context) {
        // The sandbox flag in the ProviderContext chooses between the sandbox and production
        // Evernote services.
        val evernoteService = if (providerContext.sandbox) EvernoteSession.EvernoteService.SANDBOX else EvernoteSession.EvernoteService.PRODUCTION
        // The application context is used, so the session does not hold the activity passed to
        // authenticate.
        session = EvernoteSession.Builder(context.applicationContext)
                .setLocale(providerContext.locale)
                .setEvernoteService(evernoteService)
                .build(providerContext.key, providerContext.secret).asSingleton()
    }

    override fun isAuth(): Boolean {
        return session.isLoggedIn
    }

    override fun getAccountInfo(): AccountInfoBean {
        val accountInfoRequest: LoadAccountInfoRequest = EvernoteLoadAccountInfoRequest()
        accountInfoRequest.accountId = session.authenticationResult.userId.toString()
        return accountInfoRequest.executeSafety()
    }

    override fun logOut(context: Context) {
        logOutAccount()
    }

    fun logOutAccount() {
        session.logOut()
        // accountId comes from the base class. The stored account model is deleted after the
        // session logs out.
        ProviderAccountModelUtils.deleteAccount(Provider.EVER_NOTE.title, accountId)
    }

    fun handleAuthFailure(e: Throwable) {
        if (e is EDAMUserException) {
            // Only AUTH_EXPIRED triggers a logout. Other user errors leave the account in place.
            if (e.errorCode == EDAMErrorCode.AUTH_EXPIRED) {
                logOutAccount()
            }
        }
    }

    fun toCloudNoteException(throwable: Throwable): CloudNoteException {
        // A transport error that has a cause is wrapped by that cause alone, so the quota checks
        // below never apply to it.
        if (throwable is TTransportException && throwable.cause != null) {
            return CloudNoteException(throwable.cause)
        }

        val exception = CloudNoteException(throwable)
        if (throwable is EDAMUserException) {
            // QUOTA_REACHED gets the provider's upload-limit message, LIMIT_REACHED gets the
            // size-limit string, and every other code keeps the default error.
            if (throwable.errorCode == EDAMErrorCode.QUOTA_REACHED) {
                exception.setError(CloudNoteUploadLimitErrorUtils.getUploadLimitErrorString(Provider.EVER_NOTE))
            } else if (throwable.errorCode == EDAMErrorCode.LIMIT_REACHED) {
                exception.setError(ResManager.getString(R.string.evernote_async_fail_size_limit))
            }
        }
        return exception
    }
}
