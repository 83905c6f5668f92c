/*
 * AppCompatSeekBar whose tinting is delegated to a TintHelper. The helper is built in the
 * three-argument constructor from the layout attributes. tint() re-applies it when the theme
 * changes.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.vallezo.android.sdk.theme.utils.TintManager;

public class TintSeekBar extends AppCompatSeekBar implements Tintable {

    public TintHelper tintHelper;

    public TintSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public TintSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Falls back to the platform seekBarStyle, so a seek bar inflated without a style keeps
        // the standard look.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TintSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TintManager tinterManager = TintManager.get(context);
        tintHelper = new TintHelper(this, tinterManager);
        // Reads the tint attributes using the same default style passed to super.
        tintHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        if(tintHelper != null){
            tintHelper.tint();
        }
    }
}
