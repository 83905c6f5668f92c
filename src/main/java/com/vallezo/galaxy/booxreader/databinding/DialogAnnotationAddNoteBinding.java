/*
 * Holds direct references to the root FrameLayout and eight child views of the annotation-note
 * dialog layout. inflate always inflates unattached, optionally adds the root to the parent, then
 * calls bind. bind looks up each child by ID in a fixed order and either builds the binding from
 * all eight or throws, naming the first ID it could not find. The fields are final and set once,
 * so a binding always reflects the view tree it was bound to.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public final class DialogAnnotationAddNoteBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TintConstraintLayout clContainer;

    @NonNull
    public final TintEditText editAnnotationNote;

    @NonNull
    public final TintTextView ivBack;

    @NonNull
    public final TintLinearLayout subLeftMenuContainer;

    @NonNull
    public final TintLinearLayout subRightMenuContainer;

    @NonNull
    public final TintTextView tvAnnotationText;

    @NonNull
    public final TintTextView tvDone;

    /**
     * Typed as plain View, so any view class with this ID is accepted.
     */
    @NonNull
    public final View vAnnotationColor;

    public DialogAnnotationAddNoteBinding(@NonNull FrameLayout rootView,
            @NonNull TintConstraintLayout clContainer, @NonNull TintEditText editAnnotationNote,
            @NonNull TintTextView ivBack, @NonNull TintLinearLayout subLeftMenuContainer,
            @NonNull TintLinearLayout subRightMenuContainer, @NonNull TintTextView tvAnnotationText,
            @NonNull TintTextView tvDone, @NonNull View vAnnotationColor) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.editAnnotationNote = editAnnotationNote;
        this.ivBack = ivBack;
        this.subLeftMenuContainer = subLeftMenuContainer;
        this.subRightMenuContainer = subRightMenuContainer;
        this.tvAnnotationText = tvAnnotationText;
        this.tvDone = tvDone;
        this.vAnnotationColor = vAnnotationColor;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAnnotationAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAnnotationAddNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, because inflating with true would
        // return the parent rather than the new root. The root is added by hand below, so bind
        // always receives the layout's own root.
        View root = inflater.inflate(R.layout.dialog_annotation_add_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAnnotationAddNoteBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a failed lookup the code below the
        // block can name it.
        int id;
        // Each null lookup breaks out of this block and skips the return; a binding is returned
        // only when all eight lookups succeed. The order decides which ID is reported: if both
        // clContainer and tvDone are missing, clContainer is named.
        missingId: {
            id = R.id.clContainer;
            // Searches the children of rootView, not rootView itself. The cast fails with
            // ClassCastException if the view found has another type.
            TintConstraintLayout clContainer = (TintConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.editAnnotationNote;
            TintEditText editAnnotationNote = (TintEditText) ViewBindings.findChildViewById(rootView, id);
            if (editAnnotationNote == null) {
                break missingId;
            }

            id = R.id.iv_back;
            TintTextView ivBack = (TintTextView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.sub_left_menu_container;
            TintLinearLayout subLeftMenuContainer = (TintLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subLeftMenuContainer == null) {
                break missingId;
            }

            id = R.id.sub_right_menu_container;
            TintLinearLayout subRightMenuContainer = (TintLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subRightMenuContainer == null) {
                break missingId;
            }

            id = R.id.tvAnnotationText;
            TintTextView tvAnnotationText = (TintTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAnnotationText == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TintTextView tvDone = (TintTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.vAnnotationColor;
            View vAnnotationColor = ViewBindings.findChildViewById(rootView, id);
            if (vAnnotationColor == null) {
                break missingId;
            }

            return new DialogAnnotationAddNoteBinding((FrameLayout) rootView, clContainer,
                    editAnnotationNote, ivBack, subLeftMenuContainer, subRightMenuContainer,
                    tvAnnotationText, tvDone, vAnnotationColor);
        }
        // getResourceName gives the full resource name of the failing ID, which is used only for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views fail at bind time rather than later through a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
