/*
 * Connects the fragment_html_window views to the parent's fields. mapBindings fills a 10-slot
 * array: the six views in sViewsWithIds are found by id, and slots 0, 1, 2 and 4 are filled
 * without an id lookup. The array constructor casts or wraps each slot. There are no variables and
 * no observable fields, so the binding cycle only sets and clears one dirty bit.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.galaxy.booxreader.R;

public class FragmentHtmlWindowBindingImpl extends FragmentHtmlWindowBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids map to slots 3 and 5 to 9; slot 4 gets no entry although, like slot 5, it holds a
    // loading layout.
    sViewsWithIds.put(R.id.layoutTimeout, 3);
    sViewsWithIds.put(R.id.layoutProgress, 5);
    sViewsWithIds.put(R.id.titleBar, 6);
    sViewsWithIds.put(R.id.backButton, 7);
    sViewsWithIds.put(R.id.titleText, 8);
    sViewsWithIds.put(R.id.webView, 9);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * This included layout in slot 4 is kept on this class because the parent has no field for it;
   * it is null when the slot is empty.
   */
  @Nullable
  public final com.vallezo.galaxy.booxreader.databinding.LayoutUsercenterLoadingBinding mboundView4;
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  public FragmentHtmlWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public FragmentHtmlWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero observable local fields. Slots 5 and 3 hold roots of included layouts, wrapped in their
    // own bindings only when present; otherwise null is passed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (bindings[5] != null) ? com.vallezo.galaxy.booxreader.databinding.LayoutUsercenterLoadingBinding.bind((android.view.View) bindings[5]) : null
        , (bindings[3] != null) ? com.vallezo.galaxy.booxreader.databinding.LayoutLargeTimeoutBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (com.vallezo.android.sdk.webview.OnyxWebView) bindings[9]
        );
    // Slots 1, 0 and 2 were placed without ids, and their tags are cleared once they are mapped.
    this.loadingLayout.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (bindings[4] != null) ? com.vallezo.galaxy.booxreader.databinding.LayoutUsercenterLoadingBinding.bind((android.view.View) bindings[4]) : null;
    this.progressLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this class uses.
        mDirtyFlags = 0x1L;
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
    // Every id, known or not, gets true, and the value is discarded.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change notification can mark this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Once cleared, hasPendingBindings returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
