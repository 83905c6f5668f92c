/*
 * Holds final references to the controller views of the device files layout and a
 * DeviceFilesViewModel slot for a concrete subclass to fill. Static helpers either inflate
 * R.layout.layout_device_files_controller or bind a view already inflated from it, and cast the
 * result to this type. The non-deprecated short forms only supply DataBindingUtil's default
 * component and delegate to the deprecated long forms. Those long forms do the actual work through
 * ViewDataBinding.inflateInternal or bind.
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

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.DeviceFilesViewModel;

public abstract class LayoutDeviceFilesControllerBinding extends ViewDataBinding {
    @NonNull
    public final TintLinearLayout layoutBookshelf;
    @NonNull
    public final TintConstraintLayout layoutContainer;
    @NonNull
    public final TintLinearLayout layoutController;
    @NonNull
    public final TintLinearLayout layoutCopy;
    @NonNull
    public final TintLinearLayout layoutDelete;
    @NonNull
    public final TintLinearLayout layoutMove;
    @NonNull
    public final TintLinearLayout layoutRename;
    @NonNull
    public final TintLinearLayout layoutShare;
    @NonNull
    public final TintTextView tvMove;
    @NonNull
    public final TintTextView tvNewFolder;
    @NonNull
    public final TintTextView tvPaste;
    @NonNull
    public final TintView vLine;
    /**
     * Bindable view model returned by getViewModel. It stays null until a subclass's setViewModel
     * stores one.
     */
    @Bindable
    protected DeviceFilesViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to track. The views arrive
     * in a fixed parameter order, and each is stored once in a final field.
     */
    public LayoutDeviceFilesControllerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintLinearLayout layoutBookshelf
        , TintConstraintLayout layoutContainer
        , TintLinearLayout layoutController
        , TintLinearLayout layoutCopy
        , TintLinearLayout layoutDelete
        , TintLinearLayout layoutMove
        , TintLinearLayout layoutRename
        , TintLinearLayout layoutShare
        , TintTextView tvMove
        , TintTextView tvNewFolder
        , TintTextView tvPaste
        , TintView vLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBookshelf = layoutBookshelf;
        this.layoutContainer = layoutContainer;
        this.layoutController = layoutController;
        this.layoutCopy = layoutCopy;
        this.layoutDelete = layoutDelete;
        this.layoutMove = layoutMove;
        this.layoutRename = layoutRename;
        this.layoutShare = layoutShare;
        this.tvMove = tvMove;
        this.tvNewFolder = tvNewFolder;
        this.tvPaste = tvPaste;
        this.vLine = vLine;
    }
    /**
     * Abstract, so the concrete binding decides which observables to register and which dirty bits
     * to set when a model is assigned.
     */
    public abstract void setViewModel(@Nullable DeviceFilesViewModel viewModel);

    @Nullable
    public DeviceFilesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutDeviceFilesControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the deprecated four-argument form with the default component, as the
        // other short helpers do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDeviceFilesControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceFilesControllerBinding bind(@NonNull View view) {
        // Returns a binding for a view already inflated from this layout. The cast in the long
        // form assumes that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutDeviceFilesControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutDeviceFilesControllerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_files_controller, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutDeviceFilesControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached view, which the caller must add
        // to a hierarchy itself.
        return (LayoutDeviceFilesControllerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_files_controller, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutDeviceFilesControllerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutDeviceFilesControllerBinding)bind(bindingComponent, view, R.layout.layout_device_files_controller);
    }
}
