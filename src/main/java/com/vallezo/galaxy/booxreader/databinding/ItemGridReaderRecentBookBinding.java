/*
 * Declares the typed handle for the recent-book grid item layout. It holds six non-null view
 * references and the current MetadataViewModel, and offers static factories that inflate or attach
 * the layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_grid_reader_recent_book. When no component is passed, each overload uses
 * DataBindingUtil's default component. Applying a new view model is left abstract for the concrete
 * binding to implement.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemGridReaderRecentBookBinding extends ViewDataBinding {


    @NonNull
    public final AppCompatCheckBox cbSel;

    @NonNull
    public final TintFrameLayout grayOverlay;

    @NonNull
    public final BookCoverWithThicknessView ivThumbnail;

    @NonNull
    public final TintConstraintLayout layoutContainer;

    @NonNull
    public final TintTextView tvName;

    @NonNull
    public final TintTextView tvProgress;

    /**
     * Holds the last value given to setViewModel; it stays null until a model is set, and
     * getViewModel returns it unchanged.
     */
    @Bindable
    protected MetadataViewModel mViewModel;

    /**
     * Receives views that were already located in the inflated layout; _localFieldCount tells the
     * base class how many observables this binding may watch at once.
     */
    public ItemGridReaderRecentBookBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox cbSel, TintFrameLayout grayOverlay, BookCoverWithThicknessView ivThumbnail, TintConstraintLayout layoutContainer, TintTextView tvName, TintTextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSel = cbSel;
        this.grayOverlay = grayOverlay;
        this.ivThumbnail = ivThumbnail;
        this.layoutContainer = layoutContainer;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
    }

    /**
     * Implementations must store the model and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

    @Nullable
    public MetadataViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemGridReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGridReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGridReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGridReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_grid_reader_recent_book, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemGridReaderRecentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGridReaderRecentBookBinding>inflateInternal(inflater, R.layout.item_grid_reader_recent_book, root, attachToRoot, component);
    }

    /**
     * The view should be the root of an inflated item_grid_reader_recent_book layout, since the
     * result is cast to this type.
     */
    public static ItemGridReaderRecentBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGridReaderRecentBookBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGridReaderRecentBookBinding)bind(component, view, R.layout.item_grid_reader_recent_book);
    }
}
