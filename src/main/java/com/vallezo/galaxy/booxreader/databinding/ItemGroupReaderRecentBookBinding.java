/*
 * Declares the typed handle for the recent-books group header layout, which exposes one time text
 * view and the current RecentGroupViewModel. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_group_reader_recent_book, using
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

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.recent.data.RecentGroupViewModel;

public abstract class ItemGroupReaderRecentBookBinding extends ViewDataBinding {


    @NonNull
    public final TintTextView tvTime;

    /**
     * Last value given to setViewModel; it is null until a model is set.
     */
    @Bindable
    protected RecentGroupViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the concrete binding may watch.
     */
    public ItemGroupReaderRecentBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TintTextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
    }

    /**
     * Implementations must store the model and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable RecentGroupViewModel viewModel);

    @Nullable
    public RecentGroupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemGroupReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGroupReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGroupReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_group_reader_recent_book, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemGroupReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGroupReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_group_reader_recent_book, root, attachToRoot, component);
    }

    /**
     * The view should be the root of an inflated item_group_reader_recent_book layout, since the
     * result is cast to this type.
     */
    public static ItemGroupReaderRecentBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGroupReaderRecentBookBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGroupReaderRecentBookBinding)bind(component, view, R.layout.item_group_reader_recent_book);
    }
}
