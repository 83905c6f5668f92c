/*
 * Runs the account center screen, which turns string events from the activity-scoped
 * AccountCenterViewModel and the Huawei verify view model into navigation, dialogs or third-party
 * auth requests. Changing the avatar is a chain: the gallery (request 1005) or the camera launcher
 * fills photoFile, the crop screen gets photoFile plus a new avatarFile path, and the navigation
 * result it sends back triggers the upload of avatarFile. Account edits and reloads run as Rx
 * actions and end with accountViewModel.notifyChange() so the bound views refresh. photoFile and
 * avatarFile are lateinit, so each must be assigned by an earlier step before a later one reads
 * it.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.openImagePicker
import com.vallezo.android.sdk.base.extension.requireContextSafety
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.takePicture
import com.vallezo.android.sdk.base.extension.toProviderUri
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.data.account.action.NetworkCheckAction
import com.vallezo.android.sdk.data.account.action.ReloadAccountAction
import com.vallezo.android.sdk.data.account.action.UpdateAccountAction
import com.vallezo.android.sdk.data.account.action.UpdateAvatarAction
import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.extension.getNavigationResult
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.android.sdk.universal.editor.action.common.UriToFileAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.usercenter.popup.AvatarSelectPopup
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.GoogleVerifyViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.HuaweiVerifyViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.MicrosoftVerifyViewModel
import com.vallezo.galaxy.booxreader.common.action.ConfirmDialogAction
import com.vallezo.galaxy.booxreader.common.action.MessageDialogAction
import com.vallezo.galaxy.booxreader.common.action.TakePhotoAction
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.common.extension.getImageData
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle
import com.vallezo.galaxy.booxreader.common.view.ContentInputDialog
import com.vallezo.galaxy.booxreader.databinding.FragmentAccountCenterBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class AccountCenterFragment : BaseFragment() {
    /**
     * Lazy, so findNavController() runs only on the first navigation and its result is cached for
     * every later call.
     */
    private val navControllerLazy = lazy { findNavController() }
    /**
     * Activity-scoped, so the account state and events are shared with the host activity rather
     * than owned by this fragment; the three verify view models below are scoped to this fragment.
     */
    private val accountViewModelLazy = activityViewModels<AccountCenterViewModel>()
    private val huaweiVerifyViewModelLazy = viewModels<HuaweiVerifyViewModel>()
    private val googleVerifyViewModelLazy = viewModels<GoogleVerifyViewModel>()
    private val microsoftVerifyViewModelLazy = viewModels<MicrosoftVerifyViewModel>()
    /**
     * Assigned in setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountCenterBinding
    /**
     * Source image for cropping, assigned by selectAvatarFile or takeAvatarPhoto before the picker
     * or camera opens.
     */
    private lateinit var photoFile: File
    /**
     * Crop output path, assigned in navigateToImageCrop and later read by uploadAvatarImage.
     */
    private lateinit var avatarFile: File
    val accountViewModel: AccountCenterViewModel
        get() = accountViewModelLazy.value
    private val huaweiVerifyViewModel: HuaweiVerifyViewModel
        get() = huaweiVerifyViewModelLazy.value
    private val googleVerifyViewModel: GoogleVerifyViewModel
        get() = googleVerifyViewModelLazy.value
    private val microsoftVerifyViewModel: MicrosoftVerifyViewModel
        get() = microsoftVerifyViewModelLazy.value
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * fragment is started.
     */
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>

    override val fitStatusBar: Boolean
        get() = true
    val navController: NavController
        get() = navControllerLazy.value
    override val reloadLayoutOnConfigurationChanged: Boolean
        get() = true

    /**
     * Observers use the fragment itself as lifecycle owner and are added once from onCreate, so
     * they outlive any single view; a string with no matching branch falls through the when and is
     * still cleared.
     */
    private fun addFragmentEvents() {
        accountViewModel.events.observe(this) {
            if (it.isEmpty()) {
                return@observe
            }
            when (it) {
                "RESET_PASSWORD" -> resetPassword()
                "LOG_OFF" -> logOff()
                "LOG_OUT" -> confirmLogOut()
                "BIND_WECHAT" -> navigateToWechatBind()
                "BIND_PHONE" -> navigateToBindPhone()
                "BIND_EMAIL" -> navigateToBindEmail()
                "REBIND_PHONE" -> navigateToRebindPhone()
                "REBIND_EMAIL" -> navigateToRebindEmail()
                "UNBIND_WECHAT" -> confirmWechatUnbind()
                "MODIFY_NICKNAME" -> showNicknameInputDialog()
                "CHANGE_AVATAR" -> showAvatarSelectPopup()
                "BIND_HUAWEI" -> startHuaweiBind()
                "UNBIND_HUAWEI" -> confirmHuaweiUnbind()
                "CANCEL_AGREEMENT" -> showCancelAgreementDialog()
            }
            // Clearing the value stops LiveData from replaying the last event to the observer when
            // it becomes active again, for example on returning from a screen this event opened,
            // which would repeat the action.
            accountViewModel.events.value = null
        }
        huaweiVerifyViewModel.events.observe(this) { event ->
            if (event.isEmpty()) {
                return@observe
            }
            when (event) {
                "HUAWEI_VERIFY_SUCCESS" -> handleHuaweiVerifyResult()
            }
            // Same guard for the Huawei events, so a success is not handled twice.
            huaweiVerifyViewModel.markEventConsumed()
        }

        // Any result from the crop screen starts the upload; the value itself is ignored, and
        // avatarFile must already have been set by navigateToImageCrop.
        getNavigationResult<Any>().observe(this) {
            uploadAvatarImage()
        }
    }

    /**
     * purpose is set by startHuaweiAuth or verifyBeforeLogOff; only "bind" and "unbind" get a
     * toast and refresh here, and "destroy" gets no reaction in this method.
     */
    private fun handleHuaweiVerifyResult() {
        when (huaweiVerifyViewModel.purpose) {
            "bind" -> {
                ToastUtils.show(R.string.user_tip_bind_success)
                accountViewModel.notifyChange()
            }

            "unbind" -> {
                ToastUtils.show(R.string.user_tip_unbind_success)
                accountViewModel.notifyChange()
            }
        }
    }

    private fun logOff() {
        verifyBeforeLogOff()
    }

    /**
     * Picks one verification route in a fixed order, where the first match wins: phone or email,
     * then WeChat, Huawei, Google, Microsoft. An account with both email and WeChat goes to mixed
     * verification; an account with none of them does nothing. Google and Microsoft results return
     * through onActivityResult codes 1001 and 1002.
     */
    private fun verifyBeforeLogOff() {
        val account = accountViewModel.requireAccount()
        when {
            account.phone.isNotBlank() || account.email.isNotBlank() -> {
                val action = AccountCenterFragmentDirections.actionAccountFragmentLogOffToMixedVerify(
                    "destroy"
                )
                navController.navigate(action)
            }

            account.wechat != null -> {
                val action = AccountCenterFragmentDirections.actionAccountFragmentLogOffToWechatVerify(
                    "destroy"
                )
                navController.navigate(action)
            }

            account.huawei != null -> {
                huaweiVerifyViewModel.purpose = "destroy"
                huaweiVerifyViewModel.startAuthService(requireActivity())
            }

            account.google != null -> googleVerifyViewModel.requestGoogleAuth(this)
            account.microsoft != null -> {
                microsoftVerifyViewModel.requestMicrosoftAuth(this)
            }
        }
    }

    /**
     * Navigates to the main screen only when the logout action emits; failures go to the shared
     * error handler instead.
     */
    private fun logOutOnyxAccount() {
        val action = LogoutOnyxAccountAction()
            .build()
            .doOnNext {
                navigateToMain()
            }
        OnyxErrorHandler.subscribeWithErrorHandler(action)
    }

    private fun showNicknameInputDialog() {
        val contentInputDialog = ContentInputDialog(requireActivity())
        contentInputDialog.setTitle(ResManager.getStringSafely(R.string.user_title_nickname))
        contentInputDialog.setOriginText(accountViewModel.account.value?.nickname ?: "")
        contentInputDialog.setMaxLength(ResManager.getInteger(R.integer.user_nickname_max_length))
        // Keeps the dialog open after submit so that saveNickname can leave it up on blank input
        // or failure and dismiss it only on success.
        contentInputDialog.setCloseOnFinish(false)
        contentInputDialog.addContentCallback {
            saveNickname(contentInputDialog, it)
        }
        contentInputDialog.setCancelable(false)
        contentInputDialog.show()
    }

    /**
     * Blank or null input only shows a toast and leaves the dialog open for another try.
     */
    private fun saveNickname(dialog: ContentInputDialog, nickname: String?) {
        if (nickname.isNullOrBlank()) {
            ToastUtils.show(R.string.user_tip_name_empty)
            return
        }

        // The update request is built on the cloud scheduler, and the result is switched back to
        // the main thread before the view model and dialog are touched.
        val action = Observable.just(nickname)
            .observeOn(ClusterManager.cloudObserveOn)
            .flatMap {
                val updateAvatarBean = UpdateAccountInfoBean().apply {
                    this.nickname = it
                }
                UpdateAccountAction(updateAvatarBean).build()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                accountViewModel.notifyChange()
                dialog.dismiss()
            }.doOnError {
                OnyxErrorHandler.handleOnErrorCode(it, 102024) {
                    dialog.binding.contentEdit.setText("")
                }
            }.doOnError {
                OnyxErrorHandler.showTimeoutMessage(it)
            }

        OnyxErrorHandler.subscribeWithErrorHandler(action)
    }

    private fun navigateToRebindEmail() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToUnbindEmail(
            "rebind")
        navController.navigate(action)
    }

    /**
     * Each crop gets a new uniquely named output file; the crop screen reads photoFile through a
     * provider content URI and writes to avatarFile's absolute path.
     */
    private fun navigateToImageCrop() {
        avatarFile = FileUtils.getCacheFile("photo", UUIDUtils.shortUUID(), "png")
        val photoUri = photoFile.toProviderUri(requireContext())
        val action = AccountCenterFragmentDirections.actionFragmentAccountToImageCrop(photoUri, avatarFile.absolutePath)
        navController.navigate(action)
    }

    private fun navigateToMain() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToMain()
        navController.navigate(action)
    }

    private fun navigateToRebindPhone() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToUnbindPhone("rebind")
        navController.navigate(action)
    }

    private fun confirmWechatUnbind() {
        // Refuses to unbind when the count of bound social accounts is at most one; with only
        // WeChat bound the count is 1, so a message is shown and no confirmation appears.
        if (accountViewModel.getCountOfBondSocialAccount() <= 1) {
            MessageDialogAction(
                requireActivity(),
                com.vallezo.android.sdk.universal.R.string.tip,
                R.string.user_bind_one_social_at_least).execute()
            return
        }

        // The filter passes only a confirmed (true) answer, so cancelling ends the chain without
        // navigating.
        ConfirmDialogAction(requireActivity(), com.vallezo.android.sdk.base.R.string.tip,
            R.string.user_tip_wechat_unbind_warning)
            .build()
            .filter { it }
            .doOnNext(Consumer {
                val action =
                    AccountCenterFragmentDirections.actionFragmentAccountToWechatVerify("unbind")
                navController.navigate(action)
            })
            .subscribe()
    }

    private fun startHuaweiBind() {
        startHuaweiAuth("bind")
    }

    /**
     * The network check comes first; purpose is stored on the view model so
     * handleHuaweiVerifyResult can read it when the success event arrives.
     */
    private fun startHuaweiAuth(purpose: String) {
        NetworkCheckAction.checkNetwork({
            huaweiVerifyViewModel.purpose = purpose
            huaweiVerifyViewModel.startAuthService(requireActivity())
        })
    }

    private fun confirmHuaweiUnbind() {
        // Same one-social-account minimum as the WeChat unbind, checked before the confirmation.
        if (accountViewModel.getCountOfBondSocialAccount() <= 1) {
            MessageDialogAction(
                requireActivity(),
                com.vallezo.android.sdk.universal.R.string.tip,
                R.string.user_bind_one_social_at_least).execute()
            return
        }

        ConfirmDialogAction(requireActivity(), com.vallezo.android.sdk.base.R.string.tip,
            R.string.user_tip_huawei_unbind_warning)
            .build()
            .filter { it }
            .doOnNext(Consumer {
                startHuaweiAuth("unbind")
            })
            .subscribe()
    }

    private fun navigateToWechatBind() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToWechatVerify("bind")
        navController.navigate(action)
    }

    private fun navigateToBindPhone() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToBindPhone("bind")
        navController.navigate(action)
    }

    private fun navigateToBindEmail() {
        val action = AccountCenterFragmentDirections.actionFragmentAccountToBindEmail("bind")
        navController.navigate(action)
    }

    private fun showCancelAgreementDialog() {
        CommonDialog.Builder(requireContext())
            .setWarning(true)
            .setTitle(R.string.user_title_cancel_agreement)
            .setMessage(R.string.user_tip_cancel_agreement)
            .setCancelText(R.string.user_title_continue_use)
            .setConfirmText(R.string.user_title_cancel_agreement)
            .setConfirmCallback { _, _ -> logOff() }
            .create()
            .show()
    }

    private fun resetPassword() {
        val account = accountViewModel.requireAccount()
        // A password reset needs a non-blank phone or email; without either, the message changes
        // with whether phone login is supported.
        if (!account.phone.isNotBlank() && !account.email.isNotBlank()) {
            MessageDialogAction(
                requireActivity(),
                com.vallezo.android.sdk.universal.R.string.tip,
                // login type 1: phone
                if (AppConfigManager.isSupportLoginType(1))
                    R.string.user_tip_bind_before_set_password
                else
                    R.string.user_tip_bind_before_set_password_only_email
            ).execute()
        } else {
            val action = AccountCenterFragmentDirections.actionFragmentAccountToMixedVerify(
                "password_reset"
            )
            navController.navigate(action)
        }
    }

    private fun confirmLogOut() {
        // Logout runs only after the user confirms; a declined dialog is filtered out.
        val action = ConfirmDialogAction(requireActivity(), R.string.user_title_log_out, R.string.user_tip_logout)
            .build()
            .filter { it }
            .doOnNext(Consumer { logOutOnyxAccount() })
        action.subscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticsBundle.postEvent(OnyxStatisticEvent("view_galaxy_user_center_0002"))
        // The launcher is registered here, alongside the event observers and the Huawei launcher,
        // all during onCreate; the Huawei launcher is released in onDestroy.
        takePhotoLauncher = takePicture(::onPhotoTaken)
        addFragmentEvents()
        // The registration chain is subscribed through the shared error handler so its failures
        // are reported there.
        OnyxErrorHandler.subscribeWithErrorHandler(huaweiVerifyViewModel.registerHuaweiLauncher(requireActivity(), this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is dropped for every request code, including a cancelled picker or
        // sign-in.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // image picked from the gallery
            1005 -> {
                // 1005 matches openImagePicker(1005) in selectAvatarFile; an empty selection
                // returns without copying.
                val imagePath = data.getImageData().firstOrNull() ?: return
                copyUriToPhotoFile(imagePath)
            }

            // Google sign-in result
            1001 -> {
                requireContextSafety {
                    googleVerifyViewModel.handleGoogleLogOff(this@AccountCenterFragment, data)
                }
            }

            // Microsoft sign-in result
            1002 -> {
                requireContextSafety {
                    microsoftVerifyViewModel.handleMicrosoftLogOff(this@AccountCenterFragment, data)
                }
            }
        }
    }

    private fun onPhotoTaken(intent: Intent) {
        // Continues only when the returned intent carries a data URI; the crop step then reads
        // photoFile.
        if (intent.data == null) {
            return
        }
        navigateToImageCrop()
    }

    override fun onDestroy() {
        huaweiVerifyViewModel.unregisterHuaweiLauncher()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on the bind, verify or crop screens appear when
        // the user comes back.
        reloadAccount()
    }

    private fun reloadAccount() {
        val action = ReloadAccountAction()
            .build()
            .doOnNext {
                accountViewModel.notifyChange()
            }
        action.subscribe()
    }

    private fun selectAvatarFile() {
        // A new target file is created before the picker opens, so copyUriToPhotoFile has a
        // destination when result 1005 arrives.
        photoFile = FileUtils.getCacheFile("photo", UUIDUtils.shortUUID(), "png")
        openImagePicker(1005)
    }

    private fun copyUriToPhotoFile(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Copies the picked content into photoFile, then moves to the main thread before
        // navigating to the crop screen.
        val action = UriToFileAction(uri, photoFile)
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                navigateToImageCrop()
            }
        action.subscribe()
    }

    private fun uploadAvatarImage() {
        // Uploads the cropped avatarFile; on success the view model is notified, and errors show
        // the timeout message and then go to the shared handler.
        val action = UpdateAvatarAction(avatarFile)
            .build()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                accountViewModel.notifyChange()
            }.doOnError {
                OnyxErrorHandler.showTimeoutMessage(it)
            }
        OnyxErrorHandler.subscribeWithErrorHandler(action)
    }

    private fun showAvatarSelectPopup() {
        val popup = AvatarSelectPopup(requireActivity(), ::selectAvatarFile, ::takeAvatarPhoto)
        // showNow commits the popup at once on the child fragment manager; its two callbacks lead
        // to the gallery or the camera path.
        popup.showNow(childFragmentManager)
    }

    private fun takeAvatarPhoto() {
        // Each capture gets a new file, so an earlier photo is not reused when the crop screen
        // opens.
        photoFile = FileUtils.getCacheFile("photo", UUIDUtils.shortUUID(), "png")
        TakePhotoAction(this, takePhotoLauncher).apply {
            setFile(photoFile)
        }.execute()
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        binding = FragmentAccountCenterBinding.inflate(inflater, root, false)
        // Using the view lifecycle owner ties the data-binding observers to the view, not to the
        // fragment, so they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = accountViewModel
        setupBackButton()
        updateLoginOptionVisibility()
        return binding.root
    }

    // login types: 1 phone, 2 email, 3 Huawei, 4 and 5 WeChat
    private fun updateLoginOptionVisibility() {
        // WeChat is shown when either login type 4 or 5 is supported.
        val showWechatLayout = AppConfigManager.isSupportLoginType(5) ||
                AppConfigManager.isSupportLoginType(4)
        val showPhoneLayout = AppConfigManager.isSupportLoginType(1)
        val showEmailLayout = AppConfigManager.isSupportLoginType(2)
        val showHuaweiLayout = AppConfigManager.isSupportLoginType(3)
        binding.userScrollLayout.wechatLayout.setViewVisibleOrGone(showWechatLayout)
        binding.userScrollLayout.vWechatDivider.setViewVisibleOrGone(showWechatLayout)
        binding.userScrollLayout.phoneLayout.setViewVisibleOrGone(showPhoneLayout)
        binding.userScrollLayout.vPhoneDivider.setViewVisibleOrGone(showPhoneLayout)
        binding.userScrollLayout.emailLayout.setViewVisibleOrGone(showEmailLayout)
        // This divider shows only when the email and Huawei rows are both visible; with email on
        // and Huawei off it stays gone.
        binding.userScrollLayout.vEmailDivider.setViewVisibleOrGone(showEmailLayout && showHuaweiLayout)
        binding.userScrollLayout.huaweiLayout.setViewVisibleOrGone(showHuaweiLayout)
    }

}
