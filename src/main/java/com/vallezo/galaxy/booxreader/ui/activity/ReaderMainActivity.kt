package com.vallezo.galaxy.booxreader.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseCompatActivity
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.EditorBundleHolder
import com.vallezo.galaxy.booxreader.common.event.IncomingIntentEvent
import com.vallezo.galaxy.booxreader.databinding.ActivityReaderMainBinding
import com.vallezo.galaxy.booxreader.tts.action.DetachTtsAction
import com.vallezo.galaxy.booxreader.tts.action.ReattachTtsAction
import com.vallezo.galaxy.booxreader.tts.events.AttachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.events.DetachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import com.vallezo.galaxy.booxreader.utils.ThirdPartyImportUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: hosts reader_main_navigation, whose start destination is ReaderMainFragment,
 * imports and opens the files ThirdPartyImportUtils routes here, and shows the floating TTS window
 * of a book read aloud outside the reader.
 */
class ReaderMainActivity : BaseCompatActivity() {

    val binding: ActivityReaderMainBinding by lazy {
        ActivityReaderMainBinding.inflate(layoutInflater)
    }

    /**
     * The same instance the bookshelf fragments get through activityViewModels.
     */
    private val bookshelfViewModel: BookshelfViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initNavGraph()
        AppBundle.register(this)
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    /**
     * The graph is set on every creation: after a recreation the controller restores its back
     * stack once it has the graph again.
     */
    private fun initNavGraph() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container_content) as NavHostFragment
        navHostFragment.navController.setGraph(R.navigation.reader_main_navigation)
        // As the primary navigation fragment the host pops its own back stack on back.
        supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(navHostFragment).commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * An import that failed shows the error dialog; files sent here are added to the bookshelf and
     * the first one is opened, with the bookshelf tab selected.
     */
    private fun handleIntent(intent: Intent) {
        if (ThirdPartyImportUtils.isOpenFileIntentError(intent)) {
            ThirdPartyImportUtils.showErrorDialog(this)
            return
        }
        val uris = ThirdPartyImportUtils.loadIntentFileUris(intent)
        if (uris.isEmpty()) {
            return
        }
        // Posted through the view's queue, so the main fragment has registered when it arrives.
        binding.root.post { AppBundle.postEvent(IncomingIntentEvent()) }
        bookshelfViewModel.addMetadataAndOpen(uris)
    }

    /**
     * A book read aloud from its detail page or left by the reader while speaking: its TTS engine
     * is attached here and the floating window shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttachMainTtsEvent(event: AttachMainTtsEvent) {
        ReattachTtsAction(AppBundle.docCollectionBundle, event.ttsBundle, event.forceStart)
            .build()
            .subscribeWithDefault { showTtsWindow(it, event.showController) }
    }

    /**
     * The window goes with the engine; a stopped engine is released with it, while one the reader
     * has taken over keeps running there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetachMainTtsEvent(event: DetachMainTtsEvent) {
        DetachTtsAction(AppBundle.docCollectionBundle, event.ttsBundle, event.forceStopTts)
            .build()
            .subscribeWithDefault { holder ->
                if (event.forceStopTts) {
                    holder.destroy()
                } else {
                    holder.cancelTtsWindow()
                }
            }
    }

    private fun showTtsWindow(holder: EditorBundleHolder, showController: Boolean) {
        val ttsWindow = holder.createTtsWindow(this, TtsViewModel(holder.editorBundle))
        ttsWindow.addClickCallback {
            // As in the reader: landscape windows show the controller in its own activity.
            if (ResManager.isLandscapeWindows()) {
                DynamicTtsActivity.startDynamic(ttsWindow.context, ttsWindow)
            } else {
                ttsWindow.showTtsDialogController(supportFragmentManager)
            }
            true
        }
        ttsWindow.show()
        if (showController) {
            ttsWindow.showTtsDialogController(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        AppBundle.unregister(this)
        super.onDestroy()
    }
}
