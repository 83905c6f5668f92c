/*
 * Declares the binding type for the phone-number and verification-code layout: one final field per
 * view, the bindable VerifyCodeViewModel and static helpers that inflate or bind
 * R.layout.fragment_bind_phone. A concrete subclass passes the mapped views to the constructor and
 * implements setVerifyCodeViewModel and the update logic; callers use inflate or bind and receive
 * that subclass typed as this class.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.VerifyCodeViewModel;

public abstract class FragmentBindPhoneBinding extends ViewDataBinding {

    @NonNull
    public final TintImageView areaCodeSelector;

    @NonNull
    public final TintTextView areaCodeText;

    @NonNull
    public final TintImageView backButton;

    @NonNull
    public final TintImageView clearButton;

    @NonNull
    public final TintTextView headerTipText;

    @NonNull
    public final TintTextView headerTitleText;

    @NonNull
    public final TintTextView nextButton;

    @NonNull
    public final TintEditText phoneEdit;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TintTextView skipButton;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final TintTextView titleText;

    @NonNull
    public final TintView vEdtBgLine;

    @NonNull
    public final TintTextView verifyCodeButton;

    @NonNull
    public final TintEditText verifyCodeEdit;

    @NonNull
    public final LinearLayout verifyLayout;

    /**
     * Stored by the subclass's setter and returned by getVerifyCodeViewModel; it stays null until
     * a model is set.
     */
    @Bindable
    protected VerifyCodeViewModel mVerifyCodeViewModel;

    /**
     * The subclass calls this after mapping the layout, passing each view in this parameter order
     * and the count of observed fields for the base class to size its observer slots.
     */
    public FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TintImageView areaCodeSelector, TintTextView areaCodeText, TintImageView backButton,
        TintImageView clearButton, TintTextView headerTipText, TintTextView headerTitleText,
        TintTextView nextButton, TintEditText phoneEdit, ConstraintLayout rootLayout,
        TintTextView skipButton, FrameLayout titleBar, TintTextView titleText,
        TintView vEdtBgLine, TintTextView verifyCodeButton, TintEditText verifyCodeEdit,
        LinearLayout verifyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaCodeSelector = areaCodeSelector;
        this.areaCodeText = areaCodeText;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.headerTipText = headerTipText;
        this.headerTitleText = headerTitleText;
        this.nextButton = nextButton;
        this.phoneEdit = phoneEdit;
        this.rootLayout = rootLayout;
        this.skipButton = skipButton;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.vEdtBgLine = vEdtBgLine;
        this.verifyCodeButton = verifyCodeButton;
        this.verifyCodeEdit = verifyCodeEdit;
        this.verifyLayout = verifyLayout;
    }

    /**
     * Implementations are expected to store the model, observe it and request a rebind, so the
     * views reflect the new model after the next binding pass.
     */
    public abstract void setVerifyCodeViewModel(@Nullable VerifyCodeViewModel verifyCodeViewModel);

    @Nullable
    public VerifyCodeViewModel getVerifyCodeViewModel() {
        return mVerifyCodeViewModel;
    }

    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and creates the view without a parent, so layout
        // parameters from a container are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, null, false, component);
    }

    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, root, attachToRoot, component);
    }

    public static FragmentBindPhoneBinding bind(@NonNull View view) {
        // The view must already be the root of a view inflated from fragment_bind_phone, because
        // binding looks it up by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBindPhoneBinding)bind(component, view, R.layout.fragment_bind_phone);
    }
}
