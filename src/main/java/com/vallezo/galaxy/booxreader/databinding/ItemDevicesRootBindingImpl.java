/*
 * Binds an SDCardViewModel to the item layout: tvFileName shows the absolute path of the model's
 * file, and tvSDCard shows the name returned by rootModelName(). Setting the model, or getting a
 * whole-object change notification from it, sets a dirty bit and requests a rebind.
 * executeBindings later takes the bits under a lock, clears them and pushes both texts at once.
 * mDirtyFlags is the state shared by the setter, the change callback and the binding pass, and
 * each of them reads or writes it inside a block synchronized on this.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public class ItemDevicesRootBindingImpl extends ItemDevicesRootBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id. Slots 1 and 2 for the text views are filled by mapBindings
        // from their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.ivIcon, 3);
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemDevicesRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array: root, tvSDCard, tvFileName and ivIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemDevicesRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setViewModel uses as slot 0.
        super(bindingComponent, root, 1
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            );
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        // The tags served only to locate these views during mapBindings, and they are cleared now
        // that the references are held.
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        this.tvSDCard.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first executeBindings sets both
        // texts even if no view model is ever assigned; in that case both are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 13 is the id this binding uses for its viewModel variable, matching the id passed to
        // notifyPropertyChanged below; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel ViewModel) {
        // Moves the change listener from the previous model to the new one in slot 0, so a
        // replaced model stops triggering rebinds.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty; a notification for any other single property
        // returns false and causes no rebind.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while the texts are
            // being set raises a fresh flag and another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFileName = null;
        com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel viewModel = mViewModel;
        java.io.File vmFile = null;
        java.lang.String vmSdCardName = null;

        // The mask 0x3 covers both the model bit 0x1 and the invalidate-all bit 0x2. After
        // setViewModel the flags are 0x1 and the test passes, so a model with a non-null file puts
        // that file's absolute path in tvFileName.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read vm.file
                    vmFile = viewModel.getFile();
                    // read vm.rootModelName()
                    vmSdCardName = viewModel.rootModelName();
                }


                // A model with a null file still shows its root name; only the path text becomes
                // null.
                if (vmFile != null) {
                    // read vm.file.absolutePath
                    vmFileName = vmFile.getAbsolutePath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, vmFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSDCard, vmSdCardName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
