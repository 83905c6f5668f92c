/*
 * Abstract binding for the item_cloud_restore_directory layout, a directory row with an icon, a
 * name text and a TintView. Its data is a CloudFileBeanViewModel, the same type
 * ItemCloudRestoreBinding uses. Static bind and inflate helpers supply DataBindingUtil's default
 * component and cast the result of the layout-aware base call. setViewModel is abstract, so the
 * subclass owns how the model is observed and shown.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel;

public abstract class ItemCloudRestoreDirectoryBinding extends ViewDataBinding {
    @NonNull
    public final TintImageView ivIcon;
    @NonNull
    public final TintTextView tvFileName;
    @NonNull
    public final TintView vPlace;
    @Bindable
    protected CloudFileBeanViewModel mViewModel;

    /**
     * The views arrive in parameter order from the inflated layout, and _localFieldCount sets how
     * many observables the subclass may register.
     */
    public ItemCloudRestoreDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TintImageView ivIcon
        , TintTextView tvFileName
        , TintView vPlace
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvFileName = tvFileName;
        this.vPlace = vPlace;
    }

    /**
     * Binds a view that was already inflated from item_cloud_restore_directory.
     */
    public static ItemCloudRestoreDirectoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCloudRestoreDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCloudRestoreDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    //Static method force to bind by view
    @Deprecated
    public static ItemCloudRestoreDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The fixed layout id lets the library pick the concrete binding class that matches this
        // view.
        return (ItemCloudRestoreDirectoryBinding)bind(component, view, R.layout.item_cloud_restore_directory);
    }


    //Static method inflate attach to parent
    @Deprecated
    @NonNull
    public static ItemCloudRestoreDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object component) {
        // Inflates item_cloud_restore_directory under root and casts the result to this type.
        return (ItemCloudRestoreDirectoryBinding)inflateInternal(inflater, R.layout.item_cloud_restore_directory, root, attachToRoot, component);
    }
    //Static method inflate
    @Deprecated
    @NonNull
    public static ItemCloudRestoreDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false yields a detached view without parent layout parameters.
        return (ItemCloudRestoreDirectoryBinding)inflateInternal(inflater, R.layout.item_cloud_restore_directory, null, false, component);
    }
    /**
     * The subclass stores the model, raises the property change and schedules a rebind of the row.
     */
    public abstract void setViewModel(@Nullable CloudFileBeanViewModel ViewModel);
    @Nullable
    public CloudFileBeanViewModel getViewModel() { return mViewModel; }
}
