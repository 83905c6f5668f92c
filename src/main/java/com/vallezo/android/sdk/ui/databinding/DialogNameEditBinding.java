/*
 * Gives callers a typed binding for the name-edit dialog layout, to build either from an inflater
 * or from a view that is already inflated. Every inflate and bind overload ends in one of two
 * ViewDataBinding calls, with R.layout.dialog_name_edit as the layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The eight view fields are final and set
 * once in the constructor, so each instance keeps the views it was built with.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.android.sdk.ui.R;

/**
 * Typed handles to the id-bearing views of R.layout.dialog_name_edit: title, edit title, the name
 * field in its input layout, counter, error tip and the two buttons.
 */
public abstract class DialogNameEditBinding extends ViewDataBinding {
    /**
     * The fields are assigned only by the constructor below, from the view slots that the concrete
     * binding pulls out of the inflated layout.
     */
    @NonNull
    public final MaxLengthInputTextEdit tieName;
    @NonNull
    public final TintTextInputLayoutView tilName;
    @NonNull
    public final MediumTextView tvCancel;
    @NonNull
    public final MediumTextView tvConfirm;
    @NonNull
    public final TintTextView tvCounter;
    @NonNull
    public final TintTextView tvEditTitle;
    @NonNull
    public final TintTextView tvErrorTips;
    @NonNull
    public final MediumTextView tvTitle;

    /**
     * The parameters come in field order, not layout order: the concrete binding passes slot 4
     * first (tieName) and slot 1 last (tvTitle). _localFieldCount is the number of observable
     * fields the binding tracks, and the concrete class passes 0.
     */
    public DialogNameEditBinding(Object _bindingComponent, View _root, int _localFieldCount, MaxLengthInputTextEdit tieName, TintTextInputLayoutView tilName, MediumTextView tvCancel, MediumTextView tvConfirm, TintTextView tvCounter, TintTextView tvEditTitle, TintTextView tvErrorTips, MediumTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tieName = tieName;
        this.tilName = tilName;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvCounter = tvCounter;
        this.tvEditTitle = tvEditTitle;
        this.tvErrorTips = tvErrorTips;
        this.tvTitle = tvTitle;
    }

    /**
     * Binds a view tree that is already inflated, using the default binding component.
     */
    public static DialogNameEditBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNameEditBinding bind(@NonNull View root, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding class for the layout id and returns it as a
        // ViewDataBinding, so the cast depends on that id mapping to this class.
        return (DialogNameEditBinding) ViewDataBinding.bind(component, root, R.layout.dialog_name_edit);
    }

    /**
     * Inflates without a parent and without attaching, through the overload that passes a null
     * root and false.
     */
    @NonNull
    public static DialogNameEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root. With false, root only supplies
     * the layout params, and it may be null.
     */
    @NonNull
    public static DialogNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. The other inflate overloads
        // all end here.
        return (DialogNameEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_name_edit, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false, so the
        // caller adds the root view itself.
        return (DialogNameEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_name_edit, null, false, component);
    }
}
