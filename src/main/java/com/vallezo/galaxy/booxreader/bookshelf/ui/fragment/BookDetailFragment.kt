/*
 * Shows the detail screen for one bookshelf book, identified by a book id in the fragment
 * arguments. It loads the book's metadata, note count and read time through the view model and
 * actions, then binds them into a data-bound layout whose root stays hidden until metadata binds.
 * Clicks and event-bus subscribers route to reading, text-to-speech, favourite toggling, sharing,
 * editing, library assignment and deletion. The fragment is registered on the view model's event
 * bus and bundle from create to destroy, and holds the back callback only while resumed. Metadata
 * change events are merged into the held metadata only when the unique id matches.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.shareFile
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.animateClick
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.extenstion.isReflowDoc
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.statistics.action.LoadBookReadTimeAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.LoadBookNoteCountAction
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataFavoriteAction
import com.vallezo.galaxy.booxreader.bookshelf.event.BookManagerEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.DeleteMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.MetadataFavoriteChangedEvent
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.LibraryManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.ui.dialog.SingleBookManagerDialog
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookManagerViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.data.EditorBundleHolder
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.event.UpdateMetadataEvent
import com.vallezo.galaxy.booxreader.common.extension.ThumbnailBundle
import com.vallezo.galaxy.booxreader.databinding.FragmentBookDetailBinding
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.tts.events.AttachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.extension.TtsPermission
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import io.reactivex.rxjava3.functions.Consumer
import onyx.org.apache.commons.io.FilenameUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Data is reloaded on every onResume, so coming back from the editor or reader refreshes the shown
 * metadata, note count and read time.
 */
class BookDetailFragment : BaseFragment() {

    /**
     * Navigation action used for the edit screen; 0, which is also what getInt returns when the
     * argument is absent, makes navigateToEdit log an error and do nothing.
     */
    var navActionId = 0

    /**
     * Request type from nav args; the bottom action buttons (listen/read)
     * are shown only for [ACTION_HOME_PROVIDER_REQUEST].
     */
    var requestType = ACTION_HOME_PROVIDER_REQUEST

    /**
     * Created on first access and reused for the fragment's lifetime; setContentView hands its
     * root to the base class.
     */
    private val binding by lazy { FragmentBookDetailBinding.inflate(layoutInflater) }
    /**
     * Constructed directly, so it lives exactly as long as this fragment instance; it holds the
     * loaded metadata, the bundle and the event bus that the other methods use.
     */
    private val viewModel = BookManagerViewModel()
    val navController: NavController by lazy { findNavController() }
    /**
     * Pops the navigation stack, and when there is nothing left to pop (navigateUp returns false)
     * finishes the hosting activity instead.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!navController.navigateUp()) {
                    requireActivity().finish()
                }
            }
        }
    }

    override val fitStatusBar: Boolean = true

    /**
     * Starts three independent loads: metadata, note count and read time. Each callback updates
     * only its own views, so the order in which they finish does not matter. A missing book id
     * leaves the screen at once without starting any load.
     */
    private fun initData() {
        val bundle = requireArguments()
        navActionId = bundle.getInt(ARG_NAV_ACTION_ID)
        requestType = bundle.getInt(ARG_REQUEST_TYPE, ACTION_HOME_PROVIDER_REQUEST)
        val bookId = bundle.getString(ARG_BOOK_ID)
        if (bookId == null) {
            navController.navigateUp()
            return
        }

        // init metadata
        viewModel.loadMetadata(bookId) { success ->
            if (success) {
                bindMetadata(viewModel.metadataViewModel)
            } else {
                ToastUtils.show(R.string.book_not_found_in_bookshelf)
                // Navigation up is deferred by a short timer rather than done inside the load
                // callback, so the failure toast appears before the screen closes.
                RxTimerUtil.shortTimer { navController.navigateUp() }
            }
        }

        // notes count
        LoadBookNoteCountAction(viewModel.bundle, bookId).execute(Consumer<Int> { updateNoteCount(it) })

        // read time
        LoadBookReadTimeAction(viewModel.bundle.dbBundle(), bookId).execute(Consumer<Long> { readTime ->
            updateReadTime(readTime)
        })
    }

    /**
     * The count is shown as a bare number, for example 3 becomes "3".
     */
    private fun updateNoteCount(noteCount: Int) {
        BuiltInFonts.setMultiLanguageText(binding.tvNoteCount, noteCount.toString())
    }

