package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * ProgressBar whose progress drawable and tints are reloaded from the theme on tint().
 */
public class TintProgressBar extends ProgressBar implements Tintable {

    public AppCompatProgressBarHelper progressBarHelper;

    public TintProgressBar(Context context) {
        this(context, null);
    }

    public TintProgressBar(Context context, AttributeSet attrs) {
        // progressBarStyle keeps the platform look, as ProgressBar's own two-argument constructor.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public TintProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        progressBarHelper = new AppCompatProgressBarHelper(this, TintManager.get(context));
        progressBarHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        if (progressBarHelper != null) {
            progressBarHelper.tint();
        }
    }
}
