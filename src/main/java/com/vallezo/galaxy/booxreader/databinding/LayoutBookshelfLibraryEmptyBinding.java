/*
 * Declares the view handle and view-model slot for the empty-library layout, plus static helpers
 * that inflate R.layout.layout_bookshelf_library_empty or bind an existing view and cast the
 * result to this type. The short helpers pass the default binding component to the longer ones,
 * which do the work through ViewDataBinding.inflateInternal or bind. A subclass supplies
 * setViewModel.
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

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel;

public abstract class LayoutBookshelfLibraryEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TintLinearLayout layoutCreateNewLibrary;
    /**
     * Bindable, so property-change notices can be raised for it. The subclass's setViewModel
     * writes it and getViewModel reads it back; it is null until set.
     */
    @Bindable
    protected BookshelfViewModel mViewModel;

    public LayoutBookshelfLibraryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintLinearLayout layoutCreateNewLibrary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The layout holder is assigned once here and never replaced.
        this.layoutCreateNewLibrary = layoutCreateNewLibrary;
    }
    public abstract void setViewModel(@Nullable BookshelfViewModel viewModel);

    @Nullable
    public BookshelfViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutBookshelfLibraryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The overload that takes an explicit component is marked
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBookshelfLibraryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBookshelfLibraryEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBookshelfLibraryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutBookshelfLibraryEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_bookshelf_library_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutBookshelfLibraryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the new view unattached.
        return (LayoutBookshelfLibraryEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_bookshelf_library_empty, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutBookshelfLibraryEmptyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from this layout.
        return (LayoutBookshelfLibraryEmptyBinding)bind(bindingComponent, view, R.layout.layout_bookshelf_library_empty);
    }
}
