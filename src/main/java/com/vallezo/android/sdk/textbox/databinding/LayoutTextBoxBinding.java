/*
 * Declares the typed handle to an inflated layout_text_box view tree. Each final field holds one
 * view from the layout, and the two bindable fields hold the variables that drive it. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_text_box. The concrete subclass, chosen by the registered mapper, fills the
 * fields and implements the abstract setters.
 */
package com.vallezo.android.sdk.textbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.textbox.R;
import com.vallezo.android.sdk.textbox.widget.TintImageView;
import com.vallezo.android.sdk.textbox.widget.TintLinearLayout;

public abstract class LayoutTextBoxBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnMove;
    @NonNull
    public final TintLinearLayout editorContainer;
    @NonNull
    public final TintImageView ivBottom;
    @NonNull
    public final TintImageView ivLeft;
    @NonNull
    public final TintImageView ivMove;
    @NonNull
    public final TintImageView ivRight;
    @NonNull
    public final TintImageView ivTop;
    @NonNull
    public final FrameLayout leftBottomHandle;
    @NonNull
    public final FrameLayout leftTopHandle;
    @NonNull
    public final FrameLayout rightBottomHandle;
    @NonNull
    public final FrameLayout rightTopHandle;
    @NonNull
    public final FrameLayout selectionBottomHandle;
    @NonNull
    public final FrameLayout selectionLeftHandle;
    @NonNull
    public final FrameLayout selectionRightHandle;
    @NonNull
    public final FrameLayout selectionTopHandle;
    @NonNull
    public final View touchContainer;
    /**
     * Holds the last value passed to setIsAdaptiveMode. It is null until set and is returned as-is
     * by getIsAdaptiveMode.
     */
    @Bindable
    protected Boolean mIsAdaptiveMode;
    /**
     * Holds the value kept by setResizeIconRes and is returned unchanged by getResizeIconRes. It
     * is null until set.
     */
    @Bindable
    protected Integer mResizeIconRes;

    /**
     * Receives the views already located by the subclass. _localFieldCount is the number of
     * observable fields the base class tracks and is passed straight to ViewDataBinding.
     */
    public LayoutTextBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout btnMove, TintLinearLayout editorContainer, TintImageView ivBottom, TintImageView ivLeft,
            TintImageView ivMove, TintImageView ivRight, TintImageView ivTop, FrameLayout leftBottomHandle,
            FrameLayout leftTopHandle, FrameLayout rightBottomHandle, FrameLayout rightTopHandle,
            FrameLayout selectionBottomHandle, FrameLayout selectionLeftHandle, FrameLayout selectionRightHandle,
            FrameLayout selectionTopHandle, View touchContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMove = btnMove;
        this.editorContainer = editorContainer;
        this.ivBottom = ivBottom;
        this.ivLeft = ivLeft;
        this.ivMove = ivMove;
        this.ivRight = ivRight;
        this.ivTop = ivTop;
        this.leftBottomHandle = leftBottomHandle;
        this.leftTopHandle = leftTopHandle;
        this.rightBottomHandle = rightBottomHandle;
        this.rightTopHandle = rightTopHandle;
        this.selectionBottomHandle = selectionBottomHandle;
        this.selectionLeftHandle = selectionLeftHandle;
        this.selectionRightHandle = selectionRightHandle;
        this.selectionTopHandle = selectionTopHandle;
        this.touchContainer = touchContainer;
    }

    public abstract void setIsAdaptiveMode(@Nullable Boolean isAdaptiveMode);

    @Nullable
    public Boolean getIsAdaptiveMode() {
        return mIsAdaptiveMode;
    }

    public abstract void setResizeIconRes(@Nullable Integer resizeIconRes);

    @Nullable
    public Integer getResizeIconRes() {
        return mResizeIconRes;
    }

    @NonNull
    public static LayoutTextBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTextBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTextBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root. Either way, a non-null
        // root supplies the layout parameters for the new tree.
        return ViewDataBinding.<LayoutTextBoxBinding>inflateInternal(inflater, R.layout.layout_text_box, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutTextBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<LayoutTextBoxBinding>inflateInternal(inflater, R.layout.layout_text_box, null, false, component);
    }

    public static LayoutTextBoxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTextBoxBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already be the root of an inflated layout_text_box. The mapper checks its
        // tag and throws if the tag does not match.
        return (LayoutTextBoxBinding)bind(component, view, R.layout.layout_text_box);
    }
}
