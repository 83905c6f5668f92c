/*
 * Keeps a tree of directory models rooted at external storage, plus a path-ordered set of selected
 * directories, and turns checkbox clicks into three-state flags: checked, activated (partly
 * selected) or neither. Loading runs on the picker scheduler. The code there reads children
 * through the directory filter and starts a preload of the next level, then publishes the current
 * model and its child count on the main thread. The set is kept to the highest selected nodes:
 * selecting drops selected descendants, and a non-root parent whose children are all checked
 * replaces them. Flags are rebuilt from the set by walking down through children and up through
 * parents.
 */
package com.vallezo.android.sdk.scanfile.viewModel

import android.os.Environment
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.vallezo.android.sdk.data.SDCardViewModel
import com.vallezo.android.sdk.filepicker.PickerFileScheduler
import com.vallezo.android.sdk.filepicker.PickerManager
import com.vallezo.android.sdk.scanfile.action.PreloadSDCardChildAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.io.File
import java.io.FileFilter
import java.util.Locale
import java.util.TreeSet

class ScanFileViewModel : ViewModel(){

    val scheduler: Scheduler = PickerFileScheduler.observeOn
    var rootModel: SDCardViewModel = SDCardViewModel(Environment.getExternalStorageDirectory())

    var currentModel = rootModel
        private set

    val currentChildrenSize = ObservableInt(0)
    /**
     * Ordered and deduplicated by absolute path, so two model instances for the same directory are
     * one entry and membership checks match by path, not identity.
     */
    val selectSet = TreeSet<SDCardViewModel>(compareBy { it.file.absolutePath })
    val selectSize = ObservableInt()
    val selectChanged = ObservableBoolean()

    private val directoryFilter = FileFilter { isVisibleDirectory(it) }

    companion object {
        private fun isVisibleDirectory(file: File): Boolean {
            // Dot-named directories such as ".cache" are never listed.
            return file.isDirectory && !file.name.startsWith(".")
        }
    }

    private fun updateCurrentModel(viewModel: SDCardViewModel) {
        currentModel = viewModel
        currentChildrenSize.set(viewModel.size())
    }

    private fun preloadChildren(viewModel: SDCardViewModel) {
        PreloadSDCardChildAction(viewModel, directoryFilter).execute()
    }

