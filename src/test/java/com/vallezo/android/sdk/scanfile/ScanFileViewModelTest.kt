package com.vallezo.android.sdk.scanfile

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.SDCardViewModel
import com.vallezo.android.sdk.filepicker.PickerFileScheduler
import com.vallezo.android.sdk.filepicker.PickerManager
import com.vallezo.android.sdk.scanfile.viewModel.ScanFileViewModel
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanFileViewModelTest {
    @get:Rule
    val dir = TemporaryFolder()

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    /** In the scan-folders dialog, picking Books then unticking Books/a leaves Books/b (and Music) to scan. */
    @Test
    fun unTickingOneSubfolderOfAPickedFolderKeepsItsSiblings() {
        ResManager.init(RuntimeEnvironment.getApplication())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        listOf("Books/a", "Books/b", "Music", ".hidden").forEach { dir.newFolder(*it.split("/").toTypedArray()) }
        val viewModel = ScanFileViewModel().apply { rootModel = SDCardViewModel(dir.root) }

        viewModel.loadRootChildren().blockingFirst()
        val (books, music) = viewModel.currentModel.children
        assertEquals(listOf("Books", "Music"), viewModel.currentModel.children.map { it.fileName() })
        // The folders' preloads run on the picker's thread and, with the main thread stood in by the caller's,
        // leave their list there: wait for them, as the UI thread has by the time a user opens a folder.
        Observable.just(0).observeOn(PickerFileScheduler.observeOn).blockingFirst()
        viewModel.loadChildren(books).blockingFirst()
        val a = books.children.first { it.fileName() == "a" }

        viewModel.handleItemCheckClick(books)
        viewModel.handleItemCheckClick(a)
        viewModel.handleItemCheckClick(music)

        assertTrue(books.activated.get())
        assertEquals(2, viewModel.selectSize.get())
        viewModel.applySelectedScanDirectories()
        assertEquals(setOf(dir.root.resolve("Books/b"), dir.root.resolve("Music")), PickerManager.getPickerFile().toSet())
    }

    /** Opening the dialog again ticks the folders chosen last time and shows their parent as partly ticked. */
    @Test
    fun reopenedDialogShowsTheChosenFolders() {
        ResManager.init(RuntimeEnvironment.getApplication())
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        listOf("Books/a", "Books/b", "Music").forEach { dir.newFolder(*it.split("/").toTypedArray()) }
        PickerManager.setPickerFilesDir(listOf(dir.root.resolve("Books/b")))

        val viewModel = ScanFileViewModel().apply { rootModel = SDCardViewModel(dir.root) }
        viewModel.loadRootChildren().blockingFirst()

        assertEquals(listOf(dir.root.resolve("Books/b")), viewModel.selectSet.map { it.file })
        val books = viewModel.currentModel.children.first { it.fileName() == "Books" }
        assertTrue(books.activated.get())
        assertEquals(listOf(false, true), books.children.map { it.checked.get() })
    }
}
