/*
 * Binds the add-book image's visibility to the view model's observable visible flag. setViewModel
 * and the two change callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes the bits under the lock, reads viewModel.isVisible(), re-registers on that
 * ObservableBoolean and passes its value to setViewVisibleOrGone. Two observed slots are used:
 * slot 0 for the flag and slot 1 for the view model itself.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLinearAddBookBindingImpl extends ItemLinearAddBookBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = null;
  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

  /**
   * Collects 2 views into the array, with the root at index 0 and the tagged image at 1;
   * sViewsWithIds is null because both views carry binding tags.
   */
  public ItemLinearAddBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public ItemLinearAddBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        );
    // Clears the binding tags now that the views are captured in fields.
    this.ivAddBook.setTag(null);
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Forces a first pass even with no view model: with mViewModel null, executeBindings passes
    // false to setViewVisibleOrGone.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x4 alone is enough: executeBindings reacts to any bit
        // inside 0x7.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 13 carries the AddBookViewModel, and any other id is reported as not set.
    if (13 == variableId) {
      setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel ViewModel) {
    // Moves the slot-1 listener from the old view model to the new one, or drops it for null,
    // before the field is replaced.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Announces the @Bindable change under id 13, then schedules executeBindings through
    // requestRebind.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes by observed slot: 0 is the ObservableBoolean registered in executeBindings and 1 is
    // the view model registered in setViewModel. A true return tells the library a rebind is
    // needed.
    switch (localFieldId) {
      case 0 :
        return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onVisibleChanged(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
    // ObservableBoolean.set reports field id 0, the whole-object change, and only that id marks
    // the flag dirty.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags under the lock, so changes that arrive during this pass set
    // fresh bits and cause another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelVisibleGet = false;
    com.vallezo.galaxy.booxreader.bookshelf.data.AddBookViewModel viewModel = mViewModel;
    androidx.databinding.ObservableBoolean viewModelVisible = null;

    // Example: after setViewModel, mDirtyFlags is 0x2, and 0x2 & 0x7 = 0x2, so the flag is reread
    // and applied. A null view model or a null flag leaves viewModelVisibleGet false.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                }
                // Registers again on every pass so slot 0 follows the current view model's flag;
                // registering null drops the old listener.
                updateRegistration(0, viewModelVisible);


                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Applied on every dirty pass, even when the value has not changed.
        com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.ivAddBook, viewModelVisibleGet);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.visible
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
