/*
 * Declares the binding for the item_scan_directory layout. It holds that layout's four themed
 * widgets and a bindable SDCardViewModel; the subclass supplies setViewModel and the rebinding
 * logic. The static inflate and bind methods call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_scan_directory. Each result is cast to this type. The
 * overloads without a component argument forward DataBindingUtil.getDefaultComponent(), so callers
 * only use the component-taking forms when they must supply a specific binding component.
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.data.SDCardViewModel;
import com.vallezo.android.sdk.imagepicker.R;

/**
 * Abstract so that the subclass holding the dirty-flag bookkeeping is the only one that decides
 * when and how the widgets are refreshed.
 */
public abstract class ItemScanDirectoryBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected SDCardViewModel mViewModel;  // variable

    // widgets
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintCheckBox checkboxFile;  // widget
    /**
     * Final references are fixed once in the constructor and stay valid for the life of the
     * binding.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivIcon;  // widget
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintFrameLayout layoutCheckbox;  // widget
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView tvFileName;  // widget

    // methods
    @Nullable
    public SDCardViewModel getViewModel() {
        // Null until setViewModel has been called, and null again if null is passed to it.
        return mViewModel;
    }

    /**
     * Implementations store the value and then schedule a rebind, so the widgets change on the
     * next executeBindings pass rather than at once.
     */
    public abstract void setViewModel(@Nullable SDCardViewModel value);

    // init
    public ItemScanDirectoryBinding(Object bindingComponent, View root,
                                    int localFieldCount, com.vallezo.android.sdk.theme.widgets.TintCheckBox checkboxFile, com.vallezo.android.sdk.theme.widgets.TintImageView ivIcon,
                                    com.vallezo.android.sdk.theme.widgets.TintFrameLayout layoutCheckbox, com.vallezo.android.sdk.theme.widgets.TintTextView tvFileName) {
        // localFieldCount tells the base class how many observable fields the subclass may
        // register listeners for.
        super(bindingComponent, root, localFieldCount);
        this.checkboxFile = checkboxFile;
        this.ivIcon = ivIcon;
        this.layoutCheckbox = layoutCheckbox;
        this.tvFileName = tvFileName;
    }

    @NonNull
    public static ItemScanDirectoryBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller has not supplied one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemScanDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached to any ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemScanDirectoryBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemScanDirectoryBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the runtime maps R.layout.item_scan_directory to a subclass of this
        // type.
        return (ItemScanDirectoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_scan_directory, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemScanDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means no parent layout params are applied and the view
        // stays detached.
        return (ItemScanDirectoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_scan_directory, null, false, component);
    }
    @Deprecated
    public static ItemScanDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view that must have been inflated from
        // R.layout.item_scan_directory.
        return (ItemScanDirectoryBinding)ViewDataBinding.bind(component, view, R.layout.item_scan_directory);
    }
}
