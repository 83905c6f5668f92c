/*
 * Holds direct references to the two image views of the item_theme_color_list layout, whose root
 * must be a TintConstraintLayout. inflate inflates without attaching, adds the root to the parent
 * itself when asked, then calls bind. bind looks up each required child by id and fails at once
 * with a NullPointerException that names the first missing id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemThemeColorListBinding implements ViewBinding {
    @NonNull
    public final TintConstraintLayout rootView;

    @NonNull
    public final TintImageView ivThemeColor;

    @NonNull
    public final TintImageView ivThemeColorSelected;

    public ItemThemeColorListBinding(@NonNull TintConstraintLayout rootView,
            @NonNull TintImageView ivThemeColor, @NonNull TintImageView ivThemeColorSelected) {
        this.rootView = rootView;
        this.ivThemeColor = ivThemeColor;
        this.ivThemeColorSelected = ivThemeColorSelected;
    }

    @Override
    @NonNull
    public TintConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemeColorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws. The view is added
     * after inflating so that bind receives the layout's own root rather than the parent.
     */
    @NonNull
    public static ItemThemeColorListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_theme_color_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first null; the labeled block skips the return,
     * so control reaches the error path with id still set. A root that is not a
     * TintConstraintLayout fails with ClassCastException when the binding is built.
     */
    @NonNull
    public static ItemThemeColorListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        missingId: {
            id = R.id.ivThemeColor;
            TintImageView ivThemeColor = ViewBindings.findChildViewById(rootView, id);
            if (ivThemeColor == null) {
                break missingId;
            }

            id = R.id.ivThemeColorSelected;
            TintImageView ivThemeColorSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivThemeColorSelected == null) {
                break missingId;
            }

            return new ItemThemeColorListBinding((TintConstraintLayout) rootView, ivThemeColor,
                    ivThemeColorSelected);
        }
        // Turns the numeric id into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
