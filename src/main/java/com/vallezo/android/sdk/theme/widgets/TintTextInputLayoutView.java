/*
 * Text input layout that first resizes its start and end icons and the layouts holding them from
 * its own XML dimensions, then hands its theme colours to an AppCompatTextInputLayoutHelper.
 * initHelper runs from both the two- and three-argument constructors after the super constructor
 * has built the material children, and sizes whichever icon views findViewById finds. The sizes
 * apply even in the layout editor. Only the helper is skipped there, which leaves tint() a no-op.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Material TextInputLayout whose box, icon and hint colours are reloaded from the theme on tint().
 * startIconWidth/endIconWidth size the start and end icons, startLayoutWidth/endLayoutWidth the
 * layouts that hold them, and startLayoutPaddingLeft pads the start layout; absent attributes
 * leave the material sizes.
 */
public class TintTextInputLayoutView extends TextInputLayout implements Tintable {

    public AppCompatTextInputLayoutHelper textInputLayoutHelper;

    public TintTextInputLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public TintTextInputLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs, 0);
    }

    public TintTextInputLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs, defStyleAttr);
    }

    public final void initHelper(AttributeSet attrs, int defStyleAttr) {
        // Runs before the edit-mode check so the layout preview also shows the custom sizes.
        applyIconSizes(attrs);
        if (isInEditMode()) {
            return;
        }
        textInputLayoutHelper = new AppCompatTextInputLayoutHelper(this, TintManager.get(getContext()));
        textInputLayoutHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    private void applyIconSizes(AttributeSet attrs) {
        // -1 marks an absent attribute. setWidth and the padding check skip any negative value, so
        // 0 is still a valid size.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TintTextInputLayoutView);
        int startIconWidth = arr.getDimensionPixelSize(R.styleable.TintTextInputLayoutView_startIconWidth, -1);
        int startLayoutWidth = arr.getDimensionPixelSize(R.styleable.TintTextInputLayoutView_startLayoutWidth, -1);
        int startLayoutPaddingLeft = arr.getDimensionPixelSize(R.styleable.TintTextInputLayoutView_startLayoutPaddingLeft, -1);
        int endIconWidth = arr.getDimensionPixelSize(R.styleable.TintTextInputLayoutView_endIconWidth, -1);
        int endLayoutWidth = arr.getDimensionPixelSize(R.styleable.TintTextInputLayoutView_endLayoutWidth, -1);
        arr.recycle();

        // Looked up by the material library's ids. If the layout has no such icon view, its width,
        // layout width and padding attributes are ignored.
        View startIcon = findViewById(com.google.android.material.R.id.text_input_start_icon);
        if (startIcon != null) {
            setWidth(startIcon, startIconWidth);
            // The icon's parent is taken as the start layout. Its left padding changes, while its
            // top, right and bottom padding stay as they were.
            View startLayout = (View) startIcon.getParent();
            setWidth(startLayout, startLayoutWidth);
            if (startLayoutPaddingLeft >= 0) {
                startLayout.setPadding(startLayoutPaddingLeft, startLayout.getPaddingTop(),
                        startLayout.getPaddingRight(), startLayout.getPaddingBottom());
            }
        }
        View endIcon = findViewById(com.google.android.material.R.id.text_input_end_icon);
        if (endIcon != null) {
            setWidth(endIcon, endIconWidth);
            setWidth((View) endIcon.getParent(), endLayoutWidth);
        }
    }

    /**
     * Sets both the layout width and the minimum width, so a width of 48 still takes effect as a
     * minimum when the view has no layout params yet.
     */
    private static void setWidth(View view, int width) {
        if (width < 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            // setLayoutParams is called again so the changed width triggers a new layout.
            view.setLayoutParams(params);
        }
        view.setMinimumWidth(width);
    }

    @Override
    public void tint() {
        if (textInputLayoutHelper != null) {
            textInputLayoutHelper.tint();
        }
    }
}
