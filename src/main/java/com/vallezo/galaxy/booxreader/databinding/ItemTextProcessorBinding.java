/*
 * Declares the typed view fields for the item_text_processor layout, a checkbox, a processor icon
 * and a processor name, together with the static entry points that create the binding. The inflate
 * overloads that take no component pass DataBindingUtil's default component, and every overload
 * ends in ViewDataBinding.inflateInternal with that layout id. bind(View) takes the same
 * default-component route for a view that is already inflated.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintCheckBox;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemTextProcessorBinding extends ViewDataBinding {
    @NonNull
    public final TintCheckBox checkbox;

    @NonNull
    public final TintImageView ivProcessorIcon;

    @NonNull
    public final TintTextView tvProcessorName;

    /**
     * localFieldCount is the number of observable slots the subclass watches; the three views are
     * stored as given, so callers pass them already cast from the inflated layout.
     */
    public ItemTextProcessorBinding(Object bindingComponent, View root, int localFieldCount,
            TintCheckBox checkbox, TintImageView ivProcessorIcon, TintTextView tvProcessorName) {
        super(bindingComponent, root, localFieldCount);
        this.checkbox = checkbox;
        this.ivProcessorIcon = ivProcessorIcon;
        this.tvProcessorName = tvProcessorName;
    }

    /**
     * Inflates into the given parent, attaching it only when attachToRoot is true.
     */
    @NonNull
    public static ItemTextProcessorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextProcessorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTextProcessorBinding>inflateInternal(inflater, R.layout.item_text_processor, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view itself.
     */
    @NonNull
    public static ItemTextProcessorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextProcessorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemTextProcessorBinding>inflateInternal(inflater, R.layout.item_text_processor, null, false, component);
    }

    public static ItemTextProcessorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTextProcessorBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's bind result to this binding type.
        return (ItemTextProcessorBinding)bind(component, view, R.layout.item_text_processor);
    }
}