    /**
     * Converts milliseconds to hours with StatisticsUtils and inserts that value as text into the
     * read_time_value string resource.
     */
    private fun updateReadTime(readTimeMs: Long) {
        val value = StatisticsUtils.formatDurationToHour(readTimeMs)
        BuiltInFonts.setMultiLanguageText(
            binding.tvReadTime,
            ResManager.getStringSafely(R.string.read_time_value, value.toString())
        )
    }

    /**
     * Registers this fragment on the event buses while it is created
     * and the back press callback while it is resumed.
     */
    private fun registerLifecycleObserver() {
        // Added during onCreate; the observer still receives ON_CREATE, so bus registration is in
        // place before any view or data work runs.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Registering on both the event bus and the bundle lets the @Subscribe methods
                // receive events posted through either one.
                viewModel.eventBus.register(this@BookDetailFragment)
                viewModel.bundle.register(this@BookDetailFragment)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Unregistering from both sources mirrors onCreate, so the destroyed fragment is
                // no longer held or called by either bus.
                viewModel.eventBus.unRegister(this@BookDetailFragment)
                viewModel.bundle.unregister(this@BookDetailFragment)
            }

            override fun onPause(owner: LifecycleOwner) {
                // Removing on pause and re-adding on resume places the callback last in the
                // dispatcher each time the screen returns, which gives it priority over callbacks
                // added while it was paused.
                backPressedCallback.remove()
            }

