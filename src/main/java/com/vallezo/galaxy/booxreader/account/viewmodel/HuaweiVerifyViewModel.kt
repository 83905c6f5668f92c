/*
 * Runs a Huawei-account verification, optionally followed by account deletion, through an
 * activity-result launcher. registerHuaweiLauncher must be called before startAuthService, because
 * the launcher is lateinit. The launched activity's result is read into an authorization code, and
 * an empty code fails huaweiLauncherObservable. With a code, askForVerify verifies at once, or
 * first asks for confirmation when purpose is "destroy". startHuaweiVerify checks the network,
 * verifies, logs out locally for "destroy" and posts "HUAWEI_VERIFY_SUCCESS" to events.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.action.HuaweiVerifyAction
import com.vallezo.android.sdk.data.account.action.NetworkCheckAction
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.galaxy.booxreader.account.hilt.IAccountAuthEntryPoint
import com.vallezo.galaxy.booxreader.account.interfaces.IAccountAuth
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.showLogoffDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment.LogOffAgreementFragmentDirections
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class HuaweiVerifyViewModel : BaseViewModel() {
    companion object {
        private const val AUTH_KEY = "huawei_auth_key"
    }

    private lateinit var huaweiLauncher: ActivityResultLauncher<Intent>
    /**
     * Sent as the verify action; "destroy" turns on the confirmation dialog and the local logout
     * after verification.
     */
    var purpose = "none"
    var authorization = ""

    val events = MutableLiveData<String>()
    /**
     * Returned by registerHuaweiLauncher; it only errors on an aborted result or completes on
     * unregister.
     */
    val huaweiLauncherObservable: PublishSubject<String> = PublishSubject.create()

    private val huaweiAccountAuth: IAccountAuth by lazy {
        EntryPointAccessors.fromApplication(
            ResManager.appContext,
            IAccountAuthEntryPoint::class.java
        ).accountAuthCreator.create("huawei").accountAuth
    }

    fun registerHuaweiLauncher(activityContext: ComponentActivity, fragment: Fragment): Observable<String> {
        huaweiLauncher = activityContext.activityResultRegistry.register(
            createAuthKey(), fragment, ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val authorization = huaweiAccountAuth.getAccountAuthAuthorization(result)
            if (authorization.isNullOrEmpty()) {
                abortVerify()
                return@register
            }
            this.authorization = authorization
            askForVerify(activityContext, fragment)
        }
        return huaweiLauncherObservable
    }

    /**
     * Adding the hash code gives each view-model instance its own registry key, so two
     * registrations don't collide.
     */
    private fun createAuthKey() = "${AUTH_KEY}_${hashCode()}"

    fun startAuthService(activityContext: Activity) {
        // A null intent returns quietly: nothing launches and no result callback fires.
        val intent = huaweiAccountAuth.createAccountAuthServiceIntent(activityContext) ?: return
        huaweiLauncher.launch(intent)
    }

    fun askForVerify(activityContext: Activity, fragment: Fragment) {
        if (purpose != "destroy") {
            this.startHuaweiVerify()
            return
        }
        fragment.showLogoffDialog(
            { navigateToAccountCenter(fragment) },
            { startHuaweiVerify() }
        )
    }

    fun startHuaweiVerify() {
        val verifyArgs = HuaweiVerifyArgs().also {
            it.action = purpose
            it.code = authorization
        }
        // Verification runs only after NetworkCheckAction emits. postValue is used because the
        // chain may emit off the main thread.
        val verifyWithLogOff = NetworkCheckAction().build()
            .flatMap { HuaweiVerifyAction(verifyArgs).build() }
            .map { purpose == "destroy" }
            .flatMapIfTrue(LogoutOnyxAccountAction().apply { skipCloudLogout = true }.build())
            .doOnNext { events.postValue("HUAWEI_VERIFY_SUCCESS") }
        // Errors are routed through OnyxErrorHandler rather than huaweiLauncherObservable, so a
        // failed verification doesn't terminate that subject.
        OnyxErrorHandler.subscribeWithErrorHandler(verifyWithLogOff)
    }

    private fun abortVerify() {
        val cause = OnyxException.of("Action Abort")
        // onError ends the subject for good, so a later onComplete from unregisterHuaweiLauncher
        // has no effect.
        huaweiLauncherObservable.onError(cause)
    }

    private fun navigateToAccountCenter(fragment: Fragment) {
        fragment.findNavController().navigate(LogOffAgreementFragmentDirections.actionFragmentMixedVerifyToAccountCenter())
    }

    fun unregisterHuaweiLauncher() {
        this.huaweiLauncherObservable.onComplete()
        huaweiLauncher.unregister()
    }

    fun markEventConsumed() {
        // Resetting to an empty string keeps an already-handled success event from being acted on
        // again when observers re-attach; it uses value, so call it on the main thread.
        events.value = ""
    }
}
