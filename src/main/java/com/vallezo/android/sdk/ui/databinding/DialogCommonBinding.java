/*
 * Gives typed access to the views of the dialog_common layout. Callers get an instance from bind,
 * for a view that is already inflated, or from inflate, which creates the layout. Every overload
 * ends in ViewDataBinding.bind or inflateInternal with R.layout.dialog_common, and the library
 * then builds the concrete DialogCommonBindingImpl, which fills the final view fields through the
 * constructor here. The class holds no variables or expressions, only view references.
 */
package com.vallezo.android.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.android.sdk.ui.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
    /**
     * Each of the seventeen view fields is final and set once by the constructor, so the
     * references stay fixed for the life of the binding; the subclass decides which mapped view
     * goes to each field.
     */
    @NonNull
    public final TintConstraintLayout clEditContainer;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final MaxLengthInputTextEdit editText;
    @NonNull
    public final TintImageView ivWarning;
    @NonNull
    public final TintView lineDivider;
    @NonNull
    public final TintFrameLayout loadingContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TintLinearLayout textContainer;
    @NonNull
    public final TintTextInputLayoutView tilName;
    @NonNull
    public final MediumTextView tvCancel;
    @NonNull
    public final MediumTextView tvConfirm;
    @NonNull
    public final TintTextView tvContent;
    @NonNull
    public final TintTextView tvEditError;
    @NonNull
    public final TintTextView tvEditLengthDisplay;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final MediumTextView tvTitle;
    @NonNull
    public final LinearLayout tvTitleContainer;

    /**
     * Uses the default data binding component; root should be the top view of a dialog_common
     * layout, because the layout id passed on selects the binder.
     */
    public static DialogCommonBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit component and passes it on to the library call unchanged.
     */
    @Deprecated
    public static DialogCommonBinding bind(@NonNull View root, @Nullable Object component) {
        return (DialogCommonBinding) ViewDataBinding.bind(component, root, R.layout.dialog_common);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload and the
     * default component.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, root must be non-null for the inflater to attach the new view;
     * when it is false, root only supplies layout parameters.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_common and binds the result in one step, returning the
        // concrete binding cast to this type.
        return (DialogCommonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and no attaching.
        return (DialogCommonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common, null, false, component);
    }

    /**
     * Argument order must match the casts in DialogCommonBindingImpl, which supplies each view
     * from its mapped slot; _localFieldCount is the number of observed local fields, and the
     * subclass passes 0.
     */
    public DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, TintConstraintLayout clEditContainer, LinearLayout contentContainer, MaxLengthInputTextEdit editText, TintImageView ivWarning, TintView lineDivider, TintFrameLayout loadingContainer, ProgressBar progressBar, TintLinearLayout textContainer, TintTextInputLayoutView tilName, MediumTextView tvCancel, MediumTextView tvConfirm, TintTextView tvContent, TintTextView tvEditError, TintTextView tvEditLengthDisplay, TextView tvProgress, MediumTextView tvTitle, LinearLayout tvTitleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clEditContainer = clEditContainer;
        this.contentContainer = contentContainer;
        this.editText = editText;
        this.ivWarning = ivWarning;
        this.lineDivider = lineDivider;
        this.loadingContainer = loadingContainer;
        this.progressBar = progressBar;
        this.textContainer = textContainer;
        this.tilName = tilName;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvEditError = tvEditError;
        this.tvEditLengthDisplay = tvEditLengthDisplay;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
        this.tvTitleContainer = tvTitleContainer;
    }
}
