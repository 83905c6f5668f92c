/*
 * Connects the fragment_log_off_agreement views to the parent's fields. mapBindings collects nine
 * slots: ids in sViewsWithIds go to 3 to 8, while the root, the loading view and an included
 * loading layout fill slots 0 to 2. The view model is the one variable and local field 0. Its
 * change bit 0x1 and the invalidation bit 0x2 live in mDirtyFlags, guarded by this object's lock.
 * executeBindings clears both without touching any view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentLogOffAgreementBindingImpl extends FragmentLogOffAgreementBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids cover slots 3 to 8; slots 0, 1 and 2 are not in this map.
    sViewsWithIds.put(R.id.title_bar, 3);
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.webView, 6);
    sViewsWithIds.put(R.id.offlinePlaceholderView, 7);
    sViewsWithIds.put(R.id.tipText, 8);
  }

  // views
  @Nullable
  public final com.vallezo.galaxy.booxreader.databinding.LayoutUsercenterLoadingBinding mboundView2;
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  public FragmentLogOffAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the six mapped ids plus the root, loading view and included layout in 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public FragmentLogOffAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observable local field, the view model. Slot 0, the root, becomes rootLayout, and each
    // cast must match the layout's view type.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (com.vallezo.android.sdk.webview.OnyxWebView) bindings[6]
        );
    // The views at slots 1 and 0 get their tags cleared after mapping.
    this.loadingView.setTag(null);
    // Slot 2 is an included layout's root, wrapped in its own binding when present and left null
    // otherwise.
    this.mboundView2 = (bindings[2] != null) ? com.vallezo.galaxy.booxreader.databinding.LayoutUsercenterLoadingBinding.bind((android.view.View) bindings[2]) : null;
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets exactly 0x2, discarding any pending view-model bit, then schedules a pass.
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
    // Only id 13 is accepted; for any other id the method returns false and stores nothing.
    boolean variableSet = true;
    // variable id of viewModel
    if (13 == variableId) {
      // A non-null value of another type fails this cast with ClassCastException.
      setViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel) {
    // The reference is stored without setting a dirty bit or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the view model; other indexes return false.
        return onChangeViewModel((com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // ORing keeps earlier bits, so 0x2 becomes 0x3, and hasPendingBindings stays true until
        // the next executeBindings.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Both bits are cleared, and no view receives values from the view model.
      mDirtyFlags = 0;
    }
  }
}