    fun loadRootChildren(): Observable<SDCardViewModel> {
        // Cancels any preload left from an earlier navigation before starting a new load.
        cancelPreload()
        return Observable.just(rootModel).observeOn(scheduler)
            .doOnNext { loadChildrenWithPickerFiles(it) }
            .doOnNext { preloadChildren(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateCurrentModel(it) }
    }

    private fun loadChildrenAndRefresh(viewModel: SDCardViewModel) {
        viewModel.loadChildren(directoryFilter)
        updateModelState(viewModel)
    }

    fun loadChildren(model: SDCardViewModel): Observable<SDCardViewModel> {
        cancelPreload()
        return Observable.just(model).observeOn(scheduler)
            .doOnNext { loadChildrenAndRefresh(it) }
            .doOnNext { preloadChildren(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateCurrentModel(it) }
    }

    private fun loadChildrenWithPickerFiles(viewModel: SDCardViewModel) {
        // Saved picker paths are lowercased with Locale.ROOT so the result does not vary with the
        // device locale.
        val pickerFiles = PickerManager.getPickerFile().map { it.absolutePath.lowercase(Locale.ROOT) }.toMutableList()
        viewModel.loadChildren(directoryFilter, selectSet, pickerFiles)
        // Unlike loadChildren, a root load rebuilds every flag from the restored selection before
        // publishing its count.
        refreshSelection()
        selectSize.set(selectSet.size)
    }

    fun applySelectedScanDirectories() {
        // Hands over the selected directories as files, in the set's path order.
        PickerManager
            .setPickerFilesDir(selectSet.map { it.file })
    }

    /**
     * Marks the whole subtree checked and clears any partial state on the way down.
     */
    private fun check(viewModel: SDCardViewModel) {
        viewModel.checked.set(true)
        viewModel.activated.set(false)
        viewModel.children.forEach { check(it) }
    }

    /**
     * Clears both flags on the node and every loaded descendant.
     */
    private fun uncheck(viewModel: SDCardViewModel) {
        viewModel.checked.set(false)
        viewModel.activated.set(false)
        viewModel.children.forEach { uncheck(it) }
    }


    fun refreshSelection() {
        // Iterates a copy because updateParentStates adds to and removes from selectSet inside the
        // loop, which would break iteration over the TreeSet itself.
        selectSet.toList().forEach { viewModel ->
            check(viewModel)
            updateParentStates(viewModel)
        }
        updateModelState(rootModel)
    }

    private fun cancelPreload() {
        PreloadSDCardChildAction.cancelPreload()
    }

    fun updateParentStates(viewModel: SDCardViewModel) {
        var currentParent = viewModel.parent
        while (currentParent != null)  {
            // A parent with no loaded children is never promoted to checked. Example: if /a/x and
            // /a/y are both checked, /a becomes checked, both leave selectSet and /a takes their
            // place.
            if (currentParent.children.all { it.checked.get() } and currentParent.children.isNotEmpty()) {
                currentParent.checked.set(true)
                currentParent.activated.set(false)

                // The root can show as checked but is never stored in selectSet.
                if (!currentParent.isRoot()) {
                    removeDescendantSelections(currentParent)
                    selectSet.add(currentParent)
                }
            }
            else {
                // A single checked or partial child is enough to make the parent partial.
                if (currentParent.children.any { it.checked.get() || it.activated.get() }) {
                    currentParent.checked.set(false)
                    currentParent.activated.set(true)
                    selectSet.remove(currentParent)
                }
                else {
                    currentParent.checked.set(false)
                    currentParent.activated.set(false)
                    selectSet.remove(currentParent)
                }
            }
            currentParent = currentParent.parent
        }
    }

    private fun removeDescendantSelections(selectedParent: SDCardViewModel) {
        val childrenToRemove = selectSet.filter { selectedParent.isAncestorOf(it) }.toSet()
        selectSet.removeAll(childrenToRemove)
    }

    private fun refreshChildrenState(viewModel: SDCardViewModel) {
        viewModel.children.forEach { child ->
            when {
                // Children under a selection are fully checked; children leading to a deeper
                // selection become partial and are refined recursively; all others are cleared.
                child in selectSet || child.hasSelectedAncestor() -> check(child)
                child.isRelatedToSelection() -> {
                    child.checked.set(false)
                    child.activated.set(true)
                    refreshChildrenState(child)
                }
                else -> uncheck(child)
            }
        }
    }

    fun updateModelState(viewModel: SDCardViewModel) {
        // A node covered by a selection gets its whole subtree checked; otherwise its children are
        // recomputed and each child's state is pushed up through its ancestors.
        if (!viewModel.checked.get() && viewModel !in selectSet && !viewModel.hasSelectedAncestor()) {
            refreshChildrenState(viewModel)
            viewModel.children.forEach { updateParentStates(it) }
        }
        else {
            check(viewModel)
        }
    }

    fun handleItemCheckClick(model: SDCardViewModel) {
        selectChanged.set(true)
        // Toggles by the current check flag, so clicking a partial item selects it.
        if (model.checked.get()) {
            deselect(model)

        } else {
            select(model)
        }
        selectSize.set(selectSet.size)
    }

    private fun select(viewModel: SDCardViewModel) {
        check(viewModel)
        removeDescendantSelections(viewModel)
        addToSelectSet(viewModel)
        updateParentStates(viewModel)
    }

    private fun selectDescendants(selectedParent: SDCardViewModel, excludedDescendant: SDCardViewModel) {
        selectedParent.children.forEach { child ->
            if (child != excludedDescendant) {
                if (child.isAncestorOf(excludedDescendant)) {
                    selectDescendants(child, excludedDescendant)
                } else {
                    check(child)
                    addToSelectSet(child)
                }
            }
        }
    }

    private fun deselect(viewModel: SDCardViewModel) {
        // A selected ancestor is replaced by its other branches so only this item drops out
        val ancestor = viewModel.findSelectedAncestor()
        if (ancestor != null && ancestor != viewModel) {
            selectSet.remove(ancestor)
            // Example: with /a selected, unchecking /a/b/c removes /a, descends through /a/b, and
            // adds every other child of /a and /a/b instead.
            selectDescendants(ancestor, viewModel)
        }

        uncheck(viewModel)
        selectSet.remove(viewModel)
        removeDescendantSelections(viewModel)
        updateParentStates(viewModel)
    }

    private fun SDCardViewModel.findSelectedAncestor(): SDCardViewModel? {
        var currentParent = parent
        while (currentParent != null) {
            if (currentParent in selectSet) return currentParent
            currentParent = currentParent.parent
        }
        return null
    }

    private fun SDCardViewModel.hasSelectedAncestor(): Boolean {
        var currentParent = parent
        while (currentParent != null) {
            if (currentParent in selectSet) return true
            currentParent = currentParent.parent
        }
        return false
    }

    private fun SDCardViewModel.isRelatedToSelection(): Boolean {
        return selectSet.any { this.isAncestorOf(it) }
    }

    private fun SDCardViewModel.isAncestorOf(other: SDCardViewModel): Boolean {
        val cleanPathA = this.filePath().trimEnd(File.separatorChar)
        val otherPath = other.filePath()

        // Trimming the trailing separator and appending one keeps "/a/bc" from counting as under
        // "/a/b". A node is never its own ancestor.
        return otherPath != cleanPathA && otherPath.startsWith("$cleanPathA${File.separator}")
    }

    private fun addToSelectSet(viewModel: SDCardViewModel) {
        // The root is kept out, so selecting it only sets flags and adds no entry to the set.
        if (!viewModel.isRoot()) {
            selectSet.add(viewModel)
        }
    }
}
