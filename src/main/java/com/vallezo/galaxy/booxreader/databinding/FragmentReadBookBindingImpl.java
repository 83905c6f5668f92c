/*
 * Binds the layout fragment_read_book, which has no variables and no observed fields, so its own
 * binding pass only clears its flag. Its one real task is an included drag-state layout: the child
 * binding is created along with the views and linked with setContainedBinding. Invalidation,
 * pending checks, the lifecycle owner and binding passes are all forwarded to that child. The
 * static tables tell mapBindings where each view goes in a 16-slot array.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vallezo.android.sdk.theme.widgets.CustomBackgroundView;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.universal.editor.display.OffsetAdjustableEditorView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.menu.PagedSelectionMenu;
import com.vallezo.galaxy.booxreader.read.view.BatteryView;
import com.vallezo.galaxy.booxreader.read.view.ReaderMainMenuLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsBackLayout;
import com.vallezo.galaxy.booxreader.read.view.drag.ReaderViewDragLayout;

public class FragmentReadBookBindingImpl extends FragmentReadBookBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdsMap;

    static {
        // Slot 0, the root frame, holds one include, and its binding is stored in slot 1 of the
        // array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(0, new String[] {"layout_reader_drag_state_view"},
            new int[] {1}, new int[] {R.layout.layout_reader_drag_state_view});
        // Sends fourteen ids to slots 2 to 15, one for each field of the parent class.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.readerViewDragLayout, 2);
        viewIdsMap.put(R.id.ivBackground, 3);
        viewIdsMap.put(R.id.llEditor, 4);
        viewIdsMap.put(R.id.vSystemBarPlace, 5);
        viewIdsMap.put(R.id.tvStatusChapterName, 6);
        viewIdsMap.put(R.id.editor_read_book, 7);
        viewIdsMap.put(R.id.llTimeAndPageNumber, 8);
        viewIdsMap.put(R.id.tvStatusTime, 9);
        viewIdsMap.put(R.id.battery_view, 10);
        viewIdsMap.put(R.id.tvStatusPageNumber, 11);
        viewIdsMap.put(R.id.layoutReadTtsBack, 12);
        viewIdsMap.put(R.id.ivReadBookmark, 13);
        viewIdsMap.put(R.id.selectionMenus, 14);
        viewIdsMap.put(R.id.layoutReadMainMenu, 15);
    }

    // views
    @NonNull
    public final FrameLayout rootFrame;
    @Nullable
    public final LayoutReaderDragStateViewBinding dragStateViewBinding;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReadBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root, the include binding, and the fourteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdsMap));
    }

    public FragmentReadBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (BatteryView) bindings[10]
                , (OffsetAdjustableEditorView) bindings[7]
                , (CustomBackgroundView) bindings[3]
                , (TintImageView) bindings[13]
                , (ReaderMainMenuLayout) bindings[15]
                , (ReaderTtsBackLayout) bindings[12]
                , (TintFrameLayout) bindings[4]
                , (LinearLayout) bindings[8]
                , (ReaderViewDragLayout) bindings[2]
                , (PagedSelectionMenu) bindings[14]
                , (TintTextView) bindings[6]
                , (TintTextView) bindings[11]
                , (TintTextView) bindings[9]
                , (TintFrameLayout) bindings[5]
                );
        this.dragStateViewBinding = (LayoutReaderDragStateViewBinding) bindings[1];
        // Registers the include as contained in this binding, so rebind requests from it are
        // routed through this binding.
        setContainedBinding(this.dragStateViewBinding);
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root frame.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Also invalidates the child, so the first pass rebinds the included layout.
        dragStateViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding's flag or the child's bindings are pending.
        if (dragStateViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Has no variables to store, yet returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the child so any LiveData it observes follows the same lifecycle.
        dragStateViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views here take values, so clearing the flag is the whole local pass.
            // executeBindingsOn returns early when the child has nothing pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(dragStateViewBinding);
    }
}
