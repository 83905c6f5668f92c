/*
 * Runs WeChat verification for an account purpose, either by scanning a QR code shown in a web
 * widget or by authorising through the WeChat app SDK. onCreate takes the purpose from navigation
 * arguments, starts the WeChat wait timer and subscribes to event buses. Drawing the view clicks
 * the QR image, which loads the QR page with a bearer header and restarts the timer. Widget events
 * then update the image or deliver a code, and timer expiry triggers the same refresh. Results
 * flow through continueVerify and submitVerify, which act on the purpose "bind", "unbind" or
 * "destroy".
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.UpdateAccountAction
import com.vallezo.android.sdk.data.account.action.WechatVerifyAction
import com.vallezo.android.sdk.data.account.bean.AccountVerifyPurpose
import com.vallezo.android.sdk.data.account.bean.WechatVerifyArgs
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler.subscribeWithErrorHandler
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.android.sdk.statistics.AuthResultListener
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent
import com.vallezo.galaxy.booxreader.account.data.VerifyCodeBundle
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.showLogoffDialog
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadWebWidget
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadingDrawable
import com.vallezo.galaxy.booxreader.account.viewmodel.WechatVerifyViewModel
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle
import com.vallezo.galaxy.booxreader.databinding.FragmentWechatVerifyBinding
import com.vallezo.galaxy.booxreader.utils.ServiceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatVerifyFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true

    private lateinit var binding: FragmentWechatVerifyBinding

    /**
     * One drawable serves as the initial image, the Glide placeholder and the Glide error image.
     */
    private val loadingDrawable = WechatLoadingDrawable()

    /**
     * Created with the fragment instance, so its values last exactly as long as this fragment
     * object.
     */
    private val verifyViewModel = WechatVerifyViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the purpose keeps the view model's starting value, which loadQrCode
        // later casts to String.
        arguments?.let {
            val args = WechatVerifyFragmentArgs.fromBundle(it)
            verifyViewModel.purpose.value = args.purpose
        }
        // Paired with releaseWechatTimer in onDestroy; the bus registrations below are undone
        // there too.
        VerifyCodeBundle.startWechatTimer()
        GlobalBundle.register(this)
        VerifyCodeBundle.eventBus.ensureRegister(this)
    }

    override fun onDestroy() {
        VerifyCodeBundle.releaseWechatTimer()
        GlobalBundle.unregister(this)
        VerifyCodeBundle.eventBus.ensureUnRegister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStatusChange(ev: NetworkStatusChangeEvent) {
        // Only a reconnect reloads the QR page; a disconnect is ignored.
        if (!ev.connected) {
            return
        }
        loadQrCode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQrRefresh(ev: WechatLoadWebWidget.WechatQRCodeEvent) {
        // The shared loading drawable stays visible while the image loads and replaces it if
        // loading fails.
        Glide.with(binding.root)
            .load(ev.qrCodeUrl)
            .placeholder(loadingDrawable)
            .error(loadingDrawable)
            .into(binding.qrCodeImage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQrVerified(ev: WechatLoadWebWidget.WechatQRVerifiedEvent) {
        // Set before submitting; submitVerify resets it to false if the request fails.
        verifyViewModel.isVerifyFinished.postValue(true)
        // A null code or state becomes an empty string.
        verifyViewModel.code = ev.code ?: ""
        verifyViewModel.state = ev.state ?: ""
        verifyViewModel.verifyType = TYPE_QR
        continueVerify()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyCodeWaitTimeUpdate(ev: VerifyCodeNotifyEvent) {
        // The bus carries timers for other keys, so only the WeChat timer is handled.
        if (ev.key != VerifyCodeBundle.KEY_WECHAT) {
            return
        }
        // At zero or below the QR is refreshed, and the click handler also restarts the timer.
        if (ev.leftTime <= 0L) {
            triggerQrRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

        // Must follow bindClickListeners, since performClick only runs the listener installed
        // there.
        triggerQrRefresh()
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentWechatVerifyBinding
            .inflate(inflater, container, false)
            .apply {
                // Lets data binding observe the view model's LiveData for the view's lifetime.
                lifecycleOwner = viewLifecycleOwner
                verifyViewModel = this@WechatVerifyFragment.verifyViewModel
                qrCodeImage.setImageDrawable(loadingDrawable)
            }
        return binding.root
    }

    private fun continueVerify() {
        // Only the "destroy" purpose asks for confirmation first; showLogoffDialog receives
        // navigateToAccountCenter and a block that submits.
        if (verifyViewModel.purpose.value != "destroy") {
            submitVerify()
            return
        }
        this.showLogoffDialog(::navigateToAccountCenter) {
            submitVerify()
        }
    }

    private fun submitVerify() {
        // QR verification fills code and state, while app verification fills openId and
        // accessToken; other fields keep earlier values.
        val args = WechatVerifyArgs()
        args.action = verifyViewModel.purpose.value
        // verifyType is either TYPE_QR or TYPE_APP.
        args.type = AccountVerifyPurpose.purposeToAction(verifyViewModel.verifyType)
        args.code = verifyViewModel.code
        args.state = verifyViewModel.state
        args.openId = verifyViewModel.openId
        args.accessToken = verifyViewModel.accessToken
        WechatVerifyAction(args)
            .build()
            .flatMap {
                // For "destroy", a successful verification is followed by a local logout with the
                // cloud logout skipped, and that logout's result goes downstream.
                if (verifyViewModel.purpose.value != "destroy") {
                    Observable.just(it)
                } else {
                    LogoutOnyxAccountAction()
                        .apply { skipCloudLogout = true }
                        .build()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                showVerifySuccess()
            }
            .doOnError {
                verifyViewModel.isVerifyFinished.postValue(false)
                OnyxErrorHandler.handle(it)
            }.doFinally {
                // Runs after success or failure, so a fresh QR code is loaded either way.
                loadQrCode()
            }
            .subscribe()
    }

    private fun showVerifySuccess() {
        // "destroy" shows the logoff dialog, "bind" and "unbind" toast and refresh the account,
        // and any other purpose does nothing.
        when (verifyViewModel.purpose.value) {
            "destroy" -> showLogoffSuccess()
            "bind" -> {
                ToastUtils.show(R.string.user_tip_bind_success)
                updateAccount()
            }
            "unbind" -> {
                ToastUtils.show(R.string.user_tip_unbind_success)
                updateAccount()
            }
            else -> {}
        }
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.qrCodeImage.setOnClickListener {
            loadQrCode()
            VerifyCodeBundle.startWechatTimer()
        }
        binding.startAppButton.setOnClickListener {
            loginWithWechatApp()
        }
    }

    private fun loadQrCode() {
        val purpose = verifyViewModel.purpose.value
        // Loads the QR URL for the current purpose, then opens it in the web widget.
        ServiceUtils.loadWechatQrCodeUrl(purpose as String)
            .doOnNext {
                // The page request carries the account token as an authorization bearer header.
                val headers = mapOf(
                    "authorization" to BaseCloudRequest.getBearerToken(AccountDataBundle.accountToken)
                )
                binding.webWidget.loadUrlWithHeader(it, headers)
            }.subscribeWithErrorHandler()
    }

    // Clicking the QR image reloads the code and restarts the wait timer
    private fun triggerQrRefresh() {
        binding.qrCodeImage.performClick()
    }

    private fun loginWithWechatApp() {
        // Without the WeChat app installed, the method does nothing.
        if (!StatisticsBundle.statisticsManager.isWechatInstallation(requireActivity())) return
        val listener = object : AuthResultListener {
            override fun onStart() {
            }

            // Reads the "openid" and "accessToken" keys; a missing key leaves the field null.
            override fun onComplete(i: Int, hashMap: Map<String, String>) {
                verifyViewModel.isVerifyFinished.postValue(true)
                verifyViewModel.openId = hashMap["openid"]
                verifyViewModel.accessToken = hashMap["accessToken"]
                verifyViewModel.verifyType = TYPE_APP
                continueVerify()
            }

            // Errors and cancellation from the SDK are ignored.
            override fun onError(i: Int, e: Throwable?) {
            }

            override fun onCancel(i: Int) {
            }

        }
        if (!StatisticsBundle.statisticsManager.isWechatInstallation(requireActivity())) return
        // If createInitSdkAction returns null, the safe calls skip the whole chain.
        StatisticsBundle.statisticsManager
            .createInitSdkAction(requireContext().applicationContext)
            ?.build()
            ?.doOnNext {
                // WeChat info is requested only after the SDK initialises; failure shows the
                // bad-network toast.
                StatisticsBundle.statisticsManager
                    .getWeChatInfo(requireContext().applicationContext, requireActivity(), listener)
            }
            ?.doOnError {
                ToastUtils.show(com.vallezo.android.sdk.base.R.string.network_bad)
            }
            ?.subscribe()
    }

    private fun updateAccount() {
        // After the account refreshes, the user is taken back up to the account center.
        UpdateAccountAction().build()
            .doOnNext { navigateToAccountCenter() }
            .subscribeWithErrorHandler()
    }

    /**
     * Resolved on first use, so the controller is looked up when navigation happens rather than at
     * construction.
     */
    private val navControllerLazy : Lazy<NavController> = lazy { findNavController() }

    private val navController :  NavController
        get() = navControllerLazy.value


    private fun navigateToAccountCenter() {
        navController.navigateUp()
    }

    private fun showLogoffSuccess() {
        // After the user dismisses the message dialog, it navigates to main and then runs a full
        // logout, this time without skipping the cloud logout.
        MessageDialogAction(
            requireActivity(),
            R.string.user_title_logoff_success,
            R.string.user_tip_logoff_thanks)
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { navigateToMain() }
            .flatMap { LogoutOnyxAccountAction().build() }
            .subscribe()
    }

    private fun navigateToMain() {
        val directions = WechatVerifyFragmentDirections.actionFragmentWechatVerfyToMain()
        navController.navigate(directions)
    }

    companion object {

        /**
         * Tags for verifyType that submitVerify passes through purposeToAction.
         */
        private const val TYPE_QR = "QR"
        private const val TYPE_APP = "APP"

    }
}
