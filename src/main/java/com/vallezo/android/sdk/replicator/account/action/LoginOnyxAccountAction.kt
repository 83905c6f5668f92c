/*
 * Signs an account in through one reactive chain. It starts from the base action's cloud and
 * cluster-update observables, runs the cloud login request that matches the context's login kind,
 * and resolves the current cluster. It then may load user info, performs the local account login
 * and reloads account data. After that it fetches permissions and quotas, closes replicators,
 * saves the cluster list and finishes on the main thread. The steps share one cached
 * AccountContext. If the cloud login leaves the token blank, the filter drops the item and the
 * chain completes without ever reaching finishLogin.
 */
package com.vallezo.android.sdk.replicator.account.action

import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.AccountLogUtils
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.AccountIntentArgs
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.account.event.LoginAccountChanged
import com.vallezo.android.sdk.data.account.request.cloud.LoadUserInfoRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByGoogleAuthRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByHuaweiAuthRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByMicrosoftAuthRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByOnyxQrCodeRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByPasswordRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByPhoneOrEmailRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByWechatAppRequest
import com.vallezo.android.sdk.data.account.request.cloud.LoginByWechatRequest
import com.vallezo.android.sdk.data.account.request.local.LoginOnyxAccountRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.action.SaveClusterListAction
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.utils.MMKVSync
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.action.FetchAccountPermissionAction
import com.vallezo.android.sdk.replicator.note.action.FetchAccountQuotasAction
import com.vallezo.android.sdk.replicator.replicator.action.CloseAllReplicatorsActon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import org.apache.commons.lang3.StringUtils

/**
 * The args seed every newly created AccountContext and are handed to KSyncBundle.onLogin when
 * login finishes.
 */
class LoginOnyxAccountAction(val args: AccountIntentArgs): BaseRxAccountAction<LoginOnyxAccountAction>() {
    /**
     * Cached context shared by the chain steps; it is kept only while its token is non-blank,
     * otherwise the next lookup replaces it.
     */
    private var accountContext: AccountContext? = null

    /**
     * Cloud requests run on ClusterManager.cloudObserveOn, the local login and account load on
     * AccountDataBundle.dataObserveOn, and finishLogin on the Android main thread. The second
     * getOrCreateAccountContext call comes after the token filter, so it returns the same instance
     * the login request filled in.
     */
    override fun create(): Observable<LoginOnyxAccountAction> {
        return createCloudObservable()
            .flatMap { updateClusterInfoObservable() }
            .observeOn(ClusterManager.cloudObserveOn)
            .map { executeLoginRequest(getOrCreateAccountContext()) }
            .filter { hasToken(it) }
            .flatMap(CurrentClusterFunction)
            .observeOn(ClusterManager.cloudObserveOn)
            .map { attachClusterInfo(getOrCreateAccountContext(), it) }
            .map { loadUserInfoIfNeeded(it) }
            .observeOn(AccountDataBundle.dataObserveOn)
            .map { executeOnyxLogin(it) }
            .concatMap(LoadOnyxAccountFunction)
            .concatMap { fetchAccountPermissions() }
            .flatMap { closeAllReplicators() }
            .flatMap(SaveClusterListFunction)
            .observeOn(AndroidSchedulers.mainThread())
            .map { finishLogin() }
    }

    /**
     * Returning false ends the chain with no emission, so a failed or skipped cloud login
     * completes silently after this log line.
     */
    private fun hasToken(accountContext: AccountContext): Boolean {
        val result = StringUtils.isNotBlank(accountContext.token)
        if (!result) {
            AccountLogUtils.i(LoginOnyxAccountAction::class.java, "token is empty")
        }
        return result
    }

    /**
     * Ignores the action it receives and emits whatever the cluster-list save action builds.
     */
    object SaveClusterListFunction : Function<LoginOnyxAccountAction, ObservableSource<out SaveClusterListAction>> {
        override fun apply(it: LoginOnyxAccountAction): ObservableSource<out SaveClusterListAction> {
            return SaveClusterListAction()
                .build()
        }
    }

    /**
     * The context is ignored; the emitted ClusterInfo is later written onto the cached context by
     * attachClusterInfo.
     */
    object CurrentClusterFunction : Function<AccountContext, ObservableSource<out ClusterInfo>> {
        override fun apply(it: AccountContext): ObservableSource<out ClusterInfo> {
            return ClusterManager.getCurrentClusterObservable()
        }
    }

    /**
     * The context is ignored; the account bundle is reloaded after the local login request has
     * run.
     */
    object LoadOnyxAccountFunction : Function<AccountContext, ObservableSource<out AccountDataBundle>> {
        override fun apply(it: AccountContext): ObservableSource<out AccountDataBundle> {
            return AccountDataBundle.loadOnyxAccountObservable()
        }
    }

    /**
     * Chained after the permission fetch, so quotas are requested only once permissions emit; the
     * permission result itself is unused.
     */
    object FetchAccountQuotasFunction : Function<ResultData<List<AccountPermissionItem>>, ObservableSource<out FetchAccountQuotasAction>> {
        override fun apply(it: ResultData<List<AccountPermissionItem>>): ObservableSource<out FetchAccountQuotasAction> {
            return FetchAccountQuotasAction().build()
        }
    }

