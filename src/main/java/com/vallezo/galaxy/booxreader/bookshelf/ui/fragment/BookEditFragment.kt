/*
 * Lets the user edit one book's title, author, first series entry and cover, then save those
 * changes. The screen stays hidden until the metadata for the book id in the navigation arguments
 * loads; if loading fails, it navigates back. Text watchers and cover changes set the view model's
 * dataChanged flag. The back callback checks that flag and, if it is set, asks whether to save
 * first. Saving chains a metadata update and then a thumbnail update, and sets changedDataSaved;
 * onDestroyView posts a MetadataChangedEvent when that flag is set.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.openImagePicker
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.matisse.Matisse
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.data.Series
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteThumbnailAction
import com.vallezo.galaxy.booxreader.bookshelf.action.GenerateThumbnailAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateDocMetadataAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataCoverTypeAction
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.extension.getImageData
import com.vallezo.galaxy.booxreader.common.extension.singleImageSelectionCreator
import com.vallezo.galaxy.booxreader.common.glide.MetadataThumbnailLoader
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import com.vallezo.galaxy.booxreader.databinding.FragmentBookEditBinding
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils

import io.reactivex.rxjava3.core.Observable

class BookEditFragment : BaseFragment() {

    override val fitStatusBar: Boolean = true

    /**
     * Inflated once on first access; every getBinding() call returns this same binding, so all
     * handlers work on the same views.
     */
    private val bindingLazy by lazy {
        FragmentBookEditBinding.inflate(layoutInflater)
    }

    /**
     * Created with the fragment instead of being obtained elsewhere, so its loaded metadata and
     * both change flags last only as long as this fragment instance.
     */
    private val viewModel = BookManagerViewModel()
    /**
     * Enabled from the start; it is only attached to the dispatcher while the fragment is resumed,
     * so back presses reach ensureChangedDataSaved only then.
     */
    private val backPressedCallbackLazy by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ensureChangedDataSaved()
            }
        }
    }

    /**
     * Created lazily by showLoadingDialog and reused for every load and save; onDestroyView
     * dismisses it and sets it to null.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun getBinding() = bindingLazy

    private fun getBackPressedCallback() = backPressedCallbackLazy

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        getBinding().lifecycleOwner = this
        // Hidden so empty fields are never shown; showContent makes the root visible only after
        // metadata has loaded.
        getBinding().root.gone()
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInitialData()
        setupClickListeners()
    }

    private fun loadInitialData() {
        val bookId = BookEditFragmentArgs.fromBundle(requireArguments()).bookId
        // The callback gets only a success flag: on success the content is filled in and shown,
        // otherwise the screen is left.
        viewModel.loadMetadata(bookId) { isSuccess ->
            if (isSuccess) {
                showContent()
            } else {
                navigateBack()
            }
        }
    }

    private fun showContent() {
        loadCoverImage()
        populateFields()
        // The fields are filled and the pending bindings run before setupTextListeners, so the
        // initial text set here never triggers markDataChanged.
        getBinding().viewModel = viewModel.metadataViewModel
        getBinding().bookmanagerViewModel = viewModel
        getBinding().executePendingBindings()
        setupTextListeners()
        getBinding().root.visible()
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun setupClickListeners() {
        // Goes through the activity's back dispatch, so the toolbar arrow gets the same
        // unsaved-changes check as the system back.
        getBinding().ivBack.click { requireActivity().onBackPressed() }
        getBinding().tvDefaultCover.click { selectDefaultCover() }
        getBinding().tvUploadCover.click { pickCoverImage() }
        getBinding().tvDone.click { saveChanges() }
    }

    private fun selectDefaultCover() {
        // The cover type is already DOCUMENT, so there is nothing to reset and the data is not
        // marked changed.
        if (viewModel.coverType == CoverType.DOCUMENT) {
            return
        }
        viewModel.readDefaultCover(requireActivity())
            .doOnSubscribe { showLoadingDialog() }
            .doFinally { dismissLoadingDialog() }
            .subscribeWithDefault { bitmap ->
                markDataChanged()
                // When no default bitmap is available, the resource thumbnail is shown instead,
                // and the data is still marked changed.
                if (bitmap.isPresent) {
                    getBinding().ivBookCover.setImageBitmap(bitmap.get())
                } else {
                    showDefaultCover()
                }
            }
    }

    private fun resetDataChanged() {
        viewModel.dataChanged.set(false)
    }

    private fun saveChanges() {
        buildSaveObservable().subscribeWithDefault()
    }

    /**
     * Hides the keyboard and clears focus on all four fields before reading them; the focus
     * listeners then hide each cursor.
     */
    private fun buildSaveObservable(): Observable<*> {
        KeyboardUtils.hideSoftInput(requireActivity())
        getBinding().editTitle.clearFocus()
        getBinding().editAuthor.clearFocus()
        getBinding().editSeries.clearFocus()
        getBinding().editSeriesIndex.clearFocus()
        val metadataViewModel = viewModel.metadataViewModel
        val title = getBinding().editTitle.text.toString()
        val author = getBinding().editAuthor.text.toString()
        val seriesList = metadataViewModel.metadata.seriesList.toMutableList()
        // updateSeries is the leftmost operand, so it always runs, even when title or author
        // differ. For example, if only the series name was cleared and an entry existed, it
        // returns true and metadataNotChanged becomes false.
        val metadataNotChanged = !updateSeries(seriesList)
                && title == metadataViewModel.metadata.title
                && author == metadataViewModel.metadata.authors
        // Runs after updateSeries, so the change flag set when updateSeries clears the index field
        // through its text watcher is cleared here too.
        resetDataChanged()
        if (metadataNotChanged && viewModel.shouldUpdateThumbnail().not()) {
            ToastUtils.show(R.string.document_info_not_changed)
            // Emits the fragment itself so subscribers still get one item; the save-and-leave path
            // in ensureChangedDataSaved then navigates back even when nothing changed.
            return Observable.just(this)
        }
        getBinding().bookTitle.text = title
        getBinding().tvBookName.text = title
        // Set before the save observable is subscribed, so onDestroyView posts
        // MetadataChangedEvent once this point is reached, whether or not the save later
        // completes.
        viewModel.changedDataSaved = true
        // The edited series list is stored as a JSON string, and a null serialization result
        // becomes an empty string.
        return updateMetadata(metadataNotChanged, title, author, JSONUtils.toJSONString(seriesList) ?: "")
            .flatMap { updateThumbnail() }
            .observeOn(viewModel.bundle.mainScheduler)
            .doOnSubscribe { showLoadingDialog() }
            .doFinally { dismissLoadingDialog() }
            .doOnNext {
                ToastUtils.show(R.string.modify_document_info_success)
            }
    }

    private fun markDataChanged() {
        viewModel.dataChanged.set(true)
    }

    private fun showDefaultCover() {
        getBinding().ivBookCover.setImageResource(viewModel.metadataViewModel.getThumbnail())
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = requireActivity().createLoadingDialog()
        }
        loadingDialog?.show()
    }

    // Applies the edited series fields to the first series entry; returns true if the list changed.
    private fun updateSeries(seriesList: MutableList<Series>): Boolean {
        val seriesName = getBinding().editSeries.text.toString()
        val seriesIndex = getBinding().editSeriesIndex.text.toString()
        when  {
            // An empty name also clears the index field. The first entry is removed only if one
            // exists; with an empty list nothing changes and the method returns false.
            seriesName.isEmpty() -> {
                getBinding().editSeriesIndex.setText("")
                if (seriesList.isNotEmpty()) {
                    seriesList.removeFirst()
                    return true
                }
            }
            // A name is entered and no series exists yet, so a new entry is created from the name
            // and the index text, which may be empty.
            seriesList.isEmpty() -> {
                seriesList.add(Series(seriesName, seriesIndex))
                return true
            }
            else -> {
                // toMutableList copies the list but not its elements, so setting name and index
                // here changes the same Series object the metadata's list holds.
                if (seriesList.first().name != seriesName || seriesList.first().index != seriesIndex) {
                    seriesList.first().name = seriesName
                    seriesList.first().index = seriesIndex
                    return true
                }
            }
        }
        return false
    }

    private fun loadCoverImage() {
        val metadataViewModel = viewModel.metadataViewModel
        metadataViewModel.loadIntoImageView(getBinding().ivBookCover)
    }

    private fun updateMetadata(metadataNotChanged: Boolean, title: String, author: String, series: String): Observable<Boolean> {
        if (metadataNotChanged) {
            // Emits false without writing any fields, and the chain in buildSaveObservable moves
            // on to the thumbnail step.
            return Observable.just(false)
        }
        val metadataViewModel = viewModel.metadataViewModel
        // The metadata object is changed in place before the action is built, so
        // UpdateDocMetadataAction sees the new title, authors and series JSON.
        metadataViewModel.metadata.title = title
        metadataViewModel.metadata.authors = author
        metadataViewModel.metadata.series = series
        return UpdateDocMetadataAction(viewModel.bundle, metadataViewModel).build()
            .doOnNext {
                // The header title is set again once the action emits; buildSaveObservable already
                // set it before subscribing.
                getBinding().bookTitle.text = title
            }
            .map {
                true
            }
    }

    private fun populateFields() {
        val metadata = viewModel.metadataViewModel.metadata
        getBinding().editTitle.setText(metadata.title)
        getBinding().editAuthor.setText(metadata.authors)
        val series = viewModel.metadataViewModel.firstSeries
        series?.let {
            getBinding().editSeries.setText(it.name)
            getBinding().editSeriesIndex.setText(it.index)
        }
    }

    private fun pickCoverImage() {
        // When openImagePicker returns true, the picker path ends here; its result comes back
        // through onActivityResult with the same code, 1003.
        if (openImagePicker(1003)) {
            return
        }
        // If the permission is denied, nothing happens and the data is not marked changed.
        requestStoragePermission().doOnNext { granted ->
            if (granted.not()) {
                return@doOnNext
            }
            // The Matisse result goes through activityLauncher to handSelectBookCover, the same
            // handler that onActivityResult uses.
            Matisse.from(this)
                .singleImageSelectionCreator()
                .forResult(activityLauncher)
        }.subscribe()
    }

    private fun requestStoragePermission(): Observable<Boolean> {
        return PermissionActionUtils.requestImagePermission(
            requireActivity(),
            ResManager.getStringSafely(R.string.upload_cover),
            ResManager.getStringSafely(R.string.upload_cover),
        ).build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = ActivityResult(resultCode, data)
        // Only successful results for request code 1003 are handled; cancelled or other requests
        // are ignored.
        if (Activity.RESULT_OK == resultCode && 1003 == requestCode) {
            handSelectBookCover(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivityLauncher()
    }

    private fun setupActivityLauncher() {
        // Adding the back callback on resume and removing it on pause keeps it attached only while
        // the fragment is in the foreground.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                getBackPressedCallback().remove()
            }

            override fun onResume(owner: LifecycleOwner) {
                requireActivity().onBackPressedDispatcher.addCallback(owner, getBackPressedCallback())
            }
        })
        // Registration happens in onCreate because activity result launchers must be registered
        // before the fragment is started.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handSelectBookCover)
    }

    private fun handSelectBookCover(result: ActivityResult?) {
        // Results without data are ignored, and only the first URI returned by getImageData is
        // decoded.
        if (result?.data == null) {
            return
        }
        val imageUri = result.data?.getImageData()
        if (imageUri.isNullOrEmpty()) {
            return
        }
        // The data is marked changed only once a bitmap has been decoded and emitted, so a failed
        // decode leaves the flag as it was.
        viewModel.decodeCover(viewModel.bundle, imageUri[0]).subscribeWithDefault {
            markDataChanged()
            getBinding().ivBookCover.setImageBitmap(it)
        }
    }

    private fun updateThumbnail(): Observable<Boolean> {
        // With no pending cover change, this step emits false and does no thumbnail work.
        if (viewModel.shouldUpdateThumbnail().not()) {
            return Observable.just(false)
        }
        val metadata = viewModel.metadataViewModel.metadata
        // The loader's cached thumbnail is cleared first, so the deleted or newly generated
        // thumbnail is the one shown later.
        MetadataThumbnailLoader.cleanThumbnailCache(metadata)
        return when {
            // Without a valid cover bitmap, the stored thumbnail is deleted and the cover type is
            // saved separately. Otherwise the generate action gets both the bitmap and the cover
            // type.
            viewModel.coverBitmap.isValid().not() -> {
                DeleteThumbnailAction(viewModel.bundle, metadata).build()
                    .doOnNext {
                        viewModel.generateThumbnailSuccess()
                    }
                    .flatMap {
                        UpdateMetadataCoverTypeAction(viewModel.bundle, metadata, viewModel.coverType).build()
                    }
                    .map {
                        true
                    }
            }
            else -> {
                GenerateThumbnailAction(viewModel.bundle, metadata, viewModel.coverBitmap!!, viewModel.coverType).build()
                    .doOnNext {
                        viewModel.generateThumbnailSuccess()
                    }
                    .map {
                        true
                    }
            }
        }
    }

    private fun setupTextListeners() {
        // Every text change marks the data changed, including changes made by code such as
        // updateSeries clearing the index field.
        getBinding().editTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                markDataChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        getBinding().editAuthor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                markDataChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        getBinding().editSeries.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                markDataChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        getBinding().editSeriesIndex.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                markDataChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The cursor is shown only while a field has focus, so clearing focus before a save hides
        // it.
        getBinding().editTitle.setOnFocusChangeListener { v, hasFocus ->
            getBinding().editTitle.isCursorVisible = hasFocus
        }
        getBinding().editAuthor.setOnFocusChangeListener { v, hasFocus ->
            getBinding().editAuthor.isCursorVisible = hasFocus
        }
        getBinding().editSeries.setOnFocusChangeListener { v, hasFocus ->
            getBinding().editSeries.isCursorVisible = hasFocus
        }
        getBinding().editSeriesIndex.setOnFocusChangeListener { v, hasFocus ->
            getBinding().editSeriesIndex.isCursorVisible = hasFocus
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dropped here because it was created from the activity; a later
        // showLoadingDialog would create a new one.
        loadingDialog?.dismiss()
        loadingDialog = null
        // Other screens hear about the edit only when the view is destroyed, and only if a save
        // was started.
        if (viewModel.changedDataSaved) {
            viewModel.bundle.postEvent(MetadataChangedEvent(viewModel.metadataViewModel))
        }
    }

    private fun dismissLoadingDialog() {
        // Dismissal is delayed rather than immediate; a later showLoadingDialog reuses the same
        // instance.
        loadingDialog?.dismissWithDelay()
    }

    private fun ensureChangedDataSaved() {
        // With no unsaved edits, the screen is left at once and no dialog is shown.
        if (viewModel.dataChanged.get().not()) {
            navigateBack()
            return
        }
        // Leave discards the edits and navigates back. Save runs the save chain and navigates back
        // after its first emission, so a failing save leaves the user on the screen.
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.unsaved_changes)
            .setMessage(R.string.unsaved_changes_tips)
            .setCancelText(R.string.leave)
            .setConfirmText(R.string.save)
            .setCancelCallback {
                navigateBack()
            }
            .setConfirmCallback { _, _ ->
                buildSaveObservable().subscribeWithDefault {
                    navigateBack()
                }
            }.create().show()
    }

}
