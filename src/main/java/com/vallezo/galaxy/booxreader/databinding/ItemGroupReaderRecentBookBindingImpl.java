/*
 * Shows a RecentGroupViewModel's name in a group header's time text view. setViewModel and model
 * change callbacks set bits in dirtyFlags and request a rebind. executeBindings then consumes the
 * mask and writes the text. The model itself is the only watched observable, using local field id
 * 0.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.recent.data.RecentGroupViewModel;

 public class ItemGroupReaderRecentBookBindingImpl extends ItemGroupReaderRecentBookBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
     static {
         sIncludes = null;
         // No views are looked up by id here; both views in the bindings array are found by tag.
         sViewsWithIds = null;
     }

     @NonNull
     public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

     /**
      * Starts with every bit set; the constructor's invalidateAll resets it to 0x2 before the
      * first bind.
      */
     public long dirtyFlags = -1L;

     public ItemGroupReaderRecentBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemGroupReaderRecentBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slot 1 the time view; the 1 passed up allows one watched
        // observable, the model.
        super(bindingComponent, root, 1
            , (TintTextView) bindings[1]
            );
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which the mask 0x3 in executeBindings includes, so the text is
                // always rewritten on the next pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the "viewModel" variable
        if (13 == variableId) {
            setViewModel((RecentGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecentGroupViewModel ViewModel) {
        // Registers the new model as field 0 so its change notifications reach onChangeViewModel,
        // then sets 0x1 and schedules a rebind.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RecentGroupViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(RecentGroupViewModel ViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) sets 0x1; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the mask under the lock, so changes arriving during this pass
        // trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecentGroupViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;

        // 0x3 is model or full refresh; a null model leaves the name null, so the text view is
        // given null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