            override fun onResume(owner: LifecycleOwner) {
                requireActivity().onBackPressedDispatcher.addCallback(
                    owner,
                    backPressedCallback
                )
            }
        })
    }

    /**
     * The favourite icon uses animateClick, while the other controls use the plain click helper.
     */
    private fun bindClickListeners() {
        binding.btnListen.click { onListenClicked(it) }
        binding.btnRead.click { onReadClicked(it) }
        binding.ivBack.click { onBackClicked(it) }
        binding.ivFavourite.animateClick { onFavouriteClicked(it) }
        binding.ivMore.click { onMoreClicked(it) }
        binding.tvCopyFileName.click { onCopyFileNameClicked(it) }
    }

    private fun onListenClicked(view: View) {
        onListenAction()
    }

    private fun onReadClicked(view: View) {
        openBook()
    }

    private fun onBackClicked(view: View) {
        // Goes through the activity's back dispatch, so the resumed backPressedCallback handles it
        // exactly like a hardware back press.
        requireActivity().onBackPressed()
    }

    private fun onFavouriteClicked(view: View) {
        toggleFavourite()
    }

    private fun onMoreClicked(view: View) {
        showManagerDialog()
    }

    private fun onCopyFileNameClicked(view: View) {
        // Copies the text currently displayed in the file name view, not a value read from the
        // metadata.
        val name = binding.tvFileName.text.toString()
        copyToClipboard(name)
        ToastUtils.show(R.string.option_copy_success)
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Makes this fragment the binding's lifecycle owner so that observable values in the
        // layout can update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLifecycleObserver()
    }

    override fun onResume() {
        super.onResume()
        // Running the loads here instead of once in onCreate means every return to the screen
        // reloads from storage.
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until bindMetadata succeeds, so an empty or not-found layout is never shown.
        hideRoot()
        bindClickListeners()
    }

    /**
     * Delivered on the main thread because the handlers update views and show dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookManagerEvent(event: BookManagerEvent) {
        handleBookManagerAction(event.event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMetadataChangedEvent(event: MetadataChangedEvent) {
        // This event carries a wrapper, so its inner metadata is unwrapped and handled the same
        // way as UpdateMetadataEvent.
        onMetadataUpdated(event.metadata.metadata)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMetadataEvent(event: UpdateMetadataEvent) {
        onMetadataUpdated(event.metadata)
    }

    private fun hideRoot() {
        binding.root.setViewVisibleOrGone(false)
    }

    /**
     * Opens the reader only when the id is valid and the book's file check passes; that check
     * shows its own toast on failure.
     */
    private fun openBook() {
        val metadataViewModel = viewModel.metadataViewModel
        if (!metadataViewModel.metadata.hasValidId()) {
            return
        }
        if (!metadataViewModel.checkMetadataExistWithToast()) {
            return
        }
        ReaderActivity.openBook(requireContext(), metadataViewModel.metadata)
    }

    private fun handleBookManagerAction(action: BookManagerEvent.Event) {
        // Any other manager event is ignored here.
        when (action) {
            BookManagerEvent.Event.Edit -> navigateToEdit()
            BookManagerEvent.Event.Share -> shareBook()
            BookManagerEvent.Event.AddToLibrary -> showLibraryManagerDialog()
            BookManagerEvent.Event.Synchronise -> synchronise()
            BookManagerEvent.Event.Delete -> deleteBook()
            else -> {}
        }
    }

    /**
     * Passes only the book id, under the same ARG_BOOK_ID key this fragment reads, to the
     * destination given by navActionId.
     */
    private fun navigateToEdit() {
        val metadataViewModel = viewModel.metadataViewModel
        if (navActionId == 0) {
            Debug.e(BookDetailFragment::class.java, "Invalid navActionId")
            return
        }
        val bookId = metadataViewModel.metadata.uniqueId
        val bundle = Bundle().apply {
            putString(ARG_BOOK_ID, bookId)
        }
        navController.navigate(navActionId, bundle)
    }

    /**
     * Posts the delete request and leaves the screen at once, without waiting for the deletion to
     * finish.
     */
    private fun deleteBook() {
        val metadataViewModel = viewModel.metadataViewModel
        viewModel.bundle.postEvent(DeleteMetadataEvent(listOf(metadataViewModel)))
        navController.navigateUp()
    }

    /**
     * Derives the MIME type from the file extension; for example "book.epub" yields "epub", and
     * when FileExtensionUtils knows no type for it, "application/octet-stream" is used.
     */
    private fun shareBook() {
        val metadataViewModel = viewModel.metadataViewModel
        if (!metadataViewModel.checkMetadataExistWithToast()) {
            return
        }
        val metadata = metadataViewModel.metadata
        val filePath = metadata.nativeAbsolutePath()
        val ext = FilenameUtils.getExtension(filePath)
        val mimeType = FileExtensionUtils.mimeType(ext) ?: "application/octet-stream"
        requireContext().shareFile(filePath, mimeType)
    }

    private fun showLibraryManagerDialog() {
        val metadataViewModel = viewModel.metadataViewModel
        // showNow commits the dialog transaction synchronously.
        LibraryManagerDialog(listOf(metadataViewModel.metadata)).showNow(childFragmentManager)
    }

    private fun showManagerDialog() {
        SingleBookManagerDialog(viewModel).showNow(childFragmentManager)
    }

    /**
     * If the most recently used editor bundle belongs to this book, its TTS dialog is shown
     * instead of starting a new engine. Otherwise the host must be ReaderMainActivity, and any
     * other host is simply finished, before permission is checked.
     */
    private fun onListenAction() {
        val metadataViewModel = viewModel.metadataViewModel
        if (!metadataViewModel.metadata.hasValidId()) {
            return
        }
        if (!metadataViewModel.checkMetadataExistWithToast()) {
            return
        }
        val lastBundle = viewModel.bundle.lastEditorBundle()
        if (lastBundle != null && lastBundle.documentId() == metadataViewModel.metadata.uniqueId) {
            // When the bundle has no TTS window, nothing is shown, but the method still returns
            // here.
            lastBundle.ttsWindow?.showTtsDialogController(childFragmentManager)
            return
        }
        val activity = requireActivity()
        if (activity !is ReaderMainActivity) {
            activity.finish()
            return
        }
        // check permission before creating tts engine
        TtsPermission.checkPermission(requireActivity())
            .subscribeWithDefault(Consumer<Boolean> { granted ->
                onTtsPermissionChecked(metadataViewModel, granted)
            })
    }

    /**
     * Called once the permission check emits, and continues to the editor bundle teardown and TTS
     * attach for this book.
     */
    private fun onTtsPermissionChecked(metadataViewModel: MetadataViewModel, granted: Boolean) {
        // remove other editor bundle, then attach tts
        removeEditorBundleAndAttachTts(metadataViewModel.metadata)
    }

    /**
     * The holders emitted by removeEditorBundleIfNot first have TTS stopped and then trigger the
     * attach for this book. The doOnNext order guarantees that the old playback stops before the
     * new one is attached.
     */
    private fun removeEditorBundleAndAttachTts(metadata: Metadata) {
        viewModel.bundle.removeEditorBundleIfNot(metadata.uniqueId)
            .doOnNext(StopTtsConsumer.instance)
            .doOnNext(AttachTtsConsumer(metadata))
            .subscribe()
    }

    private fun synchronise() {
        ToastUtils.show("synchronise not implemented")
    }

    /**
     * With showListen true, the read button starts at the end of middleSpace and the listen button
     * and spacer are visible. With false, the read button is anchored to the parent start and both
     * are gone.
     */
    private fun updateButtonLayout(showListen: Boolean) {
        val readButtonLayoutParams =
            binding.btnRead.layoutParams as ConstraintLayout.LayoutParams
        val ttsButtonLayoutParams =
            binding.btnListen.layoutParams as ConstraintLayout.LayoutParams
        if (showListen) {
            readButtonLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            readButtonLayoutParams.startToEnd = binding.middleSpace.id
            binding.btnListen.visibility = View.VISIBLE
            binding.middleSpace.visibility = View.VISIBLE
        } else {
            readButtonLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            readButtonLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.btnListen.visibility = View.GONE
            binding.middleSpace.visibility = View.GONE
        }
        // Reassigning the layout params makes the view re-layout with the changed constraints.
        binding.btnRead.layoutParams = readButtonLayoutParams
        binding.btnListen.layoutParams = ttsButtonLayoutParams
    }

    /**
     * Flips the favourite flag, writing 0 when it is currently shown and 1 when it is not. The
     * change event is posted only after the update action emits.
     */
    private fun toggleFavourite() {
        val metadataViewModel = viewModel.metadataViewModel
        val newValue = if (metadataViewModel.showFavorite.get()) 0L else 1L
        UpdateMetadataFavoriteAction(viewModel.bundle, mutableListOf(metadataViewModel), newValue)
            .build()
            .doOnNext { viewModel.bundle.postEvent(MetadataFavoriteChangedEvent(metadataViewModel)) }
            .subscribeWithDefault()
    }

    /**
     * Ignores updates that arrive before the first successful load and updates for other books.
     * Matching data is copied into the held metadata object, which is then rebound.
     */
    private fun onMetadataUpdated(metadata: Metadata) {
        if (!viewModel.isMetadataInitialized) { // metadata is not set
            return
        }
        val oldMetadata = viewModel.metadataViewModel.metadata
        if (oldMetadata.uniqueId != metadata.uniqueId) {
            return
        }

        oldMetadata.copyExtraInfo(metadata)
        bindMetadata(viewModel.metadataViewModel)
    }

    /**
     * The listen button appears only for reflow documents, and the bottom buttons only for
     * ACTION_HOME_PROVIDER_REQUEST. executePendingBindings applies the layout bindings immediately
     * instead of on the next frame, before the large thumbnail is loaded.
     */
    private fun bindMetadata(metadataModel: MetadataViewModel) {
        if (!metadataModel.metadata.hasValidId()) {
            return
        }
        binding.metadata = metadataModel
        updateButtonLayout(metadataModel.metadata.isReflowDoc)
        binding.bottomButton.setViewVisibleOrGone(requestType == ACTION_HOME_PROVIDER_REQUEST)
        binding.root.setViewVisibleOrGone(true)
        binding.executePendingBindings()
        metadataModel.loadIntoImageView(binding.ivThumbnail, thumbnailKind = ThumbnailKind.Large)
    }

    companion object {
        /**
         * Default request type: the bottom action buttons (listen/read) are shown.
         */
        const val ACTION_HOME_PROVIDER_REQUEST = 0

        const val ARG_BOOK_ID = "book_id"
        const val ARG_NAV_ACTION_ID = "arg_nav_action_id"

        /**
         * Request type argument; decides whether the bottom action buttons are shown.
         */
        const val ARG_REQUEST_TYPE = "arg_request_type"
    }


    /**
     * Holds no state, so one shared instance serves every call.
     */
    private class StopTtsConsumer(): Consumer<List<EditorBundleHolder>> {

        companion object {
            val instance = StopTtsConsumer()
        }

        private fun stopTts(list: List<EditorBundleHolder>) {
            list.forEach {
                it.stopTts()
            }
        }

        override fun accept(list: List<EditorBundleHolder>) {
            stopTts(list)
        }

    }

    /**
     * Ignores the emitted list. It builds a ReaderTtsBundle from the metadata and its cached
     * thumbnail, then posts it on AppBundle so the main activity's engine attaches it.
     */
    private class AttachTtsConsumer(private val metadata: Metadata) : Consumer<List<EditorBundleHolder>> {

        private fun attachTts(it: List<EditorBundleHolder>) {
            // it attached to main activity's engine
            val thumbnail = ThumbnailBundle.getThumbnail(metadata.uniqueId)
            val ttsBundle = ReaderTtsBundle()
            ttsBundle.setMetadata(metadata, thumbnail)
            AppBundle.postEvent(AttachMainTtsEvent(ttsBundle, true, true))
        }

        override fun accept(list: List<EditorBundleHolder>) {
            attachTts(list)
        }

    }
}
