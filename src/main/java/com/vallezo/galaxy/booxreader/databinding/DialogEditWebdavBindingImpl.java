/*
 * Keeps the WebDAV edit dialog's views in step with EditWebDavDialog.ViewModel by tracking changes
 * as bits in mDirtyFlags. The bits are 0x1 for passwordVisible, 0x2 for displayPassword, 0x4 for
 * webdavTitle, 0x8 for a new view model and 0x10 for invalidateAll. setViewModel and the three
 * onXxxChange handlers set bits and request a rebind. executeBindings later takes a snapshot of
 * the flags, clears them and re-reads only the affected properties. It re-registers observers on
 * the observable fields and pushes the values into the views. The name field is the one two-way
 * path: its text watcher invokes tvEditWebDavNameListener, which writes the typed text back into
 * webdavTitle.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog;

public class DialogEditWebdavBindingImpl extends DialogEditWebdavBinding {
    /**
     * Null because this layout has no included sub-layouts to map.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array for views that carry no expressions; slots 0 to
     * 5 are not listed because they are the views whose tags the constructor clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vPlaceholder, 6);
        sViewsWithIds.put(R.id.dragLayout, 7);
        sViewsWithIds.put(R.id.tvDelete, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.tvWebDavName, 10);
        sViewsWithIds.put(R.id.layoutEditWebDavName, 11);
        sViewsWithIds.put(R.id.tvServerAddressTitle, 12);
        sViewsWithIds.put(R.id.tvUserNameTitle, 13);
        sViewsWithIds.put(R.id.tvPasswordTitle, 14);
        sViewsWithIds.put(R.id.tvSave, 15);
    }

    /**
     * These three views exist only on this subclass and are filled from slots 0, 2 and 3 of the
     * bindings array.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintLinearLayout rootLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvServerAddress;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvUserName;
    // Writes the edited name back into viewModel.webdavTitle
    public InverseBindingListener tvEditWebDavNameListener = new InverseBindingListener() {
        // If the view model or its webdavTitle field is null, the typed text is dropped. Setting
        // webdavTitle triggers onWebdavTitleChange (bit 0x4), which rebinds the same field with
        // the text it already holds.
        @Override
        public void onChange() {
            androidx.databinding.ObservableField<java.lang.String> webdavTitle = null;
            java.lang.String text = TextViewBindingAdapter.getTextString(tvEditWebDavName);
            // localize variables for thread safety
            EditWebDavDialog.ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.webdavTitle != null
            boolean viewModelWebdavTitleJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                webdavTitle = viewModel.getWebdavTitle();

                viewModelWebdavTitleJavaLangObjectNull = (webdavTitle) != (null);
                if (viewModelWebdavTitleJavaLangObjectNull) {
                    webdavTitle.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    public long mDirtyFlags = -1L;

    public DialogEditWebdavBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 through 15 (0 to 5 by tag, 6 to
        // 15 from sViewsWithIds).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public DialogEditWebdavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 must match the local field ids 0 to 2 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
                , (com.vallezo.android.sdk.ui.DialogDragFrameLayout) bindings[7]
                , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[5]
                , (com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[9]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[8]
                , (com.vallezo.android.sdk.ui.MaxLengthInputTextEdit) bindings[1]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[14]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[15]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[12]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[13]
                , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[10]
                , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[6]
                );
        // Clearing tags on bound views frees the tag slot that was used to locate them while
        // mapping.
        this.ivPasswordToggle.setTag(null);

        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvServerAddress = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2];
        this.tvServerAddress.setTag(null);
        this.tvUserName = (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3];
        this.tvUserName.setTag(null);
        this.tvEditWebDavName.setTag(null);
        this.tvPassword.setTag(null);
        // Associates the root view with this binding so a later bind on the same view can return
        // it.
        setRootTag(root);
        // Schedules the first full pass, which is what installs the name field's text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings (0x19, 0x18, 0x1a, 0x1c, 0x10),
            // so a full invalidation refreshes every view and reinstalls the watcher.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the variable id for viewModel, the same id passed to notifyPropertyChanged below;
        // any other id returns false and is ignored.
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 appears in masks 0x19, 0x18, 0x1a and 0x1c but not 0x10, so a new model
            // refreshes every displayed value without reinstalling the text watcher.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for passwordVisible, 1 for
        // displayPassword and 2 for webdavTitle.
        switch (localFieldId) {
            case 0 :
                return onPasswordVisibleChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onDisplayPasswordChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onWebdavTitleChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onPasswordVisibleChange(androidx.databinding.ObservableBoolean ViewModelPasswordVisible, int fieldId) {
        // fieldId 0 signals that the observable's own value changed; other property ids are not
        // tracked and return false, so no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onDisplayPasswordChange(androidx.databinding.ObservableField<java.lang.String> ViewModelDisplayPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onWebdavTitleChange(androidx.databinding.ObservableField<java.lang.String> ViewModelWebdavTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives mid-pass sets fresh bits
        // and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPasswordVisibleGet = false;
        java.lang.String viewModelServerAddress = null;
        java.lang.String viewModelDisplayPasswordGet = null;
        java.lang.String viewModelWebdavTitleGet = null;
        java.lang.String viewModelUserName = null;
        androidx.databinding.ObservableBoolean viewModelPasswordVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDisplayPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWebdavTitle = null;
        com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog.ViewModel viewModel = mViewModel;

        // 0x19 is 0x1, 0x8 and 0x10 combined. For example, a passwordVisible toggle alone sets
        // dirtyFlags to 0x1, which passes this test but fails 0x18, so the server address and user
        // name are skipped.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordVisible
                    viewModelPasswordVisible = viewModel.getPasswordVisible();
                }
                // With a null model this registers null, which drops any observer left in slot 0
                // from a previous model.
                updateRegistration(0, viewModelPasswordVisible);

                if (viewModelPasswordVisible != null) {
                    // read viewModel.passwordVisible.get()
                    viewModelPasswordVisibleGet = viewModelPasswordVisible.get();
                }
        }
        // serverAddress and userName are read as plain values with no observer, so they refresh
        // only when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverAddress
                    viewModelServerAddress = viewModel.getServerAddress();
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.displayPassword
                    viewModelDisplayPassword = viewModel.getDisplayPassword();
                }
                // Re-registering on each pass keeps slot 1 observing the displayPassword field of
                // the current model.
                updateRegistration(1, viewModelDisplayPassword);

                if (viewModelDisplayPassword != null) {
                    // read viewModel.displayPassword.get()
                    viewModelDisplayPasswordGet = viewModelDisplayPassword.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.webdavTitle
                    viewModelWebdavTitle = viewModel.getWebdavTitle();
                }
                // Slot 2 follows webdavTitle the same way, so edits written by the text listener
                // come back through onWebdavTitleChange.
                updateRegistration(2, viewModelWebdavTitle);

                if (viewModelWebdavTitle != null) {
                    // read viewModel.webdavTitle.get()
                    viewModelWebdavTitleGet = viewModelWebdavTitle.get();
                }
        }
        // If the model or its passwordVisible field is null, false is passed.
        if ((dirtyFlags & 0x19L) != 0) {
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewSelected(this.ivPasswordToggle, viewModelPasswordVisibleGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null model clears both texts, because the values stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServerAddress, viewModelServerAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Reached after the listener writes webdavTitle; the field then receives the string it
            // already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEditWebDavName, viewModelWebdavTitleGet);
        }
        // The listener object never changes, so the watcher is attached only on full invalidation
        // and not on every model change.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEditWebDavName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEditWebDavNameListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Password text follows displayPassword; passwordVisible only drives the toggle's
            // selected state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassword, viewModelDisplayPasswordGet);
        }
    }
}
