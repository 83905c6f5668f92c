/*
 * Pushes the state of a DeviceFilesViewModel into the device files views. Each observable the
 * model exposes gets a registration slot, and a change on that observable sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits and
 * re-reads only the observables whose bit, the model bit or the full-invalidate bit is set. It
 * derives visibility, enabled state and texts, applies them through BindingAdapterUtils and
 * TextViewBindingAdapter, and runs the included controller binding last. The synchronized blocks
 * keep bit updates from change callbacks from interleaving with the snapshot.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel;

public class FragmentDeviceFilesBindingImpl extends FragmentDeviceFilesBinding {
  /**
   * Describes the single include: the controller layout sits under the root at index 0, and its
   * binding lands in slot 9 of the 16-entry bindings array.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the ids of views that carry no expressions to their slots, 10 to 15; the views that have
   * expressions take slots 1 to 8.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0, 
        new String[] {"layout_device_files_controller"},
        new int[] {9},
        new int[] {R.layout.layout_device_files_controller});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 10);
    sViewsWithIds.put(R.id.tvTitle, 11);
    sViewsWithIds.put(R.id.guideLine1, 12);
    sViewsWithIds.put(R.id.guideLine2, 13);
    sViewsWithIds.put(R.id.layoutPath, 14);
    sViewsWithIds.put(R.id.tvFilePath, 15);
  }

  // views
  @NonNull
  public final TintConstraintLayout mboundView0;

  public FragmentDeviceFilesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree once and fills 16 slots: the root at 0, views with
    // expressions at 1 to 8, the include at 9 and the id-only views at 10 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public FragmentDeviceFilesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 is the number of local field slots, matching registration ids 0 to 6 in updateRegistration
    // and onFieldChange. Each slot is cast to the type the base constructor expects, so a view
    // whose type changed in the layout fails here with a ClassCastException.
    super(bindingComponent, root, 7
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[10]
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
        , (com.vallezo.galaxy.booxreader.databinding.LayoutDeviceFilesControllerBinding) bindings[9]
        , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[8]
        , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[14]
        , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[11]
        );
    // Clears the binding tags that mapBindings read to locate each of these views.
    this.ivBackUp.setTag(null);
    // Makes the included binding a child of this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.layoutBottom);
    this.layoutEmpty.setTag(null);
    this.layoutSelect.setTag(null);
    this.layoutTitle.setTag(null);
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerFiles.setTag(null);
    this.tvCancel.setTag(null);
    this.tvSelectAll.setTag(null);
    this.tvSelectCount.setTag(null);
    // Stores this binding on the root view so that a later bind on the same view finds it.
    setRootTag(root);
    // Schedules the first full pass; without it the views keep their XML state until some
    // observable changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 is the full-invalidate bit, and every block mask in executeBindings (0xf7, 0xc1,
      // 0xc2, 0xc4, 0xd0, 0xd4, 0xe0) includes it, so the next pass recomputes everything even
      // with no model set.
      mDirtyFlags = 0x80L;
    }
    // The included binding keeps its own dirty bits, so it has to be invalidated separately.
    layoutBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts here too, because executeBindings runs it at the end.
    if (layoutBottom.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any other id returns false, so the caller can tell that the variable does not belong to this
    // layout.
    boolean variableSet = true;
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      setViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel ViewModel) {
    // Slot 6 observes the model object itself; registering a new model drops the listener on the
    // old one, and null only unregisters.
    updateRegistration(6, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x40 is in every block mask, so a new model forces each observable to be read and
      // registered again.
      mDirtyFlags |= 0x40L;
    }
    // Uses the same variable id 13 that setVariable checks, so listeners on this binding learn
    // that viewModel changed.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included binding observes the same lifecycle owner.
    layoutBottom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the library to request a rebind; any unknown slot returns false and the
    // event is ignored.
    switch (localFieldId) {
      case 0 :
        return onSelectCountChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onCurrentChildrenSizeChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onFileCommandChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onLayoutBottomChanged((com.vallezo.galaxy.booxreader.databinding.LayoutDeviceFilesControllerBinding) object, fieldId);
      case 4 :
        return onSelectModeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onAllSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 6 :
        return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onSelectCountChanged(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
    // Only field id 0, the whole-object change id that ObservableInt.set reports, sets the bit;
    // the same test guards every handler below.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onCurrentChildrenSizeChanged(androidx.databinding.ObservableInt ViewModelCurrentChildrenSize, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onFileCommandChanged(androidx.databinding.ObservableInt ViewModelFileCommand, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onLayoutBottomChanged(com.vallezo.galaxy.booxreader.databinding.LayoutDeviceFilesControllerBinding LayoutBottom, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSelectModeChanged(androidx.databinding.ObservableBoolean ViewModelSelectMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onAllSelectedChanged(androidx.databinding.ObservableBoolean ViewModelAllSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel ViewModel, int fieldId) {
    // The model's bit is set only for a whole-object change, so a notifyPropertyChanged with a
    // specific property id does not set 0x40.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Snapshot-and-clear under the lock: bits that callbacks set while this pass runs stay in
    // mDirtyFlags and trigger another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The field is read once into a local, and every read in this pass uses that local.
    DeviceFilesViewModel viewModel = mViewModel;
    ObservableInt viewModelFileCommand = null;
    java.lang.String viewModelAllSelectedText = null;
    java.lang.String viewModelSelectCountText = null;
    boolean viewModelCurrentChildrenSizeGetGt0 = false;
    boolean viewModelCurrentChildrenSizeGetEq0 = false;
    int viewModelFileCommandGet = 0;
    boolean viewModelFileCommandGetGt0 = false;
    boolean viewModelSelectModeGet = false;
    boolean notViewModelSelectModeGet = false;
    boolean viewModelFileCommandGetGt1 = false;
    boolean viewModelSelectModeOrFileCommandGetGt1 = false;

    // 0xf7 covers every bit except the include's 0x8; each inner block then tests its own
    // observable bit together with 0x40 and 0x80.
    if ((dirtyFlags & 0xf7L) != 0) {

        if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt viewModelSelectCount = null;
                int viewModelSelectCountGet = 0;

                if (viewModel != null) {
                    // read viewModel.selectCount
                    viewModelSelectCount = viewModel.getSelectCount();
                }
                // Registering even a null value unhooks the previous selectCount observable, so an
                // old model's counter no longer marks this binding dirty.
                updateRegistration(0, viewModelSelectCount);

                if (viewModelSelectCount != null) {
                    // read viewModel.selectCount.get()
                    viewModelSelectCountGet = viewModelSelectCount.get();
                }

                // With no model or no counter the count stays 0 and is still formatted, for
                // example select_book_count with 0.
                viewModelSelectCountText = tvSelectCount.getResources().getString(R.string.select_book_count
                            , viewModelSelectCountGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                ObservableInt viewModelCurrentChildrenSize = null;
                int viewModelCurrentChildrenSizeGet = 0;

                if (viewModel != null) {
                    // read viewModel.currentChildrenSize
                    viewModelCurrentChildrenSize = viewModel.getCurrentChildrenSize();
                }
                updateRegistration(1, viewModelCurrentChildrenSize);

                if (viewModelCurrentChildrenSize != null) {
                    // read viewModel.currentChildrenSize.get()
                    viewModelCurrentChildrenSizeGet = viewModelCurrentChildrenSize.get();
                }

                // Worked case: 0 children gives Eq0 true and Gt0 false, so the empty layout shows
                // and the list is gone; 3 children reverses both.
                viewModelCurrentChildrenSizeGetGt0 = (viewModelCurrentChildrenSizeGet) > (0);
                viewModelCurrentChildrenSizeGetEq0 = (viewModelCurrentChildrenSizeGet) == (0);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileCommand
                    viewModelFileCommand = viewModel.getFileCommand();
                }
                // A fileCommand of 0 hides the bottom controller, and any positive value shows it.
                updateRegistration(2, viewModelFileCommand);

                if (viewModelFileCommand != null) {
                    // read viewModel.fileCommand.get()
                    viewModelFileCommandGet = viewModelFileCommand.get();
                }

                // read viewModel.fileCommand.get() > 0
                viewModelFileCommandGetGt0 = (viewModelFileCommandGet) > (0);
        }
        // 0xd4 joins the selectMode bit with fileCommand's 0x4, because the visibility of the
        // select bar and cancel button depends on both values.
        if ((dirtyFlags & 0xd4L) != 0) {
                ObservableBoolean viewModelSelectMode = null;

                if (viewModel != null) {
                    // read viewModel.selectMode
                    viewModelSelectMode = viewModel.getSelectMode();
                }
                updateRegistration(4, viewModelSelectMode);

                if (viewModelSelectMode != null) {
                    // read viewModel.selectMode.get()
                    viewModelSelectModeGet = viewModelSelectMode.get();
                }
            // The local dirtyFlags gets 0x100 when select mode is off, and only then does the
            // later fileCommand > 1 block run; with select mode on the result is true regardless,
            // so that read is skipped.
            if((dirtyFlags & 0xd4L) != 0) {
                if(viewModelSelectModeGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // 0xd0 leaves out fileCommand's bit, so a fileCommand change alone neither recomputes
            // the negated select mode nor touches the select-mode views.
            if((dirtyFlags & 0xd0L) != 0) {
                        // read !viewModel.selectMode.get()
                        notViewModelSelectModeGet = !viewModelSelectModeGet;
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean viewModelAllSelected = null;
                boolean viewModelAllSelectedGet = false;

                if (viewModel != null) {
                    // read viewModel.allSelected
                    viewModelAllSelected = viewModel.getAllSelected();
                }
                updateRegistration(5, viewModelAllSelected);

                if (viewModelAllSelected != null) {
                    // read viewModel.allSelected.get()
                    viewModelAllSelectedGet = viewModelAllSelected.get();
                }
            // Chooses unselect_all when everything is selected and select_all otherwise.
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelAllSelectedGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read viewModel.allSelected.get() ? @string/unselect_all : @string/select_all
                viewModelAllSelectedText = ((viewModelAllSelectedGet) ? (tvSelectAll.getResources().getString(R.string.unselect_all)) : (tvSelectAll.getResources().getString(R.string.select_all)));
        }
    }
    // only needed when not in select mode
    if ((dirtyFlags & 0x100L) != 0) {
            // This test reads only the local dirtyFlags, so it runs only in the pass that set
            // 0x100 above.
            ObservableInt viewModelFileCommandForSelect = null;

            if (viewModel != null) {
                // read viewModel.fileCommand
                viewModelFileCommandForSelect = viewModel.getFileCommand();
            }
            updateRegistration(2, viewModelFileCommandForSelect);

            // read viewModel.fileCommand.get() > 1
            viewModelFileCommandGetGt1 = ((viewModelFileCommandForSelect != null) ? (viewModelFileCommandForSelect.get()) : (viewModelFileCommandGet)) > (1);
    }
    // Worked case: with select mode on, the select bar and cancel show whatever fileCommand is;
    // with it off, fileCommand 2 shows them and 1 hides them.
    if ((dirtyFlags & 0xd4L) != 0) {
            // read viewModel.selectMode.get() ? true : viewModel.fileCommand.get() > 1
            viewModelSelectModeOrFileCommandGetGt1 = ((viewModelSelectModeGet) ? (true) : (viewModelFileCommandGetGt1));
    }
    // With select mode off, the back-up icon is enabled and the title is shown; with it on, the
    // title is hidden through setViewVisibleOrInvisible instead of gone, and select-all and the
    // count appear.
    if ((dirtyFlags & 0xd0L) != 0) {
        BindingAdapterUtils.setViewEnabled(this.ivBackUp, notViewModelSelectModeGet);
        BindingAdapterUtils.setViewVisibleOrInvisible(this.layoutTitle, notViewModelSelectModeGet);
        BindingAdapterUtils.setViewVisibleOrGone(this.tvSelectAll, viewModelSelectModeGet);
        BindingAdapterUtils.setViewVisibleOrGone(this.tvSelectCount, viewModelSelectModeGet);
    }
    // Only the root of the included layout changes visibility here; its inner views are left to
    // its own binding.
    if ((dirtyFlags & 0xc4L) != 0) {
        BindingAdapterUtils.setViewVisibleOrGone(this.layoutBottom.getRoot(), viewModelFileCommandGetGt0);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        BindingAdapterUtils.setViewVisibleOrGone(this.layoutEmpty, viewModelCurrentChildrenSizeGetEq0);
        BindingAdapterUtils.setViewVisibleOrGone(this.recyclerFiles, viewModelCurrentChildrenSizeGetGt0);
    }
    if ((dirtyFlags & 0xd4L) != 0) {
        BindingAdapterUtils.setViewVisibleOrGone(this.layoutSelect, viewModelSelectModeOrFileCommandGetGt1);
        BindingAdapterUtils.setViewVisibleOrGone(this.tvCancel, viewModelSelectModeOrFileCommandGetGt1);
    }
    // The text and its visibility are set from separate bits, so toggling allSelected alone does
    // not change whether tvSelectAll is shown.
    if ((dirtyFlags & 0xe0L) != 0) {
        TextViewBindingAdapter.setText(this.tvSelectAll, viewModelAllSelectedText);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        TextViewBindingAdapter.setText(this.tvSelectCount, viewModelSelectCountText);
    }
    // Runs the included controller's pending bindings after this layout's views are updated.
    executeBindingsOn(layoutBottom);
  }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectCount
        flag 1 (0x2L): viewModel.currentChildrenSize
        flag 2 (0x4L): viewModel.fileCommand
        flag 3 (0x8L): layoutBottom
        flag 4 (0x10L): viewModel.selectMode
        flag 5 (0x20L): viewModel.allSelected
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.selectMode.get() ? true : viewModel.fileCommand.get() > 1
        flag 9 (0x200L): viewModel.selectMode.get() ? true : viewModel.fileCommand.get() > 1
        flag 10 (0x400L): viewModel.allSelected.get() ? @string/unselect_all : @string/select_all
        flag 11 (0x800L): viewModel.allSelected.get() ? @string/unselect_all : @string/select_all
    flag mapping end*/
}
