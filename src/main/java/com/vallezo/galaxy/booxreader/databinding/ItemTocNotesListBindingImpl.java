/*
 * Concrete binding for item_toc_notes_list with no variables or expressions. The constructor maps
 * the layout's views into a four-slot array and passes them to the parent. The only state is
 * mDirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView;

public class ItemTocNotesListBindingImpl extends ItemTocNotesListBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.annotation_view, 1);
    sViewsWithIds.put(R.id.tv_note, 2);
    sViewsWithIds.put(R.id.tv_content, 3);
  }

  public long mDirtyFlags = -1L;


  public ItemTocNotesListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count is 4: the root plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ItemTocNotesListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are matched to parent arguments by index, not in sequence: 1 is the AnnotationView, 0
    // the root layout, 3 tv_content and 2 tv_note.
    super(bindingComponent, root, 0, (AnnotationView) bindings[1]
      , (TintConstraintLayout) bindings[0]
      , (TintTextView) bindings[3]
      , (TintTextView) bindings[2]
      );
    this.layoutAnnotationItem.setTag(null);
    setRootTag(root);
    // The binding starts dirty, so the first rebind runs executeBindings, which clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any variable id is accepted and nothing is stored, since this class has no field a variable
    // could change.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
