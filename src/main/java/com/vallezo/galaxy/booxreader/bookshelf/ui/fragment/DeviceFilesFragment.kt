/*
 * Shows a browsable list of device files in a RecyclerView. It starts at the root and opens a
 * folder when one is tapped. Every folder load and every file command runs a stream from
 * DeviceFilesViewModel. One shared loading dialog is shown when a stream is subscribed and
 * dismissed when it ends. Tapping a file enters select mode, and the bottom bar's copy, move,
 * rename, bookshelf, share, delete and new-folder actions then go through the view model. While
 * resumed, the fragment is registered with viewModel.bundle, so its two @Subscribe handlers can
 * open the reader or reload the current folder.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.text.style.TintForegroundColorSpan
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.OpenBookEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.SDCardFilesChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.DeviceFilesAdapter
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import com.vallezo.galaxy.booxreader.databinding.FragmentDeviceFilesBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceFilesFragment : BaseFragment() {

    /**
     * Created on first use by showLoading and reused after that. It is cleared in onDestroyView,
     * so a recreated view builds a fresh dialog from the activity it is attached to at that time.
     */
    private var loadingDialog: LoadingDialog? = null
    override val fitStatusBar: Boolean = true

    /**
     * Inflated once per fragment instance rather than once per view creation, so setContentView
     * returns this same root every time it is called.
     */
    private val binding by lazy { FragmentDeviceFilesBinding.inflate(layoutInflater) }
    val navController by lazy { findNavController() }
    private val viewModel by lazy { getViewModel<DeviceFilesViewModel>() }
    private val adapter by lazy { DeviceFilesAdapter() }

    private fun setupRecycler() {
        binding.recyclerFiles.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerFiles.adapter = adapter
    }

    override fun setContentView(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): View {
        // Needed so binding expressions that read viewModel can observe its values against this
        // fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.layoutBottom.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        bindClickListeners()
        loadRootFiles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBundleObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun bindClickListeners() {
        binding.ivBack.click { navController.navigateUp() }
        binding.ivBackUp.click { goToParentFolder() }
        binding.tvSelectAll.click { viewModel.toggleSelectAll() }
        binding.tvCancel.click { viewModel.closeSelectMode() }

        binding.layoutBottom.layoutCopy.click { viewModel.toggleCopyFileCommand() }
        binding.layoutBottom.layoutMove.click { viewModel.toggleMoveFileCommand() }
        binding.layoutBottom.layoutRename.click { promptRename() }
        binding.layoutBottom.layoutBookshelf.click { addToBookshelf() }
        binding.layoutBottom.layoutShare.click { shareFiles() }
        binding.layoutBottom.layoutDelete.click { deleteFiles() }

        binding.layoutBottom.tvPaste.click { copyFiles() }
        binding.layoutBottom.tvMove.click { moveFiles() }
        binding.layoutBottom.tvNewFolder.click { createFolder() }

        // A folder tap is ignored in select mode and opens the folder otherwise. A file tap in
        // select mode is passed to selectModel. Outside select mode, a file tap only enters select
        // mode when no copy or move command is pending.
        adapter.setOnItemClick { _, item, pos ->
            if (item.isDirectory) {
                if (viewModel.isSelectMode()) {
                    return@setOnItemClick
                }
                loadChildren(item)
            } else {
                if (viewModel.isSelectMode()) {
                    viewModel.selectModel(item)
                    return@setOnItemClick
                }
                if (!viewModel.isNoneFileCommand()) return@setOnItemClick
                viewModel.openSelectMode(item)
                // Deferred with post, so the scroll to pos runs after the layout work queued by
                // entering select mode.
                binding.recyclerFiles.post {
                    binding.recyclerFiles.scrollToPosition(pos)
                }
            }
        }
    }

    private fun registerBundleObserver() {
        // Added in onCreate, so the observer lasts for the whole fragment rather than for each
        // view. The fragment is subscribed from onResume to onPause, so events reach it only while
        // it is in the foreground.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.bundle.register(this@DeviceFilesFragment)
            }

            override fun onPause(owner: LifecycleOwner) {
                viewModel.bundle.unregister(this@DeviceFilesFragment)
            }
        })
    }

    private fun loadRootFiles() {
        // A null model asks the view model for the root listing. The returned model drives both
        // the path bar and the adapter's list.
        viewModel.loadChildren(null)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault {
                updatePathBar(it)
                adapter.submitList(it.children)
            }
    }

    private fun loadChildren(model: SDCardViewModel) {
        viewModel.loadChildren(model)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault {
                updatePathBar(it)
                adapter.submitList(it.children)
            }
    }

    /**
     * At the root the path bar is hidden and cleared. The move button's enabled state is
     * recomputed on every load, because the folder now shown is where a move would land.
     */
    private fun updatePathBar(model: SDCardViewModel) {
        if (model.isRoot) {
            binding.layoutPath.gone()
            binding.tvFilePath.text = ""
        } else {
            binding.layoutPath.visible()
            binding.tvFilePath.text = buildPathSpan(model)
        }
        binding.layoutBottom.tvMove.isEnabled = viewModel.isMoveEnable()
    }

    /**
     * Greys out the ancestor part of the path and colours the current folder name. For example,
     * "/a/Books/Novels" with fileBaseName "Novels" gives index 9, so characters 0 to 8 get the
     * disabled colour and 9 to 15 get the main colour. If the name is not found, the whole path
     * gets the main colour.
     */
    private fun buildPathSpan(model: SDCardViewModel): SpannableString {
        val file = model.file
        val path = file.absolutePath
        val spannable = SpannableString(path)
        // lastIndexOf picks the final occurrence, so an ancestor folder with the same name does
        // not move the highlight.
        val index = path.lastIndexOf(model.fileBaseName)
        val disableColor = com.vallezo.galaxy.booxreader.R.color.text_icon_disabled_low_color
        val mainColor = com.vallezo.galaxy.booxreader.R.color.text_icon_secondary_color
        if (index >= 0) {
            spannable.setSpan(
                TintForegroundColorSpan(disableColor), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                TintForegroundColorSpan(mainColor),
                index, path.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(
                TintForegroundColorSpan(mainColor),
                0, path.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private fun goToParentFolder() {
        val current = viewModel.currentModel
        // The root has no parent to load, so the only action is to hide the path bar.
        if (current.isRoot) {
            binding.layoutPath.gone()
            return
        }
        // Any non-root model is expected to have a parent; a null parent here throws.
        val parent = current.parent!!
        if (!parent.isRoot) {
            loadChildren(parent)
            return
        } else {
            // Going back up to the root ends select mode first. Moving between deeper folders
            // keeps the current selection.
            viewModel.closeSelectMode()
            loadChildren(parent)
        }
    }

    /**
     * This and the command methods below pass no success handler. The fragment only shows and
     * hides the loading dialog, and reloads come through onSDCardFilesChangedEvent.
     */
    private fun copyFiles() {
        viewModel.copyFileList(requireActivity())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun moveFiles() {
        viewModel.moveFileList(requireActivity())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun promptRename() {
        viewModel.renameFile(requireActivity()).doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun addToBookshelf() {
        viewModel.addToBookshelf().doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun shareFiles() {
        viewModel.shareFile(requireActivity()).doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun deleteFiles() {
        viewModel.deleteFileList(requireActivity()).doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    private fun createFolder() {
        viewModel.newFolder(requireActivity()).doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeWithDefault()
    }

    /**
     * Reuses the single dialog and calls show on every start, including when operations overlap.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = requireActivity().createLoadingDialog()
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        // Runs from doFinally, so it fires on completion, on error and on disposal.
        loadingDialog?.dismissWithDelay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenBookEvent(event: OpenBookEvent) {
        // Uses requireActivity, which is safe here because delivery happens only between onResume
        // and onPause.
        ReaderActivity.openBook(requireActivity(), event.metadata)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSDCardFilesChangedEvent(event: SDCardFilesChangedEvent) {
        // Reloads whatever folder is current, so the list reflects changes made by copy, move,
        // rename, delete or new-folder commands.
        loadChildren(viewModel.currentModel)
    }
}
