/*
 * Declares the base binding class for the fragment_logoff_by_email layout. It holds final
 * references to ten of its views and a bindable VerifyCodeViewModel variable whose setter a
 * concrete subclass provides. The static inflate and bind methods go through ViewDataBinding with
 * this layout id and cast the result, so they return this type for the matching layout.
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

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentLogoffByEmailBinding extends ViewDataBinding {

    @Bindable
    protected VerifyCodeViewModel mVerifyCodeViewModel;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintImageView backButton;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintEditText emailEdit;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView nextButton;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTabLayoutView tabLayout;
    @NonNull
    public final android.widget.FrameLayout titleBar;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView titleText;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintTextView verifyCodeButton;
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintEditText verifyCodeEdit;
    @NonNull
    public final android.widget.LinearLayout verifyLayout;

    @Nullable
    public VerifyCodeViewModel getVerifyCodeViewModel() {
        return mVerifyCodeViewModel;
    }

    /**
     * Implemented by the concrete subclass, which is expected to store the value and schedule a
     * rebind.
     */
    public abstract void setVerifyCodeViewModel(@Nullable com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel verifyCodeViewModel);

    public FragmentLogoffByEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.vallezo.android.sdk.theme.widgets.TintImageView backButton, com.vallezo.android.sdk.theme.widgets.TintEditText emailEdit
        , com.vallezo.android.sdk.theme.widgets.TintTextView nextButton, com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout
        , com.vallezo.android.sdk.theme.widgets.TintTabLayoutView tabLayout, android.widget.FrameLayout titleBar
        , com.vallezo.android.sdk.theme.widgets.TintTextView titleText, com.vallezo.android.sdk.theme.widgets.TintTextView verifyCodeButton
        , com.vallezo.android.sdk.theme.widgets.TintEditText verifyCodeEdit, android.widget.LinearLayout verifyLayout) {
        // The local field count is passed through to ViewDataBinding, which sizes its observer
        // registrations from it. The views come already located by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.emailEdit = emailEdit;
        this.nextButton = nextButton;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.verifyCodeButton = verifyCodeButton;
        this.verifyCodeEdit = verifyCodeEdit;
        this.verifyLayout = verifyLayout;
    }

    @NonNull
    public static FragmentLogoffByEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so layout parameters from any parent
        // container are not applied to the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentLogoffByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only because the library maps this layout id to a subclass of this class.
        // A component of the wrong type is not caught at compile time.
        return (FragmentLogoffByEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_logoff_by_email, null, false, component);
    }

    @NonNull
    public static FragmentLogoffByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root only supplies layout parameters unless attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentLogoffByEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLogoffByEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_logoff_by_email, root, attachToRoot, component);
    }

    public static FragmentLogoffByEmailBinding bind(@NonNull View view) {
        // Binds to a view that was already inflated. It expects that view to be the root of this
        // layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentLogoffByEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view under this layout id and casts it. Passing a view from
        // another layout fails at that lookup.
        return (FragmentLogoffByEmailBinding)bind(component, view, R.layout.fragment_logoff_by_email);
    }
}