    /**
     * The gateway reset happens as soon as this method is called by flatMap, before the close
     * action is built or subscribed; the chain then continues with this action.
     */
    private fun closeAllReplicators(): Observable<LoginOnyxAccountAction> {
        // reset syncGateway before executing CloseAllReplicatorsActon
        KSyncBundle.resetSyncGateway()
        return CloseAllReplicatorsActon().build()
                .map { this }
    }

    /**
     * Any error from the permission or quota fetch is swapped for this action, so those failures
     * never stop the login. The emitted item is unused by the next step.
     */
    private fun fetchAccountPermissions(): Observable<*> {
        return FetchAccountPermissionAction().build()
            .flatMap(FetchAccountQuotasFunction)
            .map { this }
            .onErrorReturnItemWithLog(this)
    }

    /**
     * A context injected through setAccountContext survives only with a non-blank token. For
     * example, one with a blank token is discarded and a fresh context built from args takes its
     * place and becomes the cache.
     */
    private fun getOrCreateAccountContext(): AccountContext {
        if (accountContext != null && StringUtils.isNotBlank(accountContext!!.token)) {
            return accountContext as AccountContext
        }
        return AccountContext()
                .setAccountIntentArgs(args)
                .also { accountContext = it }
    }

    // 1: master login, 2: child login, 0: neither
    fun getLoginType(): Int {
        var loginType = 0
        // Master is tested first, so a context flagged as both master and child reports 1. Calling
        // this may create and cache a new context as a side effect.
        if (getOrCreateAccountContext().isLoginMaster) {
            loginType = 1
        } else if (getOrCreateAccountContext().isLoginChild) {
            loginType = 2
        }
        return loginType
    }

    /**
     * Only Wi-Fi is checked, so any other connection counts as offline here. A blank account in
     * the intent args keeps the online path.
     */
    private fun isOfflineChildLogin(accountContext: AccountContext): Boolean {
        return !NetworkUtils.isWifiConnected(ResManager.appContext)
                && accountContext.isLoginChild
                && StringUtils.isNotBlank(accountContext.accountIntentArgs?.account)
    }

    /**
     * User info is requested only for non-master logins that are not offline child logins; the
     * request fills the same context, which is returned either way.
     */
    private fun loadUserInfoIfNeeded(accountContext: AccountContext): AccountContext {
        if (accountContext.isLoginMaster) {
            return accountContext
        }

        //hack: 如果账号是在线子账号，但未连接网络，则跳过请求用户信息，使用离线账号本地登录流程
        if (isOfflineChildLogin(accountContext)) {
            return accountContext
        }
        LoadUserInfoRequest(accountContext)
            .setClusterInfo(getClusterInfo())
            .execute()
        return accountContext
    }

    /**
     * Runs synchronously on the data scheduler; the same context, now used locally, is passed on
     * to the account reload.
     */
    private fun executeOnyxLogin(accountContext: AccountContext): AccountContext {
        LoginOnyxAccountRequest(accountContext)
                .execute()
        return accountContext
    }

    /**
     * Returns this so it can be chained before create; see getOrCreateAccountContext for when the
     * value is kept.
     */
    fun setAccountContext(accountContext: AccountContext): LoginOnyxAccountAction {
        this.accountContext = accountContext
        return this
    }

    private fun executeLoginRequest(accountContext: AccountContext): AccountContext {
        // The first true flag in this order picks the request, so a context with several flags set
        // uses the earliest branch. If no flag matches, no request runs and the token stays as it
        // was, leaving hasToken to decide whether the chain continues.
        when {
            accountContext.isPhoneOrEmail -> {
                LoginByPhoneOrEmailRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isWechatQr -> {
                LoginByWechatRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isOnyxQrCode -> {
                LoginByOnyxQrCodeRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isWechatApp -> {
                LoginByWechatAppRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isLoginAccount -> {
                LoginByPasswordRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isLoginHuawei -> {
                LoginByHuaweiAuthRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isLoginGoogle -> {
                LoginByGoogleAuthRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
            accountContext.isLoginMicrosoft -> {
                LoginByMicrosoftAuthRequest(accountContext)
                    .setClusterInfo(getClusterInfo())
                    .execute()
            }
        }
        return accountContext
    }

    /**
     * Overwrites any cluster info already on the context with the current cluster.
     */
    private fun attachClusterInfo(accountContext: AccountContext, clusterInfo: ClusterInfo): AccountContext {
        accountContext.clusterInfo = clusterInfo
        return accountContext
    }

    /**
     * The cloud-note save time is reset to 0 inside the MMKVSync scope before KSyncBundle is told
     * about the login and LoginAccountChanged is posted.
     */
    private fun finishLogin(): LoginOnyxAccountAction {
        with(MMKVSync) { MMKVUtils.setSaveToCloudNoteLatestTime(0L) }
        KSyncBundle.onLogin(args)
        AccountDataBundle.eventBusHolder.post(LoginAccountChanged)
        return this
    }
}
