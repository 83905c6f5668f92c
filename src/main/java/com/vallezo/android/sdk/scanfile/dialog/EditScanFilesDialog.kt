/*
 * Full-height dialog for browsing directories and choosing which ones to scan. onViewCreated
 * attaches the list, loads the root listing, then wires listeners. Opening a row and the back
 * arrow both go through loadDirectory: it updates the path header, shows a loading overlay and
 * submits the loaded children to the adapter. Checkbox taps change the selection held in
 * ScanFileViewModel. Confirm applies that selection, calls the optional callback and dismisses.
 */
package com.vallezo.android.sdk.scanfile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.data.SDCardViewModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.imagepicker.R
import com.vallezo.android.sdk.imagepicker.databinding.DialogEditScanFilesBinding
import com.vallezo.android.sdk.scanfile.adapter.ScanFilesAdapter
import com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel

open class EditScanFilesDialog : BaseDialogFragment() {
    private val viewModel by lazy { ScanFileViewModel() }
    private val adapter by lazy { ScanFilesAdapter() }
    private lateinit var binding: DialogEditScanFilesBinding
    private var callback: (() -> Unit)? = null
    override fun dialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Returns this, so it can be chained when the dialog is built.
     */
    fun setCallback(callback: (() -> Unit)?): EditScanFilesDialog {
        this.callback = callback
        return this
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogEditScanFilesBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews, because the loaded list is submitted to the adapter attached
        // there.
        loadRootDirectory()
        setListeners()
    }

    private fun setListeners() = binding.run {
        // Tapping outside or on close dismisses without applying the selection.
        vPlaceholder.click { dismiss() }

        ivClose.click { dismiss() }
        tvConfirm.click {
            confirmSelection()
        }
        ivBackUp.click {
            navigateUp()
        }
        adapter.setOnDebouncedItemClick { _, _, position ->
            adapter.getItem(position)?.let { item -> openDirectory(item) }
        }
        // Only taps on the row's checkbox area change the selection. A tap anywhere else on the
        // row opens the directory.
        adapter.addOnItemChildClickListener(R.id.layoutCheckbox) { _, _, position ->
            adapter.getItem(position)?.let { model ->
                checkItem(model)
            }
        }
    }

    private fun navigateUp() {
        // At the root the parent is null, so this does nothing. The back arrow is also hidden
        // there.
        viewModel.currentModel.parent?.let { parent ->
            loadDirectory(parent)
        }
    }

    private fun checkItem(model: SDCardViewModel) {
        viewModel.handleItemCheckClick(model)
    }

    private fun openDirectory(model: SDCardViewModel) {
        loadDirectory(model)
    }

    private fun loadRootDirectory() {
        updatePathDisplay(viewModel.rootModel)

        binding.layoutLoading.visible()
        viewModel.loadRootChildren()
            .doOnNext { adapter.submitList(it.children) }
            .doFinally { binding.layoutLoading.gone() }
            .subscribeWithDefault()
    }

    private fun initViews() = binding.run {
        recyclerScanFiles.layoutManager = LinearLayoutManager(context)
        recyclerScanFiles.adapter = adapter
        updatePathDisplay(this@EditScanFilesDialog.viewModel.rootModel)
    }

    private fun loadDirectory(model: SDCardViewModel) {
        updatePathDisplay(model)

        binding.layoutLoading.visible()
        viewModel.loadChildren(model)
            .doOnNext { adapter.submitList(it.children) }
            .doFinally { binding.layoutLoading.gone() }
            .subscribeWithDefault()
    }

    private fun confirmSelection() {
        // Example: if the selection is unchanged, or it changed but selectSize is 0, the tap does
        // nothing and the dialog stays open.
        if (!viewModel.selectChanged.get() || viewModel.selectSize.get() <= 0) {
            return
        }

        viewModel.applySelectedScanDirectories()
        callback?.invoke()
        dismiss()
    }

    private fun updatePathDisplay(model: SDCardViewModel) = binding.run {
        // The back arrow is shown only when there is a level to go up to.
        ivBackUp.setViewVisibleOrGone(!model.isRoot())
        tvScanFiles.text = model.getFilePathSpannableString()
    }
}
