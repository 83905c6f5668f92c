/*
 * Declares the typed handle for a library list item layout, which exposes an icon, an
 * add-or-remove label, a name label and the current LibraryManagerModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.item_library, using
 * DataBindingUtil's default component when none is given. Applying a new view model is left
 * abstract.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.LibraryManagerModel;

public abstract class ItemLibraryBinding extends ViewDataBinding {


    @NonNull
    public final TintImageView ivLibrary;

    @NonNull
    public final TintTextView tvAddOrRemove;

    @NonNull
    public final TintTextView tvLibraryName;

    /**
     * Last value given to setViewModel; it is null until a model is set.
     */
    @Bindable
    protected LibraryManagerModel mViewModel;

    /**
     * All three views arrive already located in the inflated layout; _localFieldCount is the
     * number of observables the concrete binding may watch.
     */
    public ItemLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, TintImageView ivLibrary, TintTextView tvAddOrRemove, TintTextView tvLibraryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLibrary = ivLibrary;
        this.tvAddOrRemove = tvAddOrRemove;
        this.tvLibraryName = tvLibraryName;
    }

    /**
     * Implementations must store the model and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable LibraryManagerModel viewModel);

    @Nullable
    public LibraryManagerModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLibraryBinding>inflateInternal(inflater, R.layout.item_library, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLibraryBinding>inflateInternal(inflater, R.layout.item_library, root, attachToRoot, component);
    }

    /**
     * The view should be the root of an inflated item_library layout, since the result is cast to
     * this type.
     */
    public static ItemLibraryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLibraryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLibraryBinding)bind(component, view, R.layout.item_library);
    }
}
