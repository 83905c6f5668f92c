/*
 * Shows the user's cloud storage providers as a grouped list and turns taps into actions: opening
 * the restore screen for a bound provider, starting authorisation for an unbound one, or binding a
 * new WebDAV account. Long presses open the WebDAV edit dialog or an unbind confirmation. Provider
 * groups flow from CloudStorageViewModel into CloudStorageGroupAdapter, whose click callbacks
 * route back into dialogs, navigation or view-model calls. Every subscription lives in one
 * CompositeDisposable, which is cleared when the fragment is destroyed. Event-bus registration
 * follows the fragment's create/destroy lifecycle so that auth results and token-expiry events
 * arriving on the main thread can refresh the list.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudAuthEvent
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageRefreshTokenFailedEvent
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.adapter.CloudStorageGroupAdapter
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.WebDavAuthenticateDialog
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.BaseProviderViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.CloudStorageViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.viewmodel.ProviderViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentCloudStorageBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudStorageFragment : BaseFragment()  {

    companion object {
        /**
         * Passed to authDrive and compared with CloudAuthEvent.tag, so only auth flows started
         * from this screen produce a toast here.
         */
        const val TAG = "CloudStorageFragment"
    }

    override val fitStatusBar: Boolean = true

    /**
     * Inflated on first access, which happens in setContentView, and then kept for the lifetime of
     * the fragment instance.
     */
    private val _binding by lazy { FragmentCloudStorageBinding.inflate(layoutInflater) }
    private val binding get() = _binding

    private val viewModel: CloudStorageViewModel by  viewModels()

    /**
     * Holds every subscription this fragment creates. It is cleared only in the lifecycle
     * observer's onDestroy, not when the view is destroyed.
     */
    private val disposables = CompositeDisposable()

    private val navController: NavController by lazy {
        findNavController()
    }

    private val groupAdapter = CloudStorageGroupAdapter()

    override fun setContentView(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ): View {
        // Lets observable values referenced by the layout's binding expressions update under this
        // fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only adds a lifecycle observer; the actual event-bus registration happens when that
        // observer receives ON_CREATE.
        registerEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the subscription can submit lists, and click callbacks
        // are wired after both.
        initRecyclerView()
        observeProviderGroups()
        initListener()
    }


    private fun observeProviderGroups() {
        // Each call adds a separate subscription rather than replacing an earlier one.
        // onWebDavAuthResult calls it again to reload the list after a successful bind.
        disposables.add(viewModel.getProviderGroupListObservable().subscribeWithDefault(Consumer {
            groupAdapter.submitList(it)
        }))
    }

    private fun initRecyclerView() {
        binding.recyclerCloudStorage.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupAdapter
        }
    }

    private fun initListener() {
        binding.ivBack.click { navController.navigateUp() }
        // provider item click listener
        groupAdapter.childItemClick = { view, providerModel, groupIndex, childIndex ->
            onProviderItemClick(view, providerModel, groupIndex, childIndex)
        }
        // provider item long click for edit/unbind
        groupAdapter.childItemLongClick = { view, providerModel, groupIndex, childIndex ->
            onProviderItemLongClick(view, providerModel, groupIndex, childIndex)
        }
    }

    private fun onProviderItemLongClick(
        view: View,
        providerModel: BaseProviderViewModel,
        groupIndex: Int,
        childIndex: Int
    ) {
        // Only normal-type entries react to a long press; the cast below relies on those being
        // ProviderViewModel instances.
        if (!providerModel.isNormalType()) {
            return
        }
        val drive = providerModel as ProviderViewModel
        if (!drive.isAuth.get()) {
            ToastUtils.show(R.string.cloud_backup_no_bind_hint, true)
            return
        }
        // A WebDAV account opens the edit dialog, whose delete callback can still lead to
        // unbinding. Any other bound provider goes straight to the unbind confirmation.
        if (drive.isWebDavProvider()) {
            showEditWebDavDialog(drive, groupIndex, childIndex)
        } else {
            onUnbindRequested(drive)
        }
    }

    private fun onProviderItemClick(
        view: View,
        providerModel: BaseProviderViewModel,
        groupIndex: Int,
        childIndex: Int
    ) {
        // The add-type entry starts WebDAV binding. A bound provider opens restore, and an unbound
        // non-WebDAV provider starts authorisation. An unbound WebDAV entry does nothing on tap.
        if (providerModel.isAddType()) {
            authWebDav(providerModel, groupIndex, childIndex)
        } else {
            val drive = providerModel as ProviderViewModel
            if (drive.isAuth.get()) {
                //  navigate to restore fragment
                navigateToRestore(drive)
            } else if (!drive.isWebDavProvider()) {
                authenticateProvider(drive)
            }
        }
    }

    // navigate to restore fragment
    private fun navigateToRestore(viewModel: ProviderViewModel) {
        // With no network, the network-error toast is shown and navigation stops here.
        if (!checkNetworkConnected()) return
        val provider = viewModel.cloudProvider
        // If the provider object reports itself unauthorised even though the model's flag said
        // bound, the hint is shown instead of navigating.
        if (provider != null && !provider.isAuth()) {
            ToastUtils.show(R.string.cloud_backup_no_bind_hint, true)
            return
        }
        // The provider type's title and the account id are the navigation arguments that identify
        // the drive for the restore screen.
        navController.navigate(CloudStorageFragmentDirections.actionFragmentCloudStorageToRestore(
            provider!!.getProviderType().getTitle(),
            provider.getAccountId()
        ))
    }

    private fun checkNetworkConnected(): Boolean {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            return true
        }
        ToastUtils.show(R.string.network_error_hint, true)
        return false
    }

    private fun onUnbindRequested(viewModel: ProviderViewModel) {
        if (viewModel.isAuth.get()) {
            showDeleteAuthDialog(viewModel)
        }
    }

    private fun showDeleteAuthDialog(viewModel: ProviderViewModel) {
        val dialogContent = SpannableString.valueOf(
            ResManager.getStringSafely(R.string.cloud_backup_unbind_tips, viewModel.getProviderTitle())
        )
        // The span covers the last titleLen characters of the message. For example, a 6-character
        // title in a 30-character message colours characters 24 to 30 red, which only matches the
        // title if the string resource puts it at the very end.
        val titleLen = viewModel.getProviderTitle().length
        dialogContent.setSpan(ForegroundColorSpan(0xFFFF0000.toInt()), dialogContent.length - titleLen, dialogContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Not cancelable, so the user must confirm or cancel; confirming runs deleteProviderAuth.
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.hint)
            .setContent(dialogContent)
            .setConfirmText(R.string.confirm)
            .setCancelText(R.string.cancel)
            .setCancelable(false)
            .setWarning(true)
            .setConfirmCallback { _, _ ->
                deleteProviderAuth(viewModel)
            }
            .create().show()
    }

    /**
     * Unbind provider auth.
     */
    private fun deleteProviderAuth(viewModel: ProviderViewModel) {
        // deleteAuth emits the updated group list, which is pushed straight into the adapter from
        // doOnNext.
        disposables.add(this.viewModel.deleteAuth(viewModel)
            .doOnNext { groupList ->
                groupAdapter.submitList(groupList)
            }.subscribe())
    }

    private fun showEditWebDavDialog(drive: ProviderViewModel, groupIndex: Int, childIndex: Int) {
        // Titles of the other normal-type providers in the same group are handed to the dialog
        // along with the edited provider.
        val drives = collectProviderTitles(groupIndex)
        EditWebDavDialog(drive, drives)
            .setDeleteCallback {
                showDeleteAuthDialog(it)
            }
            .setSaveCallback{
                // After a save, only the entry identified by groupIndex and childIndex is
                // refreshed, not the whole list.
                groupAdapter.notifyItemChanged(groupIndex, childIndex)
            }.showNow(requireActivity())
    }

    private fun collectProviderTitles(groupIndex: Int): List<String> {
        val list = mutableListOf<String>()
        // An out-of-range group index yields an empty list. Only normal-type entries contribute,
        // so for a group [A, B, add] the result holds the titles of A and B.
        val models = groupAdapter.items.getOrNull(groupIndex)?.providerModelList
        models?.forEach {
            if (it.isNormalType()) {
                list.add((it as ProviderViewModel).getProviderTitle())
            }
        }
        return list
    }

    private fun authWebDav(providerModel: BaseProviderViewModel, groupIndex: Int, childIndex: Int) {
        val drives = collectProviderTitles(groupIndex)
        // Result handling is left to onWebDavAuthResult; the position arguments are not passed to
        // the dialog.
        WebDavAuthenticateDialog(drives).setAuthResultCallback {
            onWebDavAuthResult(it)
        }.showNow(requireActivity())
    }

    private fun onWebDavAuthResult(authResult: AuthResult) {
        // On success the group list is re-subscribed so the new account appears; on failure only a
        // toast is shown.
        if (authResult.isSuccess) {
            ToastUtils.show(R.string.cloud_backup_bind_success_hint, true)
            observeProviderGroups()
        } else {
            ToastUtils.show(R.string.cloud_backup_bind_fail_hint, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudAuthEvent(event: CloudAuthEvent) {
        // Runs for every auth event, before the tag check, and subscribes to the group observable
        // with no consumer of its own.
        disposables.add(viewModel.getProviderGroupListObservable().subscribe())
        if (event.tag != TAG) {
            return
        }
        val authResult = event.authResult
        // A null authResult counts as a failure.
        if (!(authResult?.isSuccess ?: false)) {
            ToastUtils.show(R.string.cloud_backup_bind_fail_hint, true)
        } else {
            ToastUtils.show(R.string.cloud_backup_bind_success_hint, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudStorageRefreshTokenFailedEvent(event: CloudStorageRefreshTokenFailedEvent) {
        // A WebDAV provider is looked up in the first group marked isWebDavGroup; any other
        // provider is looked up in the first group that is not.
        val isWebDav = Provider.isWebDav(event.provider)
        // Find the group the expired provider belongs to
        val groupIndex = if (isWebDav) {
            groupAdapter.items.indexOfFirst { it.isWebDavGroup() }
        } else {
            groupAdapter.items.indexOfFirst { !it.isWebDavGroup() }
        }
        if (groupIndex < 0) {
            return
        }
        val group = groupAdapter.items.getOrNull(groupIndex) ?: return
        // An entry matches only when both the provider kind and the account id equal the event's,
        // since one group may list several entries of the same kind.
        val childIndex = group.providerModelList.indexOfFirst { viewModel ->
            if (viewModel.isNormalType()) {
                val drive = viewModel as ProviderViewModel
                drive.provider == event.provider && drive.cloudProvider?.getAccountId() == event.accountId
            } else {
                false
            }
        }
        // group and child index valid, update child
        if (childIndex >= 0) {
            // The refresh and the expiry toast happen only when a matching entry exists; otherwise
            // the event is ignored.
            groupAdapter.notifyItemChanged(groupIndex, childIndex)
            // toast the expired drive
            ToastUtils.show(ResManager.getStringSafely(R.string.user_drive_token_expired_tip, event.provider.resourceName))
        }
    }

    private fun authenticateProvider(viewModel: ProviderViewModel) {
        // An already bound provider is skipped. Otherwise authDrive is started with TAG so that
        // the resulting CloudAuthEvent is recognised as coming from this screen.
        if (viewModel.isAuth.get()) {
            return
        }
        disposables.add(this.viewModel.authDrive(requireActivity(), viewModel.provider, TAG)
            .subscribe())
    }

    private fun showSyncLoginDialog() {
        // Offers to go to the login screen; confirming navigates there through the nav graph
        // action, and cancelling just closes the dialog.
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.hint)
            .setMessage(R.string.network_disk_backup_login_content)
            .setConfirmText(R.string.cloud_sync_login_confirm)
            .setCancelText(R.string.cancel)
            .setCancelable(false)
            .setWarning(true)
            .setConfirmCallback { _, _ ->
                navController.navigate(CloudStorageFragmentDirections.actionFragmentCloudStorageToLogin())
            }
            .create().show()
    }

    private fun registerEventBus() {
        // Register and unregister from event bus according to the lifecycle of the fragment
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Registers this fragment as subscriber, so the @Subscribe methods receive events
                // posted on CloudStorageManager's bus.
                CloudStorageManager.ourInstance.eventBus.ensureRegister(this@CloudStorageFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                CloudStorageManager.ourInstance.eventBus.ensureUnRegister(this@CloudStorageFragment)
                // Disposes all collected subscriptions while leaving the container reusable.
                disposables.clear()
            }
        })
    }

}
