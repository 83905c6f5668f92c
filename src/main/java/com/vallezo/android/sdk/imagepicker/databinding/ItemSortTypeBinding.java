/*
 * Declares the binding for the item_sort_type layout, holding a bindable SortTypeModel. It exposes
 * no widget fields, so the row's views are reached through the implementing class or the root
 * view. The static inflate and bind methods call ViewDataBinding with R.layout.item_sort_type. The
 * overloads without a component argument forward DataBindingUtil.getDefaultComponent().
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

import com.vallezo.android.sdk.filepicker.widget.SortTypeModel;
import com.vallezo.android.sdk.imagepicker.R;

/**
 * Abstract so that the subclass decides how the model's values reach the views.
 */
public abstract class ItemSortTypeBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected SortTypeModel mViewModel;  // variable

    // methods
    @Nullable
    public SortTypeModel getViewModel() {
        // Null until setViewModel runs, or after null is passed to it.
        return mViewModel;
    }

    /**
     * Implementations store the model and schedule a rebind, so the views change on the next
     * executeBindings pass.
     */
    public abstract void setViewModel(@Nullable SortTypeModel value);

    // init
    public ItemSortTypeBinding(Object bindingComponent, View root,
                               int localFieldCount) {
        // localFieldCount is the number of observable fields the subclass may watch.
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSortTypeBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes R.layout.item_sort_type maps to a subclass of this type.
        return (ItemSortTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_type, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean no parent layout params and no attachment.
        return (ItemSortTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_sort_type, null, false, component);
    }
    @Deprecated
    public static ItemSortTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from R.layout.item_sort_type.
        return (ItemSortTypeBinding)ViewDataBinding.bind(component, view, R.layout.item_sort_type);
    }
}
