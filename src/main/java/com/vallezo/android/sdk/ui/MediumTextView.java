/*
 * Keeps the stroked text paint's colour matched to the view's text colour state as that state and
 * the tint change. All constructors chain to the three-argument one, which calls initPaint after
 * super. drawableStateChanged and tint then reapply the colour whenever drawable state or tint
 * changes.
 */
package com.vallezo.android.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.base.utils.ResManager;
import com.vallezo.android.sdk.theme.widgets.TintTextView;

// Simulates a slightly heavier font weight by filling and stroking the text paint.
public class MediumTextView extends TintTextView {

    public MediumTextView(@NonNull Context context) {
        this(context, null);
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void updateTextColor() {
        ColorStateList colorStateList = getTextColors();
        if (colorStateList == null) {
            // Without a ColorStateList, the paint falls back to the current text colour.
            getPaint().setColor(getCurrentTextColor());
            return;
        }
        // Chooses the colour for the current drawable state, falling back to the list's default
        // when no state matches.
        int color = colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
        getPaint().setColor(color);
    }

    public final void initPaint() {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width is read through ResManager. A wider stroke thickens the glyphs further.
        getPaint().setStrokeWidth(ResManager.INSTANCE.getFloat(R.dimen.medium_text_stroke_width));
        updateTextColor();
    }

    @Override
    public void drawableStateChanged() {
        // super runs first so that getDrawableState reflects the new state. The body then
        // recolours the paint the same way updateTextColor does.
        super.drawableStateChanged();
        ColorStateList colorStateList = getTextColors();
        if (colorStateList == null) {
            getPaint().setColor(getCurrentTextColor());
        } else {
            int color = colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
            getPaint().setColor(color);
        }
    }

    @Override
    public void tint() {
        // Recolours the paint after super.tint() so it follows any text colour the tint applied.
        super.tint();
        updateTextColor();
    }
}
