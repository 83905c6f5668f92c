/*
 * Edit text that hands its themed resources to an AppCompatTextInputEditTextHelper. Each
 * constructor ends in initHelper, which builds the helper with the context's TintManager and has
 * it read the XML attributes. Later tint() calls ask the same helper to apply them again. In the
 * layout editor no helper is built, so tint() does nothing there.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Material TextInputEditText whose text, hint and cursor resources are reloaded from the theme on
 * tint().
 */
public class TintTextInputEditTextView extends TextInputEditText implements Tintable {

    /**
     * Null in the layout editor, which is why tint() checks it first.
     */
    public AppCompatTextInputEditTextHelper textInputEditTextHelper;

    public TintTextInputEditTextView(@NonNull Context context) {
        this(context, null);
    }

    public TintTextInputEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs, 0);
    }

    public TintTextInputEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs, defStyleAttr);
    }

    public final void initHelper(AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }
        // Built only after the super constructor has finished, so the view the helper wraps is
        // fully set up when it reads attrs.
        textInputEditTextHelper = new AppCompatTextInputEditTextHelper(this, TintManager.get(getContext()));
        textInputEditTextHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        if (textInputEditTextHelper != null) {
            textInputEditTextHelper.tint();
        }
    }
}
