/*
 * Runs the file-transfer screen: it starts a transfer server when the view is created and stops it
 * when the view is destroyed, and it handles bus events on the main thread. Upload events add a
 * record to the list and put the file's path on the shared bookshelf, delete events remove that
 * path's metadata, and a server-enabled event fills in the URL and QR code. A lifecycle observer
 * registers the fragment with the transfer view model and the bookshelf event bus at create and
 * unregisters it at destroy, so events arrive for the fragment's whole lifetime, not just while
 * its view exists.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.transfer.common.event.DeleteFileEvent
import com.vallezo.android.sdk.transfer.common.event.ServerChangeEvent
import com.vallezo.android.sdk.transfer.common.event.UploadFileEvent
import com.vallezo.android.sdk.transfer.common.model.TransferRecord
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.TransferRecordAdapter
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.TransferViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentTransferBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferFragment : BaseFragment() {

    override val fitStatusBar: Boolean
        get() = false

    /**
     * The lazy binding is created on first access and then reused, so a view recreated after
     * onDestroyView gets the same binding and root.
     */
    private val bindingDelegate by lazy { FragmentTransferBinding.inflate(layoutInflater) }

    /**
     * Scoped to the hosting activity, so metadata added or deleted here is seen by other fragments
     * sharing that activity's model.
     */
    private val bookshelfViewModelDelegate by activityViewModels<BookshelfViewModel>()

    /**
     * Built directly rather than through a ViewModelProvider, so it lives and dies with this
     * fragment instance.
     */
    private val transferViewModel = TransferViewModel()

    private val recordAdapter = TransferRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLifecycleObserver()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteFileEvent(event: DeleteFileEvent) {
        getBookshelfViewModel().deleteMetadataByPaths(listOf(event.filePath))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the server stops here; bus registration stays until onDestroy, so events can still
        // arrive while the view is gone.
        transferViewModel.stopServer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeEvent(event: ServerChangeEvent) {
        // Disabled-server events are ignored, leaving any URL and QR code already shown in place.
        if (event.enable) {
            transferViewModel.loadTransferUrlAndQrCode(getBinding().ivTransferQrcode, getBinding().tvTransferUrl)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferRecord(event: UploadFileEvent) {
        // The list and bookshelf are updated only when addTransferRecord returns true; a false
        // result leaves both unchanged.
        if (transferViewModel.addTransferRecord(event.record)) {
            recordAdapter.submitList(transferViewModel.recordList)
            addRecordToBookshelf(event.record)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        startServer()
        bindClickListeners()
    }

    private fun addRecordToBookshelf(transferRecord: TransferRecord) {
        getBookshelfViewModel().addMetadataList(pathList = listOf(transferRecord.filePath))
    }

    private fun startServer() {
        transferViewModel.startServer()
    }

    private fun getBookshelfViewModel(): BookshelfViewModel = bookshelfViewModelDelegate

    private fun getBinding(): FragmentTransferBinding = bindingDelegate

    override fun setContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        getBinding().lifecycleOwner = this
        // fitStatusBar is false, so this spacer view is sized to the status bar height to keep
        // content from drawing under it.
        getBinding().vSystemBarPlace.setLayoutHeight(BarUtils.getStatusBarHeight())
        return getBinding().root
    }

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Registration runs in the lifecycle's create callback and is paired with onDestroy
            // below, so each registration has a matching unregister.
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                transferViewModel.register(this@TransferFragment)
                getBookshelfViewModel().eventBus.register(this@TransferFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                transferViewModel.unregister(this@TransferFragment)
                getBookshelfViewModel().eventBus.unregister(this@TransferFragment)
            }
        })
    }

    private fun bindClickListeners() {
        getBinding().ivBack.click {
            findNavController().navigateUp()
        }
        getBinding().tvTransferQrcode.click {
            getBinding().layoutQrCode.visible()
        }
        getBinding().ivTransferQrcodeClose.click {
            getBinding().layoutQrCode.gone()
        }
    }

    private fun initViews() {
        getBinding().viewModel = transferViewModel

        getBinding().recyclerTransferRecord.layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerTransferRecord.adapter = recordAdapter

        // OR-ing keeps the existing paint flags and adds only the underline.
        getBinding().tvTransferQrcode.paintFlags = getBinding().tvTransferQrcode.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)

        // Posted so it runs after layout, when ivTransfer's top and height are measured; e.g. top
        // 120 and height 80 give centerY 160.
        getBinding().root.post {
            getBinding().rippleView.centerY = getBinding().ivTransfer.top + getBinding().ivTransfer.height.safeDivide(2).toFloat()
        }
    }
}
