/*
 * Defines the typed handle for the WebDAV edit dialog layout. It holds one final reference per
 * named view and a bindable view model slot, and it offers static inflate and bind entry points.
 * The shorter inflate and bind overloads fill in DataBindingUtil's default component and delegate
 * to the component-taking overloads. Those overloads hand R.layout.dialog_edit_webdav to
 * ViewDataBinding, so every entry point resolves the same layout. The concrete subclass in this
 * package stores the view model through setViewModel and then schedules a rebind.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.dialog.EditWebDavDialog;

/**
 * Abstract because value pushing (setViewModel and executeBindings) lives in the subclass; this
 * level only exposes views and factory methods to callers.
 */
public abstract class DialogEditWebdavBinding extends ViewDataBinding {
    /**
     * All view fields are final and assigned once in the constructor from the subclass's mapped
     * bindings array, so they never change for the life of the binding.
     */
    @NonNull
    public final DialogDragFrameLayout dragLayout;

    @NonNull
    public final TintImageView ivPasswordToggle;

    @NonNull
    public final TintTextInputLayoutView layoutEditWebDavName;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TintTextView tvDelete;

    @NonNull
    public final MaxLengthInputTextEdit tvEditWebDavName;

    @NonNull
    public final TintTextView tvPassword;

    @NonNull
    public final TintTextView tvPasswordTitle;

    @NonNull
    public final TintTextView tvSave;

    @NonNull
    public final TintTextView tvServerAddressTitle;

    @NonNull
    public final TintTextView tvUserNameTitle;

    @NonNull
    public final TintTextView tvWebDavName;

    @NonNull
    public final TintView vPlaceholder;

    /**
     * Stays null until setViewModel is called; the subclass reads it on each binding pass and
     * writes through it from the name field's text listener.
     */
    @Bindable
    protected EditWebDavDialog.ViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The subclass
     * passes 3, one each for passwordVisible, displayPassword and webdavTitle.
     */
    public DialogEditWebdavBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DialogDragFrameLayout dragLayout, TintImageView ivPasswordToggle,
            TintTextInputLayoutView layoutEditWebDavName, NestedScrollView scrollView,
            TintTextView tvDelete, MaxLengthInputTextEdit tvEditWebDavName,
            TintTextView tvPassword, TintTextView tvPasswordTitle, TintTextView tvSave,
            TintTextView tvServerAddressTitle, TintTextView tvUserNameTitle,
            TintTextView tvWebDavName, TintView vPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dragLayout = dragLayout;
        this.ivPasswordToggle = ivPasswordToggle;
        this.layoutEditWebDavName = layoutEditWebDavName;
        this.scrollView = scrollView;
        this.tvDelete = tvDelete;
        this.tvEditWebDavName = tvEditWebDavName;
        this.tvPassword = tvPassword;
        this.tvPasswordTitle = tvPasswordTitle;
        this.tvSave = tvSave;
        this.tvServerAddressTitle = tvServerAddressTitle;
        this.tvUserNameTitle = tvUserNameTitle;
        this.tvWebDavName = tvWebDavName;
        this.vPlaceholder = vPlaceholder;
    }

    /**
     * Implementations must record the model and mark bindings dirty; merely assigning mViewModel
     * would leave the views showing old values.
     */
    public abstract void setViewModel(@Nullable EditWebDavDialog.ViewModel viewModel);

    /**
     * Returns whatever was last passed to setViewModel, including null.
     */
    @Nullable
    public EditWebDavDialog.ViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root; with a null root, layout
     * params from the XML root are not applied.
     */
    @NonNull
    public static DialogEditWebdavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the caller must attach the root view itself.
     */
    @NonNull
    public static DialogEditWebdavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflate overloads end here or in the overload below, which ties this binding to the
     * dialog_edit_webdav layout.
     */
    @Deprecated
    @NonNull
    public static DialogEditWebdavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogEditWebdavBinding>inflateInternal(inflater, R.layout.dialog_edit_webdav, root, attachToRoot, component);
    }

    /**
     * Same as the overload above with no parent and no attachment.
     */
    @Deprecated
    @NonNull
    public static DialogEditWebdavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogEditWebdavBinding>inflateInternal(inflater, R.layout.dialog_edit_webdav, null, false, component);
    }

    /**
     * Wraps an already inflated dialog_edit_webdav view instead of inflating a new one.
     */
    public static DialogEditWebdavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from dialog_edit_webdav, since that layout id is
     * what ViewDataBinding looks up.
     */
    @Deprecated
    public static DialogEditWebdavBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogEditWebdavBinding)bind(component, view, R.layout.dialog_edit_webdav);
    }
}
