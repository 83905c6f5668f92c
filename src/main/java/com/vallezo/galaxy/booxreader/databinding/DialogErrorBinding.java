/*
 * Defines the typed handle for the error dialog layout. It holds four view references and declares
 * no bindable variables. The shorter inflate and bind overloads supply DataBindingUtil's default
 * component and forward to the component-taking overloads. Those overloads pass
 * R.layout.dialog_error to ViewDataBinding, which creates the concrete subclass.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.MaxHeightRecyclerView;

public abstract class DialogErrorBinding extends ViewDataBinding {
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivClose;

    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView ivWarning;

    @NonNull
    public final MaxHeightRecyclerView recyclerError;

    @NonNull
    public final com.vallezo.android.sdk.ui.MediumTextView tvTitle;

    /**
     * The subclass passes 0 for _localFieldCount because the layout observes nothing, and it
     * supplies the views from its mapped bindings array.
     */
    public DialogErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.vallezo.android.sdk.theme.widgets.TintImageView ivClose,
            com.vallezo.android.sdk.theme.widgets.TintImageView ivWarning,
            MaxHeightRecyclerView recyclerError, com.vallezo.android.sdk.ui.MediumTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivWarning = ivWarning;
        this.recyclerError = recyclerError;
        this.tvTitle = tvTitle;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only supplies
     * layout params.
     */
    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the caller attaches the returned root view.
     */
    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path reaches this overload or the next one, which binds the result to
     * dialog_error.
     */
    @Deprecated
    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogErrorBinding>inflateInternal(inflater, R.layout.dialog_error, null, false, component);
    }

    /**
     * Wraps a view already inflated from dialog_error rather than creating a new one.
     */
    public static DialogErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast is valid only when the view came from dialog_error, because that layout id selects
     * the binding class.
     */
    @Deprecated
    public static DialogErrorBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogErrorBinding)bind(component, view, R.layout.dialog_error);
    }
}
