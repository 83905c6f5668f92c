/*
 * Gives code typed access to the seven views of the custom_dialog_webdav_auth layout, plus the
 * ways to get a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's id, and every bind overload ends in ViewDataBinding.bind; each casts the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are final, so they are set once by the
 * constructor and keep pointing at the same views.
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
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintTextView;

/**
 * Typed handles to the id-bearing views of R.layout.custom_dialog_webdav_auth: the title, the
 * tutorial tip, the URL, account and password fields and the two buttons.
 */
public abstract class CustomDialogWebdavAuthBinding extends ViewDataBinding {
    @NonNull
    public final TintEditText account;
    @NonNull
    public final TintTextView buttonNegative;
    @NonNull
    public final TintTextView buttonPositive;
    @NonNull
    public final TintEditText password;
    @NonNull
    public final TintTextView titleBack;
    @NonNull
    public final TintTextView tvTip;
    @NonNull
    public final TintEditText urlEdit;

    /**
     * The view arguments come in alphabetical field order, not layout order, so a subclass must
     * match this order when it passes its mapped views. _localFieldCount goes straight to
     * ViewDataBinding; the implementation passes 0.
     */
    public CustomDialogWebdavAuthBinding(Object _bindingComponent, View _root, int _localFieldCount, TintEditText account, TintTextView buttonNegative, TintTextView buttonPositive, TintEditText password, TintTextView titleBack, TintTextView tvTip, TintEditText urlEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.account = account;
        this.buttonNegative = buttonNegative;
        this.buttonPositive = buttonPositive;
        this.password = password;
        this.titleBack = titleBack;
        this.tvTip = tvTip;
        this.urlEdit = urlEdit;
    }

    @NonNull
    public static CustomDialogWebdavAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is false, root only supplies layout parameters and the returned view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomDialogWebdavAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CustomDialogWebdavAuthBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_dialog_webdav_auth, root, attachToRoot, component);
    }

    @NonNull
    public static CustomDialogWebdavAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // This has the same effect as the four-argument form with a null parent and attachToRoot
        // false. The root view gets no layout parameters from a parent until the caller adds it
        // somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomDialogWebdavAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CustomDialogWebdavAuthBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_dialog_webdav_auth, null, false, component);
    }

    public static CustomDialogWebdavAuthBinding bind(@NonNull View view) {
        // Use this for a view that was already inflated from custom_dialog_webdav_auth. The
        // default component is supplied here, just as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomDialogWebdavAuthBinding bind(@NonNull View view, @Nullable Object component) {
        return (CustomDialogWebdavAuthBinding) ViewDataBinding.bind(component, view, R.layout.custom_dialog_webdav_auth);
    }
}
