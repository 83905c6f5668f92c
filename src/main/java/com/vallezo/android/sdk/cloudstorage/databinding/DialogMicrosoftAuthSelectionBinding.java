/*
 * Gives code typed access to the two sign-in choice views of dialog_microsoft_auth_selection.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind, with the result cast to this type. The forms without a component pass
 * DataBindingUtil.getDefaultComponent(). Both view fields are final and set once by the
 * constructor.
 */
package com.vallezo.android.sdk.cloudstorage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.cloudstorage.R;
import com.vallezo.android.sdk.theme.widgets.TintTextView;

/**
 * Typed handles to the two sign-in choices of R.layout.dialog_microsoft_auth_selection.
 */
public abstract class DialogMicrosoftAuthSelectionBinding extends ViewDataBinding {
    @NonNull
    public final TintTextView liveSignin;
    @NonNull
    public final TintTextView officeSignin;

    /**
     * A subclass passes its mapped views in this order, liveSignin first and then officeSignin,
     * along with its local field count.
     */
    public DialogMicrosoftAuthSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TintTextView liveSignin, TintTextView officeSignin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveSignin = liveSignin;
        this.officeSignin = officeSignin;
    }

    @NonNull
    public static DialogMicrosoftAuthSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is false, root only supplies layout parameters and the returned view
        // stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMicrosoftAuthSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogMicrosoftAuthSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_microsoft_auth_selection, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMicrosoftAuthSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, the same as the four-argument form
        // called that way.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMicrosoftAuthSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogMicrosoftAuthSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_microsoft_auth_selection, null, false, component);
    }

    public static DialogMicrosoftAuthSelectionBinding bind(@NonNull View view) {
        // Use this for a view already inflated from dialog_microsoft_auth_selection. The default
        // component is supplied as in the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMicrosoftAuthSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogMicrosoftAuthSelectionBinding) ViewDataBinding.bind(component, view, R.layout.dialog_microsoft_auth_selection);
    }
}
