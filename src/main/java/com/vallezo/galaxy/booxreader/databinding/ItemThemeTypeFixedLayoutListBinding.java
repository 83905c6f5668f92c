/*
 * Wraps the item_theme_type_fixed_layout_list layout by resolving its five required children once:
 * an edit icon, a background image, two TintView instances and a content text view. Callers can
 * then use fields instead of repeated lookups. Creation runs inflate, an optional manual attach,
 * then bind. bind either returns an instance with every field set or throws, so no field is null
 * after creation. The root must be a TintConstraintLayout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class ItemThemeTypeFixedLayoutListBinding implements ViewBinding {
    @NonNull
    public final TintConstraintLayout rootView;

    @NonNull
    public final TintImageView ivEdit;

    @NonNull
    public final TintImageView ivThemeBg;

    @NonNull
    public final TintView tintView;

    @NonNull
    public final LimitedMaxSizeAndLinesTextView tvThemeContent;

    @NonNull
    public final TintView vPlace;

    /**
     * Stores the views as given with no checks; bind is the path that verifies they exist.
     */
    public ItemThemeTypeFixedLayoutListBinding(@NonNull TintConstraintLayout rootView,
            @NonNull TintImageView ivEdit, @NonNull TintImageView ivThemeBg,
            @NonNull TintView tintView, @NonNull LimitedMaxSizeAndLinesTextView tvThemeContent,
            @NonNull TintView vPlace) {
        this.rootView = rootView;
        this.ivEdit = ivEdit;
        this.ivThemeBg = ivThemeBg;
        this.tintView = tintView;
        this.tvThemeContent = tvThemeContent;
        this.vPlace = vPlace;
    }

    @Override
    @NonNull
    public TintConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemeTypeFixedLayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, not the parent; a
     * true attachToParent with a null parent throws from addView.
     */
    @NonNull
    public static ItemThemeTypeFixedLayoutListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_theme_type_fixed_layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ivEdit, ivThemeBg, tintView, tvThemeContent and vPlace in that order. If tintView is
     * missing, for example, the block is left with id equal to R.id.tintView, the exception names
     * that view, and tvThemeContent and vPlace are never searched.
     */
    @NonNull
    public static ItemThemeTypeFixedLayoutListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        missingId: {
            id = R.id.ivEdit;
            TintImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.ivThemeBg;
            TintImageView ivThemeBg = ViewBindings.findChildViewById(rootView, id);
            if (ivThemeBg == null) {
                break missingId;
            }

            id = R.id.tintView;
            TintView tintView = ViewBindings.findChildViewById(rootView, id);
            if (tintView == null) {
                break missingId;
            }

            id = R.id.tvThemeContent;
            LimitedMaxSizeAndLinesTextView tvThemeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvThemeContent == null) {
                break missingId;
            }

            id = R.id.vPlace;
            TintView vPlace = ViewBindings.findChildViewById(rootView, id);
            if (vPlace == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException when the layout's root is some other
            // view type.
            return new ItemThemeTypeFixedLayoutListBinding((TintConstraintLayout) rootView, ivEdit,
                    ivThemeBg, tintView, tvThemeContent, vPlace);
        }
        // getResourceName throws Resources.NotFoundException when the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
