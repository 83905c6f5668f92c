/*
 * Fills one cloud-file row from a CloudFileBeanViewModel. The checkbox follows the model's
 * selected flag, and the icon, name, extension and size text come from its cloudBean. Two
 * observable slots are kept: slot 1 watches the model itself and slot 0 its selected
 * ObservableBoolean. Model changes and selection changes set different bits in mDirtyFlags.
 * executeBindings takes the bits and recomputes only the values they cover. The extension and the
 * readable size are worked out through FileUtils before they reach the text views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.base.utils.FileUtils;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel;

public class ItemCloudRestoreBindingImpl extends ItemCloudRestoreBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The guideline and the format container carry no binding expressions, so mapBindings
        // locates them by id at indices 6 and 7.
        sViewsWithIds.put(R.id.guideLine1, 6);
        sViewsWithIds.put(R.id.layout_format, 7);
    }
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout mboundView0;

    public ItemCloudRestoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 5 are the bound checkbox, icon and three text views,
        // and 6 and 7 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemCloudRestoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for viewModel.selected and slot 1 for the model.
        super(bindingComponent, root, 2
            , (com.vallezo.android.sdk.theme.widgets.TintCheckBox) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[7]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
            );
        // Clears the tags through which mapBindings located the bound views.
        this.checkbox.setTag(null);
        this.ivFileIcon.setTag(null);
        this.mboundView0 = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFileName.setTag(null);
        this.tvFormat.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks used by executeBindings, so every value is recomputed on
                // the next pass.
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
        // Id 13 is the viewModel variable. Other ids return false so the caller knows they were
        // not taken.
        if (13 == variableId) {
            setViewModel((CloudFileBeanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CloudFileBeanViewModel ViewModel) {
        // Registers the new model in slot 1 before storing it, so its whole-object change
        // notifications reach onChangeViewModel. Passing null drops the registration of any
        // earlier model.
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
        // localFieldId is the slot number given to updateRegistration, which tells which
        // observable fired.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((CloudFileBeanViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
        // Only fieldId 0, the whole-object notification an ObservableBoolean sends when set, marks
        // the selection dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 & 0x6 = 0, so a selection change updates only the checkbox and leaves
                    // the file texts and icon alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(CloudFileBeanViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts. A change reported for a single property id returns false and does
        // not rebind the row.
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-model change sets 0x2, which re-reads both the selection and the
                    // cloudBean fields.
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
            // Copies and clears under the lock, so a change arriving mid-pass sets new bits and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelSelected = false;
        CloudFileBeanViewModel viewModel = mViewModel;
        java.lang.String viewModelCloudBeanName = null;
        java.lang.String viewModelCloudBeanFileSize = null;
        long viewModelCloudBeanSize = 0;
        androidx.databinding.ObservableBoolean viewModelSelected1 = null;
        java.lang.String viewModelCloudBeanSuffix = null;
        com.vallezo.android.sdk.cloudstorage.model.CloudFileBean viewModelCloudBean = null;

        // Any of the three bits re-reads the selection, including a model change that replaces the
        // observable.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected1 = viewModel.getSelected();
                    }
                    // Re-points slot 0 to the current model's selected observable, or clears it
                    // when the model is null, so an old model's selection no longer rebinds this
                    // row.
                    updateRegistration(0, viewModelSelected1);


                    if (viewModelSelected1 != null) {
                        // read viewModel.selected.get()
                        viewModelSelected = viewModelSelected1.get();
                    }
            // Bits 0x2 or 0x4 only. A dirty value of 0x1 gives 0x1 & 0x6 = 0, so the file details
            // are not recomputed.
            if ((dirtyFlags & 0x6L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.cloudBean
                            viewModelCloudBean = viewModel.getCloudBean();
                        }


                        // With no model or no cloudBean, the name stays null and the size stays 0.
                        if (viewModelCloudBean != null) {
                            // read viewModel.cloudBean.name
                            viewModelCloudBeanName = viewModelCloudBean.getName();
                            // read viewModel.cloudBean.size
                            viewModelCloudBeanSize = viewModelCloudBean.getSize();
                        }


                        // read FileUtils.INSTANCE.getFileExtension(viewModel.cloudBean.name)
                        viewModelCloudBeanSuffix = FileUtils.INSTANCE.getFileExtension(viewModelCloudBeanName);
                        // read FileUtils.INSTANCE.getFileSize(viewModel.cloudBean.size)
                        viewModelCloudBeanFileSize = FileUtils.INSTANCE.getFileSize(viewModelCloudBeanSize);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or selected observable leaves the checkbox unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The icon is chosen from the file name, the same value shown in tvFileName.
            com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils.setDocumentThumbnail(this.ivFileIcon, viewModelCloudBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, viewModelCloudBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFormat, viewModelCloudBeanSuffix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewModelCloudBeanFileSize);
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
