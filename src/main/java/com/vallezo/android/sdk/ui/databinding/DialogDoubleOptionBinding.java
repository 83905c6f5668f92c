/*
 * Gives typed access to the five views with ids in the dialog_double_option layout: one image and
 * four text views. The bind and inflate overloads mirror those of DialogCommonBinding, each
 * passing R.layout.dialog_double_option to ViewDataBinding so the library builds
 * DialogDoubleOptionBindingImpl, which sets these final fields through the constructor.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.R;

public abstract class DialogDoubleOptionBinding extends ViewDataBinding {
    /**
     * Each field is final and set once; its view slot comes from the table in
     * DialogDoubleOptionBindingImpl.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final TintTextView messageText;
    @NonNull
    public final TintTextView optionButtonLeft;
    @NonNull
    public final TintTextView optionButtonRight;
    @NonNull
    public final TintTextView titleText;

    /**
     * Falls back to the default component; root should be the top view of dialog_double_option.
     */
    public static DialogDoubleOptionBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDoubleOptionBinding bind(@NonNull View root, @Nullable Object component) {
        return (DialogDoubleOptionBinding) ViewDataBinding.bind(component, root, R.layout.dialog_double_option);
    }

    @NonNull
    public static DialogDoubleOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, through the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDoubleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDoubleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one call; if attachToRoot is true, root must be
        // non-null.
        return (DialogDoubleOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_double_option, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogDoubleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogDoubleOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_double_option, null, false, component);
    }

    /**
     * Parameter order must match the casts in the subclass, where titleText comes last even though
     * it holds slot 1.
     */
    public DialogDoubleOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TintTextView messageText, TintTextView optionButtonLeft, TintTextView optionButtonRight, TintTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.messageText = messageText;
        this.optionButtonLeft = optionButtonLeft;
        this.optionButtonRight = optionButtonRight;
        this.titleText = titleText;
    }
}
