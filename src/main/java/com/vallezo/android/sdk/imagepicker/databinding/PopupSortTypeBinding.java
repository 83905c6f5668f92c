/*
 * Declares the binding for the popup_sort_type layout. It exposes the sort-type RecyclerView and a
 * cancel view and has no bindable variables, so callers set the adapter and click handling
 * themselves. The static inflate and bind methods call ViewDataBinding with
 * R.layout.popup_sort_type. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.android.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.imagepicker.R;

/**
 * Abstract only in form; the subclass adds the root reference and the binding lifecycle.
 */
public abstract class PopupSortTypeBinding extends ViewDataBinding {
    // widgets
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerSortType;  // widget
    /**
     * A plain view exposed so callers can attach a cancel action to it.
     */
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView vCancel;  // widget

    // init
    public PopupSortTypeBinding(Object bindingComponent, View root,
                                int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerSortType, com.vallezo.android.sdk.theme.widgets.TintView vCancel) {
        // localFieldCount is passed through; the subclass uses zero because nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.recyclerSortType = recyclerSortType;
        this.vCancel = vCancel;
    }

    @NonNull
    public static PopupSortTypeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopupSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopupSortTypeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupSortTypeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the runtime maps R.layout.popup_sort_type to a subclass of this type.
        return (PopupSortTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_sort_type, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupSortTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means no parent layout params are applied.
        return (PopupSortTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_sort_type, null, false, component);
    }
    @Deprecated
    public static PopupSortTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from R.layout.popup_sort_type.
        return (PopupSortTypeBinding)ViewDataBinding.bind(component, view, R.layout.popup_sort_type);
    }
}
