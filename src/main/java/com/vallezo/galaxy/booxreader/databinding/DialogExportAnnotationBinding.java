/*
 * Defines the typed handle for the annotation export dialog layout. It exposes the drag container,
 * the two export choice rows, the path text and a placeholder view, with no bindable variables.
 * The shorter inflate and bind overloads supply the default component and forward to the overloads
 * that pass R.layout.dialog_export_annotation to ViewDataBinding.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;

public abstract class DialogExportAnnotationBinding extends ViewDataBinding {
    @NonNull
    public final DialogDragFrameLayout dragLayout;

    @NonNull
    public final TintLinearLayout exportAnnotationMd;

    @NonNull
    public final TintLinearLayout exportAnnotationTxt;

    @NonNull
    public final TintTextView exportPath;

    @NonNull
    public final TintView vPlaceholder;

    /**
     * _localFieldCount is 0 from the subclass, and the five views arrive already cast from its
     * bindings array.
     */
    public DialogExportAnnotationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, DialogDragFrameLayout dragLayout,
            TintLinearLayout exportAnnotationMd, TintLinearLayout exportAnnotationTxt,
            TintTextView exportPath, TintView vPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dragLayout = dragLayout;
        this.exportAnnotationMd = exportAnnotationMd;
        this.exportAnnotationTxt = exportAnnotationTxt;
        this.exportPath = exportPath;
        this.vPlaceholder = vPlaceholder;
    }

    /**
     * attachToRoot true adds the inflated tree to root; with false, root only contributes layout
     * params.
     */
    @NonNull
    public static DialogExportAnnotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Produces a detached root view that the caller must place itself.
     */
    @NonNull
    public static DialogExportAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflation for this binding ends here or in the next overload, which fixes the layout to
     * dialog_export_annotation.
     */
    @Deprecated
    @NonNull
    public static DialogExportAnnotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogExportAnnotationBinding>inflateInternal(inflater, R.layout.dialog_export_annotation, root, attachToRoot, component);
    }

    /**
     * Behaves like the overload above with no parent and no attachment.
     */
    @Deprecated
    @NonNull
    public static DialogExportAnnotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogExportAnnotationBinding>inflateInternal(inflater, R.layout.dialog_export_annotation, null, false, component);
    }

    /**
     * Reuses a view already inflated from dialog_export_annotation instead of inflating another.
     */
    public static DialogExportAnnotationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from dialog_export_annotation; that layout id
     * determines which binding class is returned.
     */
    @Deprecated
    public static DialogExportAnnotationBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogExportAnnotationBinding)bind(component, view, R.layout.dialog_export_annotation);
    }
}
