/*
 * Builds a switch helper and a text helper from one shared TintManager after either constructor,
 * and tint() reloads the switch parts before the text colours. In the layout editor neither helper
 * exists, so tint() does nothing.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * SwitchCompat whose thumb, track and their tints, and text colours are reloaded from the theme
 * on tint().
 */
public class TintSwitchCompat extends SwitchCompat implements Tintable {
    public AppCompatSwitchHelper switchHelper;
    public AppCompatTextHelper textHelper;

    public TintSwitchCompat(@NonNull Context context) {
        this(context, null);
    }

    public TintSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This form calls SwitchCompat's own two-argument constructor, so its default style
        // applies, while the helpers receive 0 as defStyleAttr.
        super(context, attrs);
        initHelpers(attrs, 0);
    }

    public TintSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(attrs, defStyleAttr);
    }

    /**
     * Final, so a subclass cannot replace what both constructors call.
     */
    public final void initHelpers(AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }
        TintManager tintManager = TintManager.get(getContext());
        switchHelper = new AppCompatSwitchHelper(this, tintManager);
        switchHelper.loadFromAttribute(attrs, defStyleAttr);
        textHelper = new AppCompatTextHelper(this, tintManager);
        textHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        if (switchHelper != null) {
            switchHelper.tint();
        }
        if (textHelper != null) {
            textHelper.tint();
        }
    }
}
