/*
 * Writes a category's name and book count into two text views. setViewModel registers the model in
 * slot 0 and sets bit 0x1, onViewModelChanged sets the same bit when the model reports a
 * whole-object change, and invalidateAll sets 0x2. executeBindings takes and clears the bits,
 * reads the name and book list once, and pushes both strings through
 * TextViewBindingAdapter.setText. The arrow and RecyclerView are captured but get no values here.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class ItemLinearCategoryBindingImpl extends ItemLinearCategoryBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The arrow and recycler are found by id at indices 3 and 4, while the name and count are
    // found by tag at 1 and 2.
    sViewsWithIds.put(R.id.iv_arrow, 3);
    sViewsWithIds.put(R.id.recycler_books, 4);
  }
  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout mboundView0;

  public ItemLinearCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root 0, name 1, count 2, arrow 3, recycler 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemLinearCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one observed slot, used for the view model.
    super(bindingComponent, root, 1
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
        , (com.vallezo.galaxy.booxreader.ui.view.HorizontalConflictRecyclerView) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
        );
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags are cleared only on the views that were located by tag.
    this.tvBookCount.setTag(null);
    this.tvCategoryName.setTag(null);
    setRootTag(root);
    // The first pass runs even with no view model, so the count shows "0" and the name text is set
    // to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; executeBindings tests 0x3, so either bit causes a full refresh.
        mDirtyFlags = 0x2L;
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
    // Variable id 13 carries the CategoryViewModel, and other ids return false.
    if (13 == variableId) {
      setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel) {
    // Swaps the slot-0 listener over to the new model before the field changes.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 together with requestRebind schedules executeBindings to reread the name and the
      // list.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered object here, and any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onViewModelChanged(com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel ViewModel, int fieldId) {
    // Field id 0 is a whole-object notification; notifications for single properties are not acted
    // on here.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and reset together under the lock, so no concurrent set is lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelBookListSizeJavaLangObjectNullInt0StringViewModelName = null;
    com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel viewModel = mViewModel;
    int viewModelBookListSize = 0;
    java.lang.String viewModelName = null;
    java.util.List<com.vallezo.galaxy.booxreader.common.data.MetadataViewModel> viewModelBookList = null;

    // The name and list are reread only when a bit is dirty, so later changes to the list show
    // after the model is set again or notifies.
    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.name
            viewModelName = viewModel.getName();
            // read viewModel.bookList
            viewModelBookList = viewModel.getBookList();
        }


        // read (viewModel.bookList.size()) ?? (0)
        viewModelBookListSize = ((viewModelBookList) != (null)) ? (viewModelBookList.size()) : (0);


        // A null model or null list gives size 0. Example: a list of 3 MetadataViewModel entries
        // gives 3, which becomes the text "3".
        viewModelBookListSizeJavaLangObjectNullInt0StringViewModelName = java.lang.String.valueOf(viewModelBookListSize);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Both texts are pushed on every dirty pass, whichever bit was set.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookCount, viewModelBookListSizeJavaLangObjectNullInt0StringViewModelName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, viewModelName);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
