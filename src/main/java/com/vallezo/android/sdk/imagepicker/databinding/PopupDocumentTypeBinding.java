/*
 * Declares the binding for the popup_document_type layout. It exposes only the RecyclerView and
 * has no bindable variables, so callers fill the list themselves, for example by setting an
 * adapter. The static inflate and bind methods call ViewDataBinding with
 * R.layout.popup_document_type. The overloads without a component argument forward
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
public abstract class PopupDocumentTypeBinding extends ViewDataBinding {
    // widgets
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerDocumentType;  // widget

    // init
    public PopupDocumentTypeBinding(Object bindingComponent, View root,
                                    int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerDocumentType) {
        // localFieldCount is the number of observable fields the subclass may watch, which the
        // subclass passes as zero.
        super(bindingComponent, root, localFieldCount);
        // Set once here and never replaced, so callers may keep the reference.
        this.recyclerDocumentType = recyclerDocumentType;
    }

    @NonNull
    public static PopupDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopupDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopupDocumentTypeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the runtime maps R.layout.popup_document_type to a subclass of this
        // type.
        return (PopupDocumentTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_document_type, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupDocumentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means no parent layout params are applied.
        return (PopupDocumentTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_document_type, null, false, component);
    }
    @Deprecated
    public static PopupDocumentTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from R.layout.popup_document_type.
        return (PopupDocumentTypeBinding)ViewDataBinding.bind(component, view, R.layout.popup_document_type);
    }
}
