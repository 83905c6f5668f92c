/*
 * Binds the search screen to a SearchViewModel so that its resultCount decides which of two views
 * is flagged: the result list when the count is above zero, the empty container when it is exactly
 * zero. Two observable slots are tracked, the view model (1) and its resultCount ObservableInt
 * (0). Each notification sets a bit in mDirtyFlags and requests a rebind. executeBindings clears
 * the bits under the lock and re-reads the count whenever any bit is set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;

public class FragmentReaderSearchBindingImpl extends FragmentReaderSearchBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_edit_text, 3);
    sViewsWithIds.put(R.id.edit_text, 4);
    sViewsWithIds.put(R.id.tv_cancel, 5);
  }

  // views
  @NonNull
  public final TintLinearLayout mboundView0;

  /**
   * Bits: 0x1 resultCount changed, 0x2 view model replaced or notified, 0x4 full refresh. The
   * constructor's invalidateAll replaces the initial -1 with 0x4.
   */
  public long mDirtyFlags = -1L;

  public FragmentReaderSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FragmentReaderSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observable slots: 0 for resultCount and 1 for the view model.
    super(bindingComponent, root, 2
        , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[4]
        , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        );
    this.layoutEmptyContainer.setTag(null);
    this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.searchResultList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setViewModel((com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel ViewModel) {
    // Switches slot 1 to the new model, so only that model's notifications mark this binding
    // dirty.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // An unknown slot returns false, and the base class then schedules no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelResultCount((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModel((com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelResultCount(androidx.databinding.ObservableInt ViewModelResultCount,
      int fieldId) {
    // Only a whole-object notification (field id 0) marks the count dirty.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel ViewModel,
      int fieldId) {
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
    synchronized(this) {
      // Reading and clearing the flags in one locked step keeps any change made during the pass
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelResultCountViewVisibilityGone = false;
    androidx.databinding.ObservableInt viewModelResultCount = null;
    com.vallezo.galaxy.booxreader.search.viewmodel.SearchViewModel viewModel = mViewModel;
    int viewModelResultCountGet = 0;
    boolean viewModelResultCountViewVisibilityVisiblegone = false;

    // Any of the three bits triggers a full re-read, because there is only one derived input and
    // narrower masks would not help.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resultCount
                    viewModelResultCount = viewModel.getResultCount();
                }
                // Registering slot 0 again on every pass follows a replaced ObservableInt and
                // stops listening when the model or the field is null.
                updateRegistration(0, viewModelResultCount);

                // With no model or no field, the count stays 0, so the empty container is flagged
                // and the list is not.
                if (viewModelResultCount != null) {
                    // read viewModel.resultCount.get()
                    viewModelResultCountGet = viewModelResultCount.get();
                }

                // read viewModel.resultCount.get() > 0
                viewModelResultCountViewVisibilityGone = (viewModelResultCountGet) > (0);
                // read viewModel.resultCount.get() == 0
                viewModelResultCountViewVisibilityVisiblegone = (viewModelResultCountGet) == (0);
    }
    // For example, a count of 5 gives the list true and the empty container false, while a
    // negative count gives false to both.
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapterUtils.setViewVisibleOrGone(this.layoutEmptyContainer, viewModelResultCountViewVisibilityVisiblegone);
      BindingAdapterUtils.setViewVisibleOrGone(this.searchResultList, viewModelResultCountViewVisibilityGone);
    }
  }
}
