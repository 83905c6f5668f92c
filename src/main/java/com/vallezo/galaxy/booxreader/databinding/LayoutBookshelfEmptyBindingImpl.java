/*
 * Implements the empty-bookshelf binding. It watches the BookshelfViewModel and the ObservableInt
 * book count the model returns, and shows or hides the empty container depending on whether that
 * count is zero. setViewModel and the change handlers set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock, reads the count and calls
 * setViewVisibleOrGone.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallezo.galaxy.booxreader.R;

public class LayoutBookshelfEmptyBindingImpl extends LayoutBookshelfEmptyBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The included add-book root is found by id and placed in slot 1.
    sViewsWithIds.put(R.id.empty_add_book_container, 1);
  }

  public LayoutBookshelfEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots are mapped: 0 for the root container and 1 for the included layout's root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public LayoutBookshelfEmptyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The view in slot 1 is wrapped in its own binding, or left null when mapBindings did not find
    // it. The observable slots are 0 for the view model and 1 for the book count.
    super(bindingComponent, root, 2
        , (com.vallezo.android.sdk.theme.widgets.TintRelativeLayout) bindings[0]
        , bindings[1] != null ? LayoutItemAddBookBinding.bind((View) bindings[1]) : null
        );
    // Clears the tag that mapBindings used to find the container.
    this.booksEmptyContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value 0x4 falls within the 0x7 mask, so the first pass runs even when no view model
        // is set.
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
    // 13 is the id of the viewModel variable
    if (13 == variableId) {
      // 13 is the viewModel id. Any other id returns false without changing anything.
      setViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel ViewModel) {
    // Moves the slot 0 listener to the new model, then marks bit 0x1 and notifies listeners of
    // variable 13.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 1 is the book count, so a change to the count alone is enough to trigger a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelBookCount((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel ViewModel, int fieldId) {
    // field id 0 stands for a change of the whole object
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModelBookCount(androidx.databinding.ObservableInt ViewModelBookCount, int fieldId) {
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
    long dirtyFlags = 0;
    // Copying and zeroing the flags together means a count change arriving mid-pass sets new bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableInt viewModelBookCount = null;
    int viewModelBookCountGet = 0;
    boolean viewModelBookCountIsEmpty = false;
    com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bookCount
                    viewModelBookCount = viewModel.getBookCount();
                }
                // Re-registering slot 1 on each pass follows the ObservableInt that the current
                // view model returns. Calling set on that ObservableInt then marks bit 0x2 through
                // onChangeViewModelBookCount.
                updateRegistration(1, viewModelBookCount);


                // read viewModel.bookCount.get()
                viewModelBookCountGet = viewModelBookCount != null ? viewModelBookCount.get() : 0;
                // read viewModel.bookCount.get() == 0
                viewModelBookCountIsEmpty = (viewModelBookCountGet) == (0);
    }
    // The flag is true only for a count of 0. For example, 3 books give false, while a null view
    // model or a null count reads as 0 and gives true.
    if ((dirtyFlags & 0x7L) != 0) {

          com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.booksEmptyContainer, viewModelBookCountIsEmpty);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.bookCount
      flag 2 (0x4L): null
    flag mapping end*/
}
