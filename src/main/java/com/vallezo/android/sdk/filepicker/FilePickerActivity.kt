package com.vallezo.android.sdk.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.imagepicker.databinding.ActivityFilePickerBinding
import java.lang.ref.WeakReference

/**
 * The in-app picker FilePickerBuilder starts: it lists the documents of the picked folders with
 * the types PickerManager holds, lets the user select them (PickerManager keeps the selection) and
 * hands the selection back: to PickerManager's result callback when the builder set one, else as
 * an activity result of Uris under EXTRA_RESULT_SELECTION.
 */
class FilePickerActivity : AppCompatActivity() {

    private val binding: ActivityFilePickerBinding by lazy {
        ActivityFilePickerBinding.inflate(layoutInflater)
    }
    private val viewModel: FilePickerViewModel by viewModels()
    private val adapter = FilePickerAdapter()
    private var showList: List<DocumentBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = PickerManager.orientation
        super.onCreate(savedInstanceState)
        if (PickerManager.screenOnEnable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        initViews()
        viewModel.fileData.observe(this) { refreshList() }
        viewModel.getDocs(this, PickerManager.getPickerFile(), PickerManager.getDocTypes(), PickerManager.docFilterSizeMap)
    }

    private fun initViews() {
        if (PickerManager.title != -1) {
            binding.tvTitle.text = PickerManager.title
        }
        binding.tabLayout.visibility = if (PickerManager.isTabLayoutHidden) View.GONE else View.VISIBLE
        binding.layoutFormat.visibility = if (PickerManager.showFormatView) View.VISIBLE else View.GONE
        binding.tvSelectAll.visibility = if (PickerManager.getMultiEnable()) View.VISIBLE else View.GONE
        binding.rlFileList.layoutManager = LinearLayoutManager(this)
        binding.rlFileList.adapter = adapter
        adapter.setCallBack { document ->
            PickerManager.selectChange(document)
            // Single selection hands the document back at once; multiple selection waits for import.
            if (PickerManager.getMultiEnable()) {
                onSelectionChanged()
            } else {
                deliverSelection()
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSelectAll.setOnClickListener {
            viewModel.toggleSelectAll(showList)
            onSelectionChanged()
        }
        binding.tvImport.setOnClickListener { deliverSelection() }
    }

    private fun refreshList() {
        showList = viewModel.getFilteredDocs()
        adapter.submitList(showList)
        binding.layoutEmpty.visibility = if (showList.isEmpty()) View.VISIBLE else View.GONE
        viewModel.updateSelectAllStates(showList)
        binding.tvImport.isEnabled = !PickerManager.isSelectionEmpty()
    }

    private fun onSelectionChanged() {
        adapter.notifyDataSetChanged()
        viewModel.updateSelectAllStates(showList)
        binding.tvImport.isEnabled = !PickerManager.isSelectionEmpty()
    }

    private fun deliverSelection() {
        if (PickerManager.isSelectionEmpty()) {
            return
        }
        val selected = PickerManager.selectedFiles
        val callback = PickerManager.getResultCallback()
        if (callback != null) {
            callback(selected, WeakReference<Activity>(this))
            if (PickerManager.resultWithFinish) {
                finish()
            }
            return
        }
        val uris = ArrayList<Uri>(selected.map { it.path })
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(PickerFileConst.EXTRA_RESULT_SELECTION, uris))
        finish()
    }
}
