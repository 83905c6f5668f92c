/*
 * Holds the single TintTextView of the item_book_count layout and offers static bind and inflate
 * helpers. Each helper passes DataBindingUtil's default component to an overload that binds or
 * inflates that fixed layout and casts the result.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemBookCountBinding extends ViewDataBinding {
    @NonNull
    public final TintTextView tvBookCount;

    /**
     * _localFieldCount is the number of observable slots the concrete binding keeps; the caller
     * supplies the view found in the layout.
     */
    public ItemBookCountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintTextView tvBookCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBookCount = tvBookCount;
    }

    /**
     * Binds a view that was already inflated from item_book_count.
     */
    public static ItemBookCountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBookCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBookCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    //Static method force to bind by view
    @Deprecated
    public static ItemBookCountBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library pick the matching concrete binding class for this view.
        return (ItemBookCountBinding)bind(component, view, R.layout.item_book_count);
    }


    //Static method inflate attach to parent
    @Deprecated
    @NonNull
    public static ItemBookCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object component) {
        // Inflates item_book_count under root; attachToRoot decides whether the new view is added
        // to root or root only supplies layout parameters.
        return (ItemBookCountBinding)inflateInternal(inflater, R.layout.item_book_count, root, attachToRoot, component);
    }
    //Static method inflate
    @Deprecated
    @NonNull
    public static ItemBookCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is unattached and has no
        // parent layout parameters until the caller adds it.
        return (ItemBookCountBinding)inflateInternal(inflater, R.layout.item_book_count, null, false, component);
    }
}
