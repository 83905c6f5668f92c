/*
 * Abstract binding for the item_cloud_restore layout, a row showing one cloud file. It holds seven
 * views: a checkbox, a guideline, the file icon, a format container, and text views for the name,
 * format and size. Static bind and inflate helpers supply DataBindingUtil's default component and
 * cast the result of the layout-aware base call. The row's data is a CloudFileBeanViewModel kept
 * in mViewModel. setViewModel is abstract, so the concrete subclass decides how a new model is
 * observed and drawn.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintCheckBox;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel;

public abstract class ItemCloudRestoreBinding extends ViewDataBinding {
    @NonNull
    public final TintCheckBox checkbox;
    @NonNull
    public final Guideline guideLine1;
    @NonNull
    public final TintImageView ivFileIcon;
    @NonNull
    public final TintLinearLayout layoutFormat;
    @NonNull
    public final TintTextView tvFileName;
    @NonNull
    public final TintTextView tvFormat;
    @NonNull
    public final TintTextView tvSize;
    @Bindable
    protected CloudFileBeanViewModel mViewModel;

    /**
     * The caller passes the views it found in the inflated layout, in the order of the parameters,
     * and _localFieldCount sets how many observables the subclass may register.
     */
    public ItemCloudRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintCheckBox checkbox
        , Guideline guideLine1
        , TintImageView ivFileIcon
        , TintLinearLayout layoutFormat
        , TintTextView tvFileName
        , TintTextView tvFormat
        , TintTextView tvSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.guideLine1 = guideLine1;
        this.ivFileIcon = ivFileIcon;
        this.layoutFormat = layoutFormat;
        this.tvFileName = tvFileName;
        this.tvFormat = tvFormat;
        this.tvSize = tvSize;
    }

    /**
     * Binds a view already inflated from item_cloud_restore, using the default binding component.
     */
    public static ItemCloudRestoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCloudRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCloudRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    //Static method force to bind by view
    @Deprecated
    public static ItemCloudRestoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The fixed layout id lets the library choose the matching concrete binding for this view.
        return (ItemCloudRestoreBinding)bind(component, view, R.layout.item_cloud_restore);
    }


    //Static method inflate attach to parent
    @Deprecated
    @NonNull
    public static ItemCloudRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object component) {
        // Inflates item_cloud_restore under root and casts the result to this type.
        return (ItemCloudRestoreBinding)inflateInternal(inflater, R.layout.item_cloud_restore, root, attachToRoot, component);
    }
    //Static method inflate
    @Deprecated
    @NonNull
    public static ItemCloudRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached view that has no parent layout parameters.
        return (ItemCloudRestoreBinding)inflateInternal(inflater, R.layout.item_cloud_restore, null, false, component);
    }
    /**
     * The subclass stores the model, raises a property change and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CloudFileBeanViewModel ViewModel);
    @Nullable
    public CloudFileBeanViewModel getViewModel() { return mViewModel; }
}
